/*
 * Wraps an API response whose "data" array is read straight into a list of ModulesModel entries,
 * alongside the base response's code, message and meta. No EnabledFunctionModel layer sits in
 * between.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class EnabledFunctionResponseModel extends ApiResponse {
    @SerializedName("data")
    private ArrayList<ModulesModel> moduleList;

    public EnabledFunctionResponseModel(int statusCode, String message, ResponseMeta meta, ArrayList<ModulesModel> moduleList) {
        super(statusCode, message, meta);
        this.moduleList = moduleList;
    }

    public ArrayList<ModulesModel> getModuleList() {
        // A missing array gives a new empty list on each call, which is not saved, so items added
        // to it are lost.
        if (moduleList != null) {
            return moduleList;
        }
        return new ArrayList<>();
    }

    public void setModuleList(ArrayList<ModulesModel> moduleList) {
        this.moduleList = moduleList;
    }
}
