/*
 * Extends ApiResponse; Gson decodes the JSON data object into one LeaveApplicationModel, and the
 * constructor passes status, message and meta to the parent.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class LeaveResponseModel extends ApiResponse {

    @SerializedName("data")
    private LeaveApplicationModel leaveApplicationModel;

    public LeaveResponseModel(int transactionStatus, String transactionMessage, ResponseMeta responseMeta, LeaveApplicationModel leaveApplicationModel) {
        super(transactionStatus, transactionMessage, responseMeta);
        this.leaveApplicationModel = leaveApplicationModel;
    }

    /**
     * A null payload yields a new empty LeaveApplicationModel that is not stored, so changes made
     * to it are lost.
     */
    public LeaveApplicationModel getLeaveApplicationModel() {
        return leaveApplicationModel == null ? new LeaveApplicationModel() : leaveApplicationModel;
    }

    public void setLeaveApplicationModel(LeaveApplicationModel leaveApplicationModel) {
        this.leaveApplicationModel = leaveApplicationModel;
    }
}
