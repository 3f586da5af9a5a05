/*
 * Holds one document attached to a leave, parsed by Gson: its id, the leave id it belongs to, an
 * attachment URL, a type string and a deleted date. A separate name field has no JSON key. Every
 * String getter returns "" for null, so callers can check isEmpty instead of null.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class LeaveDocumentModel {

    @SerializedName("DocumentID")
    private int documentID;

    @SerializedName("LeaveID")
    private int leaveID;

    /**
     * The field name differs from the JSON key "AttachmentUrl"; keep the annotation when renaming
     * the field.
     */
    @SerializedName("AttachmentUrl")
    private String documentUrl;

    @SerializedName("DocumentType")
    private String documentType;

    @SerializedName("DeletedDate")
    private String deletedDate;

    /**
     * Has no annotation, so Gson matches it only under the key "documentName"; otherwise it is set
     * through setDocumentName.
     */
    private String documentName;

    public LeaveDocumentModel() {
    }

    public String getDeletedDate() {
        if (deletedDate != null)
            return deletedDate;
        else
            return "";
    }

    public int getDocumentID() {
        return documentID;
    }

    public String getDocumentName() {
        if (documentName != null)
            return documentName;
        else
            return "";
    }

    public String getDocumentType() {
        if (documentType != null)
            return documentType;
        else
            return "";
    }

    /**
     * An empty string here means no URL was sent, so check isEmpty before trying to open it.
     */
    public String getDocumentUrl() {
        if (documentUrl != null)
            return documentUrl;
        else
            return "";
    }

    /**
     * Ties this document to a leave by id; it is 0 when the key is missing.
     */
    public int getLeaveID() {
        return leaveID;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setDocumentID(int documentID) {
        this.documentID = documentID;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDocumentUrl(String documentUrl) {
        this.documentUrl = documentUrl;
    }

    public void setLeaveID(int leaveID) {
        this.leaveID = leaveID;
    }

    /**
     * Leaves documentName null, which getDocumentName reports as "".
     */
    public LeaveDocumentModel(int documentID, int leaveID, String documentUrl, String documentType, String deletedDate) {
        this.documentID = documentID;
        this.leaveID = leaveID;
        this.documentUrl = documentUrl;
        this.documentType = documentType;
        this.deletedDate = deletedDate;
    }
}
