/*
 * Pairs a user id with the FeaturesModel entries parsed from the "Permission" key. The list getter
 * never returns null; when the key was missing it returns a new empty list that is not stored.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnabledFeatureModel {
    @SerializedName("UserID")
    private int userID;

    @SerializedName("Permission")
    private ArrayList<FeaturesModel> permissionList;

    public EnabledFeatureModel() {
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getPermissionList.
     */
    public EnabledFeatureModel(int userID, ArrayList<FeaturesModel> permissionList) {
        this.userID = userID;
        this.permissionList = permissionList;
    }

    public ArrayList<FeaturesModel> getPermissionList() {
        if (permissionList != null) {
            return permissionList;
        }
        return new ArrayList<>();
    }

    public int getUserID() {
        return userID;
    }

    public void setPermissionList(ArrayList<FeaturesModel> permissionList) {
        this.permissionList = permissionList;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
