package com.dormedor.corporate.helpers.corporate.models;

/**
 * One entry of a user's app menu permissions (EnabledFeatureModel's "Permission" list).
 */
public class FeaturePermissionModel {

    public FeaturePermissionModel() {
    }
}
