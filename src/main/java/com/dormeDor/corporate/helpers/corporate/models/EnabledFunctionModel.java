/*
 * Pairs a user id with the ModulesModel entries read from the "AppFunctions" key. A null list is
 * replaced on read by a fresh empty list that is not stored back.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnabledFunctionModel {
    @SerializedName("UserID")
    private int userID;

    /**
     * EnabledFunctionResponseModel also carries a ModulesModel list, but reads it straight from
     * "data" rather than from this "AppFunctions" key.
     */
    @SerializedName("AppFunctions")
    private ArrayList<ModulesModel> functionList;

    public EnabledFunctionModel() {
    }

    public EnabledFunctionModel(int userID, ArrayList<ModulesModel> functionList) {
        this.userID = userID;
        this.functionList = functionList;
    }

    public ArrayList<ModulesModel> getFunctionList() {
        if (functionList != null) {
            return functionList;
        }
        return new ArrayList<>();
    }

    public int getUserID() {
        return userID;
    }

    public void setFunctionList(ArrayList<ModulesModel> functionList) {
        this.functionList = functionList;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
