/*
 * Wraps an ApiResponse whose "data" key holds a list of UserModel entries; getUserList returns an
 * empty list instead of null.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class UserListResponseModel extends ApiResponse {
    @SerializedName("data") private ArrayList<UserModel> userList;

    public UserListResponseModel(int status, String message, ResponseMeta responseMeta, ArrayList<UserModel> userList) {
        super(status, message, responseMeta);
        this.userList = userList;
    }

    public ArrayList<UserModel> getUserList() {
        // The stored list is returned by reference, so changes made through it alter this
        // response.
        if (userList != null) {
            return userList;
        } else {
            return new ArrayList<>();
        }
    }

    public void setUserList(ArrayList<UserModel> userList) {
        this.userList = userList;
    }

}
