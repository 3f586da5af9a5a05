/*
 * Extends ApiResponse; Gson decodes the JSON data array into a list of LeaveStatsModel records.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class LeaveStatsResponseModel extends ApiResponse {

    @SerializedName("data")
    private ArrayList<LeaveStatsModel> leaveStatsList;

    public LeaveStatsResponseModel(int transactionStatus, String transactionMessage, ResponseMeta responseMeta, ArrayList<LeaveStatsModel> leaveStatsList) {
        super(transactionStatus, transactionMessage, responseMeta);
        this.leaveStatsList = leaveStatsList;
    }

    /**
     * A null list yields a new empty list that is not stored. Callers can iterate without a null
     * check, but additions to that list are lost.
     */
    public ArrayList<LeaveStatsModel> getLeaveStatsList() {
        return leaveStatsList == null ? new ArrayList<>() : leaveStatsList;
    }

    public void setLeaveStatsList(ArrayList<LeaveStatsModel> leaveStatsList) {
        this.leaveStatsList = leaveStatsList;
    }
}
