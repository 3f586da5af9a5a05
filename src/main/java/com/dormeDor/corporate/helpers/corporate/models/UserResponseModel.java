/*
 * Wraps a single user in the common ApiResponse envelope; Gson reads the user from the data key.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

/**
 * One user's personal details under data.
 */
public class UserResponseModel extends ApiResponse {

    @SerializedName("data")
    private UserModel userModel;

    public UserResponseModel(int status, String message, ResponseMeta responseMeta, UserModel userModel) {
        super(status, message, responseMeta);
        this.userModel = userModel;
    }

    /**
     * Returns a new empty UserModel, not null, when data was missing, so callers always get a
     * user; changes to that fresh object are not kept.
     */
    public UserModel getUserModel() {
        return userModel != null ? userModel : new UserModel();
    }
}
