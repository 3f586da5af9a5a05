/*
 * Holds one module entry decoded by Gson, mixing PascalCase keys (FunctionIDCorporate, RoleID,
 * FunctionName) with snake_case ones. Three fields carry no @SerializedName key: selection,
 * resource ID and progress. These are set only through the constructor or the setters. The String
 * getters return empty strings in place of null, so readers need no null checks.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class ModulesModel {

    /**
     * The JSON key FunctionIDCorporate fills moduleID, so getModuleID returns that decoded value.
     */
    @SerializedName("FunctionIDCorporate")
    private int moduleID;

    @SerializedName("RoleID")
    private int roleID;

    @SerializedName("sequence_number")
    private int sequenceNo;

    @SerializedName("FunctionName")
    private String moduleName;

    @SerializedName("module_short_code")
    private String moduleShortCode;

    @SerializedName("module_status")
    private boolean moduleStatus;

    private boolean isSelected;
    private int resourceID;
    /**
     * Starts at 0 and changes only through setProgressPercent, which stores the value as given
     * with no clamping to any range.
     */
    private int progressPercent;

    public ModulesModel() {
    }

    /**
     * Builds a module in code. roleID, the selection flag and progressPercent are left at 0 and
     * false.
     */
    public ModulesModel(int moduleID, int sequenceNo, String moduleName, String moduleShortCode, boolean moduleStatus, int resourceID) {
        this.moduleID = moduleID;
        this.sequenceNo = sequenceNo;
        this.moduleName = moduleName;
        this.moduleShortCode = moduleShortCode;
        this.moduleStatus = moduleStatus;
        this.resourceID = resourceID;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public String getModuleName() {
        if (moduleName != null) return moduleName;
        return "";
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public boolean isModuleStatus() {
        return moduleStatus;
    }

    public void setModuleStatus(boolean moduleStatus) {
        this.moduleStatus = moduleStatus;
    }

    public String getModuleShortCode() {
        if (moduleShortCode != null) return moduleShortCode;
        return "";
    }

    public void setModuleShortCode(String moduleShortCode) {
        this.moduleShortCode = moduleShortCode;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }
}
