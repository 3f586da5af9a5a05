/*
 * Extends ApiResponse with a contact list that Gson fills from the JSON "data" array.
 */
package com.dormedor.corporate.helpers.chat.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class ContactResponseModel extends ApiResponse {
    @SerializedName("data")
    private ArrayList<ContactModel> contactList;

    public ContactResponseModel(int code, String message, ResponseMeta meta, ArrayList<ContactModel> contactList) {
        super(code, message, meta);
        this.contactList = contactList;
    }

    /**
     * A missing or null "data" yields a new empty list on each call, so entries added to it are
     * not kept.
     */
    public ArrayList<ContactModel> getContactList() {
        return contactList!=null?contactList:new ArrayList<ContactModel>();
    }

    public void setContactList(ArrayList<ContactModel> contactList) {
        this.contactList = contactList;
    }
}
