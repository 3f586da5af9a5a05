package com.dormedor.corporate.helpers.corporate.models;

import ba.c_2;

public class CheckUpdateModel {
    @c_2("AppType")
    private String appType;
    @c_2("Platform")
    private String platform;
    /**
     * updateVersion is an int, so a value that was never set reads as 0. updateVersionName is the
     * separate text form.
     */
    @c_2("UpdateVersionNumber")
    private int updateVersion;
    @c_2("UpdateType")
    private String updateType;
    @c_2("VersionName")
    private String updateVersionName;
    @c_2("Description")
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

    /**
     * Each String getter maps null to "", so an empty result may mean the value was never set.
     */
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
