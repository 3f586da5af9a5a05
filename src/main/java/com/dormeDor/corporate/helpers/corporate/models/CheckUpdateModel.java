/*
 * Holds one update-check entry parsed by Gson: app type, platform, an integer update version, the
 * update type, a version name and a description. The String getters replace null with an empty
 * string. The int version reads 0 when its key is missing.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class CheckUpdateModel {
    @SerializedName("AppType")
    private String appType;
    @SerializedName("Platform")
    private String platform;
    /**
     * The JSON key "UpdateVersionNumber" maps to a field named updateVersion, and "VersionName"
     * below maps to updateVersionName. Either field can be renamed without changing the wire name,
     * as long as its tag stays.
     */
    @SerializedName("UpdateVersionNumber")
    private int updateVersion;
    @SerializedName("UpdateType")
    private String updateType;
    @SerializedName("VersionName")
    private String updateVersionName;
    @SerializedName("Description")
    private String description;

    public CheckUpdateModel() {
    }

    public CheckUpdateModel(String appType, String platform, int updateVersion, String updateType, String updateVersionName,String description) {
        this.appType = appType;
        this.platform = platform;
        this.updateVersion = updateVersion;
        this.updateType = updateType;
        this.updateVersionName = updateVersionName;
        this.description = description;
    }

    public String getAppType() {
        return appType != null ? appType : "";
    }

    public String getDescription() {
        return description != null ? description : "";
    }

    public String getPlatform() {
        return platform != null ? platform : "";
    }

    public String getUpdateType() {
        return updateType != null ? updateType : "";
    }

    /**
     * Returns 0 when the key was missing, because an int field cannot hold null; a caller
     * comparing versions sees 0 in that case.
     */
    public int getUpdateVersion() {
        return updateVersion;
    }

    public String getUpdateVersionName() {
        return updateVersionName != null ? updateVersionName : "";
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setUpdateVersionName(String updateVersionName) {
        this.updateVersionName = updateVersionName;
    }
}
