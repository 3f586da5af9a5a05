/*
 * Wraps an API response whose "data" array Gson fills with BusinessModel entries, alongside the
 * code, message and meta passed to the ApiResponse base.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class BusinessResponseModel extends ApiResponse {
    @SerializedName("data")
    private ArrayList<BusinessModel> businessList;
    public BusinessResponseModel(int code, String message, ResponseMeta meta, ArrayList<BusinessModel> businessList) {
        super(code, message, meta);
        this.businessList = businessList;
    }

    public ArrayList<BusinessModel> getBusinessList() {
        // When "data" was absent, each call returns a new empty list that is not stored, so items
        // added to it are not kept on this object.
        if (businessList != null) {
            return businessList;
        }
        return new ArrayList<>();
    }

    public void setBusinessList(ArrayList<BusinessModel> businessList) {
        this.businessList = businessList;
    }
}
