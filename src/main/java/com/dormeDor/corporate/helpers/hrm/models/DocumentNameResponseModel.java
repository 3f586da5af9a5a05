/*
 * Extends the shared API response with the list of document-name entries parsed from the "data"
 * key.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class DocumentNameResponseModel extends ApiResponse {

    @SerializedName("data")
    private ArrayList<DocumentNameModel> documentNameList;

    /**
     * On a null list, returns a new empty list on each call without storing it, so anything added
     * to that result is lost.
     */
    public ArrayList<DocumentNameModel> getDocumentNameList() {
        if (documentNameList != null)
            return documentNameList;
        else
            return new ArrayList<>();
    }

    public void setDocumentNameList(ArrayList<DocumentNameModel> documentNameList) {
        this.documentNameList = documentNameList;
    }

    /**
     * Passes status, message and meta to ApiResponse and keeps the list reference exactly as
     * given.
     */
    public DocumentNameResponseModel(int statusCode, String message, ResponseMeta meta, ArrayList<DocumentNameModel> documentNameList) {
        super(statusCode, message, meta);
        this.documentNameList = documentNameList;
    }
}
