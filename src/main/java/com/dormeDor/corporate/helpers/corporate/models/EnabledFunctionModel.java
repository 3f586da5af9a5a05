package com.dormedor.corporate.helpers.corporate.models;

import ba.c_2;

import java.util.ArrayList;

/**
 * Per-user functions under "AppFunctions". A null list is returned as a new empty list that is not
 * stored, while a non-null list is returned live.
 */
public class EnabledFunctionModel {
    @c_2("UserID")
    private int userID;

    @c_2("AppFunctions")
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
