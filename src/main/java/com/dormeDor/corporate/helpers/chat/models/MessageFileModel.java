/*
 * Describes a document attached to a chat message: its id, URL, name and type. String getters
 * return "" for null.
 */
package com.dormedor.corporate.helpers.chat.models;

public class MessageFileModel {
    private int documentID;
    private String documentUrl;
    private String documentName;
    private String documentType;

    public MessageFileModel() {

    }

    public int getDocumentID() {
        return documentID;
    }

    public String getDocumentName() {
        return documentName !=null? documentName : "";
    }

    public String getDocumentType() {
        return documentType !=null? documentType : "";
    }

    public String getDocumentUrl() {
        // An unset URL comes back as "", so check it with isEmpty() rather than against null.
        return documentUrl !=null? documentUrl : "";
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

    /**
     * The order is id, URL, name, type. The three Strings can be passed in the wrong order without
     * a compile error.
     */
    public MessageFileModel(int documentID, String documentUrl, String documentName, String documentType) {
        this.documentID = documentID;
        this.documentUrl = documentUrl;
        this.documentName = documentName;
        this.documentType = documentType;
    }
}
