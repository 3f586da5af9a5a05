/*
 * Wraps an ApiResponse whose "data" key holds a list of UnitUserModel entries, forwarding status,
 * message and meta to the parent constructor.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class UnitUserResponseModel extends ApiResponse {
    @SerializedName("data") private ArrayList<UnitUserModel> unitUserList;

    public UnitUserResponseModel(int status, String message, ResponseMeta responseMeta, ArrayList<UnitUserModel> unitUserList) {
        super(status, message, responseMeta);
        this.unitUserList = unitUserList;
    }

    public ArrayList<UnitUserModel> getUnitUserList() {
        // A null list is replaced by a fresh empty list that is not stored, so additions to it are
        // discarded.
        if (unitUserList != null) {
            return unitUserList;
        } else {
            return new ArrayList<>();
        }
    }

    public void setUnitUserList(ArrayList<UnitUserModel> unitUserList) {
        this.unitUserList = unitUserList;
    }
}
