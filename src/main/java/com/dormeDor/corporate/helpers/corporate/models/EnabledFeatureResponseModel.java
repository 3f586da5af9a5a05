/*
 * Wraps an API response whose "data" object becomes one EnabledFeatureModel, alongside the base
 * response's code, message and meta.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class EnabledFeatureResponseModel extends ApiResponse {
    @SerializedName("data")
    private EnabledFeatureModel enabledFeatureModel;

    public EnabledFeatureResponseModel(int statusCode, String message, ResponseMeta meta, EnabledFeatureModel enabledFeatureModel) {
        super(statusCode, message, meta);
        this.enabledFeatureModel = enabledFeatureModel;
    }

    public EnabledFeatureModel getEnabledFeatureModel() {
        // A missing "data" object yields a new blank EnabledFeatureModel with user id 0 and an
        // empty permission list. It is not stored, so changes made to it do not reach this
        // response.
        if (enabledFeatureModel != null) {
            return enabledFeatureModel;
        }
        return new EnabledFeatureModel();
    }

    public void setEnabledFeatureModel(EnabledFeatureModel enabledFeatureModel) {
        this.enabledFeatureModel = enabledFeatureModel;
    }
}
