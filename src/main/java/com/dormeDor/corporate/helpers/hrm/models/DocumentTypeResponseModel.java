/*
 * Extends the shared API response with the list of document types parsed from the "data" key.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class DocumentTypeResponseModel extends ApiResponse {

    @SerializedName("data")
    private ArrayList<DocumentTypeModel> documentTypeList;

    /**
     * On a null list, returns a fresh empty list that is not stored, so additions to it are
     * dropped.
     */
    public ArrayList<DocumentTypeModel> getDocumentTypeList() {
        if (documentTypeList != null)
            return documentTypeList;
        else
            return new ArrayList<>();
    }

    public void setDocumentTypeList(ArrayList<DocumentTypeModel> documentTypeList) {
        this.documentTypeList = documentTypeList;
    }

    /**
     * Hands status, message and meta to ApiResponse and keeps the list as given.
     */
    public DocumentTypeResponseModel(int statusCode, String message, ResponseMeta meta, ArrayList<DocumentTypeModel> documentTypeList) {
        super(statusCode, message, meta);
        this.documentTypeList = documentTypeList;
    }
}
