/*
 * Extends the shared API response with the list of document rules parsed from the "data" key.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class DocumentRelationResponseModel extends ApiResponse {

    @SerializedName("data")
    private ArrayList<DocumentRelationModel> documentRelationList;

    /**
     * On a null list, returns a new empty list on each call without storing it, so a caller adding
     * to it changes nothing in this response.
     */
    public ArrayList<DocumentRelationModel> getDocumentRelationList() {
        if (documentRelationList != null)
            return documentRelationList;
        else
            return new ArrayList<>();
    }

    public void setDocumentRelationList(ArrayList<DocumentRelationModel> documentRelationList) {
        this.documentRelationList = documentRelationList;
    }

    /**
     * Forwards status, message and meta to ApiResponse and stores the given list reference
     * unchanged.
     */
    public DocumentRelationResponseModel(int statusCode, String message, ResponseMeta meta, ArrayList<DocumentRelationModel> documentRelationList) {
        super(statusCode, message, meta);
        this.documentRelationList = documentRelationList;
    }
}
