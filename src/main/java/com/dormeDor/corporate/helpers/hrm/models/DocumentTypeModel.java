package com.dormedor.corporate.helpers.hrm.models;

import ba.c_2;

/**
 * Document type entry. Its String getters return "" in place of null, so a missing value and an
 * empty value cannot be told apart.
 */
public class DocumentTypeModel {

    @c_2("DocumentTypeID")
    private int documentTypeID;

    @c_2("DocumentTypeName")
    private String documentTypeName;

    @c_2("DeletedDate")
    private String deletedDate;

    public DocumentTypeModel() {
    }

    /**
     * Returns "" rather than null when no deleted date was set.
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

    public DocumentTypeModel(int documentTypeID, String documentTypeName, String deletedDate) {
        this.documentTypeID = documentTypeID;
        this.documentTypeName = documentTypeName;
        this.deletedDate = deletedDate;
    }
}
