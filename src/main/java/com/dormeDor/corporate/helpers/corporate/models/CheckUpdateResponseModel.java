/*
 * Wraps an API response whose "data" array becomes a list of CheckUpdateModel entries, alongside
 * the base response's code, message and meta.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class CheckUpdateResponseModel extends ApiResponse {
    @SerializedName("data")
    private ArrayList<CheckUpdateModel> checkUpdateList;

    public CheckUpdateResponseModel(int code, String message, ResponseMeta meta, ArrayList<CheckUpdateModel> checkUpdateList) {
        super(code, message, meta);
        this.checkUpdateList = checkUpdateList;
    }

    public ArrayList<CheckUpdateModel> getCheckUpdateList() {
        // A missing list gives a fresh empty ArrayList that is not saved back, so each call
        // returns a different instance and anything added to it is lost.
        if (checkUpdateList != null) {
            return checkUpdateList;
        }
        return new ArrayList<>();
    }

    public void setCheckUpdateList(ArrayList<CheckUpdateModel> checkUpdateList) {
        this.checkUpdateList = checkUpdateList;
    }
}
