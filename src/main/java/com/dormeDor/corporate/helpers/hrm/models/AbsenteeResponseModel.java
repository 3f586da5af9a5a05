/*
 * Wraps an API response whose "data" array is read as a list of leave entries. Code, message and
 * meta go to ApiResponse.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class AbsenteeResponseModel extends ApiResponse {
    @SerializedName("data")
    private ArrayList<LeaveModel> absenteeList;

    public AbsenteeResponseModel(int code, String message, ResponseMeta meta, ArrayList<LeaveModel> absenteeList) {
        super(code, message, meta);
        this.absenteeList = absenteeList;
    }

    public ArrayList<LeaveModel> getAbsenteeList() {
        // When the list is null, a new empty list is returned but not stored, so adding to it
        // leaves the model unchanged.
        return absenteeList != null ? absenteeList : new ArrayList<>();
    }

    public void setAbsenteeList(ArrayList<LeaveModel> absenteeList) {
        this.absenteeList = absenteeList;
    }
}
