/*
 * Holds one document-type entry parsed by Gson: an id, a display name and a deleted date. Its
 * string getters replace null with "" so callers can use them directly.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class DocumentTypeModel {

    /**
     * The annotation strings, not the field names, decide which JSON keys fill these fields.
     */
    @SerializedName("DocumentTypeID")
    private int documentTypeID;

    @SerializedName("DocumentTypeName")
    private String documentTypeName;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public DocumentTypeModel() {
    }

    /**
     * An absent or null DeletedDate reads as "", so an empty check covers both cases.
     */
    public String getDeletedDate() {
        if (deletedDate != null)
            return deletedDate;
        else
            return "";
    }

    public int getDocumentTypeID() {
        return documentTypeID;
    }

    /**
     * Returns "" for a missing name, so display code never receives null.
     */
    public String getDocumentTypeName() {
        if (documentTypeName != null)
            return documentTypeName;
        else
            return "";
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setDocumentTypeID(int documentTypeID) {
        this.documentTypeID = documentTypeID;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    /**
     * Assigns all three fields without checks; nulls are allowed and read back as "".
     */
    public DocumentTypeModel(int documentTypeID, String documentTypeName, String deletedDate) {
        this.documentTypeID = documentTypeID;
        this.documentTypeName = documentTypeName;
        this.deletedDate = deletedDate;
    }
}
