/*
 * Holds a decoded API reply whose "data" array becomes a list of leave types. The status, message
 * and meta are passed to and kept by the ApiResponse base.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class LeaveTypeResponseModel extends ApiResponse {

    @SerializedName("data")
    private ArrayList<LeaveTypeModel> leaveTypeList;

    public LeaveTypeResponseModel(int status, String msg, ResponseMeta meta, ArrayList<LeaveTypeModel> leaveTypeList) {
        super(status, msg, meta);
        this.leaveTypeList = leaveTypeList;
    }

    public ArrayList<LeaveTypeModel> getLeaveTypeList() {
        // When the reply had no data array, callers get a new empty list instead of null, so items
        // added to it are not stored in the model.
        return leaveTypeList != null ? leaveTypeList : new ArrayList<>();
    }

    public void setLeaveTypeList(ArrayList<LeaveTypeModel> leaveTypeList) {
        this.leaveTypeList = leaveTypeList;
    }

}
