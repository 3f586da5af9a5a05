/*
 * Describes one document rule for a leave type, read from JSON with Gson. It links a leave type, a
 * document type and a document name, and has a required flag. Further fields without JSON keys
 * carry a chosen file: its name, type, Uri, File, chat file model and an uploaded flag. String
 * getters give "" for null, while the Uri, File and MessageFileModel getters may return null. The
 * two constructors differ only in whether the tenure value is set.
 */
package com.dormedor.corporate.helpers.hrm.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import com.dormedor.corporate.helpers.chat.models.MessageFileModel;

import java.io.File;

public class DocumentRelationModel {

    /**
     * The field is named for the relation but is filled from the JSON key "DocumentID"; keep that
     * key when renaming the field.
     */
    @SerializedName("DocumentID")
    private int documentRelationID;

    @SerializedName("LeaveTypeID")
    private int leaveTypeID;

    @SerializedName("DocumentTypeID")
    private int documentTypeID;

    @SerializedName("DocumentNameID")
    private int documentNameID;

    /**
     * Kept as the int the JSON sends, not a boolean, so callers compare its value themselves.
     */
    @SerializedName("IsRequired")
    private int isRequired;

    @SerializedName("DeletedDate")
    private String deletedDate;

    private String documentName;
    private String fileType;
    private Uri fileUri;
    private MessageFileModel messageFileModel;
    private File file;
    private boolean isUploaded;
    /**
     * The capital first letter means Gson would match this only under the key
     * "DocumentRequiredAfterTenure"; it stays 0 unless set.
     */
    private int DocumentRequiredAfterTenure;

    public DocumentRelationModel() {
    }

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

    public int getDocumentRelationID() {
        return documentRelationID;
    }

    public int getDocumentRequiredAfterTenure() {
        return DocumentRequiredAfterTenure;
    }

    public int getDocumentTypeID() {
        return documentTypeID;
    }

    /**
     * May return null until setFile is called; unlike the string fields there is no empty
     * fallback.
     */
    public File getFile() {
        return file;
    }

    public String getFileType() {
        if (fileType != null)
            return fileType;
        else
            return "";
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public int getLeaveTypeID() {
        return leaveTypeID;
    }

    public MessageFileModel getMessageFileModel() {
        return messageFileModel;
    }

    /**
     * Defaults to false, and only setUploaded changes it.
     */
    public boolean isUploaded() {
        return isUploaded;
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

    public void setDocumentRelationID(int documentRelationID) {
        this.documentRelationID = documentRelationID;
    }

    public void setDocumentRequiredAfterTenure(int documentRequiredAfterTenure) {
        DocumentRequiredAfterTenure = documentRequiredAfterTenure;
    }

    public void setDocumentTypeID(int documentTypeID) {
        this.documentTypeID = documentTypeID;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public void setLeaveTypeID(int leaveTypeID) {
        this.leaveTypeID = leaveTypeID;
    }

    public void setMessageFileModel(MessageFileModel messageFileModel) {
        this.messageFileModel = messageFileModel;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    /**
     * Leaves the tenure value and every local file field at its default: 0, null or false.
     */
    public DocumentRelationModel(int documentRelationID, int leaveTypeID, int documentTypeID, int documentNameID, int isRequired, String deletedDate) {
        this.documentRelationID = documentRelationID;
        this.leaveTypeID = leaveTypeID;
        this.documentTypeID = documentTypeID;
        this.documentNameID = documentNameID;
        this.isRequired = isRequired;
        this.deletedDate = deletedDate;
    }

    /**
     * Same as the six-argument constructor, but also sets the tenure value.
     */
    public DocumentRelationModel(int documentRelationID, int leaveTypeID, int documentTypeID, int documentNameID, int isRequired, String deletedDate, int documentRequiredAfterTenure) {
        this.documentRelationID = documentRelationID;
        this.leaveTypeID = leaveTypeID;
        this.documentTypeID = documentTypeID;
        this.documentNameID = documentNameID;
        this.isRequired = isRequired;
        this.deletedDate = deletedDate;
        DocumentRequiredAfterTenure = documentRequiredAfterTenure;
    }
}
