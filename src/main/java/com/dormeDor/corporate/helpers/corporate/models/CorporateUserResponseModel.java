/*
 * Wraps an API response whose "data" object becomes one CorporateUserModel, alongside the base
 * response's code, message and meta.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class CorporateUserResponseModel extends ApiResponse {
    @SerializedName("data")
    private CorporateUserModel corporateUserModel;

    public CorporateUserResponseModel(int statusCode, String message, ResponseMeta meta, CorporateUserModel corporateUserModel) {
        super(statusCode, message, meta);
        this.corporateUserModel = corporateUserModel;
    }

    public CorporateUserModel getCorporateUserModel() {
        // With no "data" object, the getter returns a new blank CorporateUserModel instead of
        // null, whose getters yield 0, "" and empty lists. It is not stored, so setters called on
        // it leave this response unchanged.
        if (corporateUserModel != null) {
            return corporateUserModel;
        }
        return new CorporateUserModel();
    }

    public void setCorporateUserModel(CorporateUserModel corporateUserModel) {
        this.corporateUserModel = corporateUserModel;
    }
}
