/*
 * Wraps a decoded LoginModel under the data key of a response whose status code, message and meta
 * are passed to ApiResponse.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class LoginResponseModel extends ApiResponse {

    @SerializedName("data")
    private LoginModel loginModel;

    public LoginResponseModel(int statusCode, String message, ResponseMeta responseMeta, LoginModel loginModel) {
        super(statusCode, message, responseMeta);
        this.loginModel = loginModel;
    }

    public LoginModel getLoginModel() {
        // A null data field yields a fresh LoginModel that is not stored. Its getters read as
        // empty strings, 0 and an empty list, and setters called on it never reach this response.
        if (loginModel != null) return loginModel;
        return new LoginModel();
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
    }
}
