/*
 * Holds one document-name entry as Gson maps it from JSON. Its string getters turn a missing value
 * into an empty string, so callers can skip null checks.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class DocumentNameModel {

    /**
     * The JSON keys differ from the field names in case. A field can be renamed without harm, but
     * changing an annotation string breaks parsing.
     */
    @SerializedName("DocumentNameID")
    private int documentNameID;

    @SerializedName("DocumentName")
    private String documentName;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public DocumentNameModel() {
    }

    /**
     * Returns "" rather than null when the key was absent or null in the JSON.
     */
    public String getDeletedDate() {
        if (deletedDate != null)
            return deletedDate;
        else
            return "";
    }

    public String getDocumentName() {
        if (documentName != null)
            return documentName;
        else
            return "";
    }

    public int getDocumentNameID() {
        return documentNameID;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentNameID(int documentNameID) {
        this.documentNameID = documentNameID;
    }

    /**
     * Sets all three fields directly; a null passed here still comes back as "" from the getters.
     */
    public DocumentNameModel(int documentNameID, String documentName, String deletedDate) {
        this.documentNameID = documentNameID;
        this.documentName = documentName;
        this.deletedDate = deletedDate;
    }
}
