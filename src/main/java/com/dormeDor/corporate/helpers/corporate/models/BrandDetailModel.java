/*
 * Holds one app entry that Gson maps from JSON. It covers the id, name, type, link type, three
 * publishing flags, package name, colour code, logo, contact details, privacy policy, description
 * and three date strings. Every String getter returns an empty string for null, and the int fields
 * read 0 when their keys are absent. Unlike AccountModel, ApkIdModel and AppSlotModel, it has no
 * no-argument constructor, only the eighteen-argument one. Gson therefore builds instances without
 * running any constructor, and fields missing from the JSON stay at their defaults.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class BrandDetailModel
{
    @SerializedName("AppID")
    private int appID;
    @SerializedName("AppName")
    private String appName;
    @SerializedName("AppType")
    private String appType;
    /**
     * AppLinkType is an int whose values are neither checked nor interpreted here.
     */
    @SerializedName("AppLinkType")
    private int appLinkType;
    /**
     * This key and the next two use snake_case, unlike the PascalCase keys around them, so search
     * by the key when tracing these flags; each one is an int that reads 0 when absent.
     */
    @SerializedName("publish_on_rich_reach_app")
    private int publishOnDormeDorApp;
    @SerializedName("publish_on_play_store")
    private int publishOnPlayStore;
    @SerializedName("publish_on_app_store")
    private int publishOnAppStore;
    @SerializedName("AppPackageName")
    private String appPackageName;
    /**
     * Must arrive as a JSON number, because Gson cannot read a non-numeric string such as a hex
     * colour into this int and fails the whole parse.
     */
    @SerializedName("AppColorCode")
    private int appColorCode;
    /**
     * Stored as the raw string from AppLogo; nothing here loads or checks it.
     */
    @SerializedName("AppLogo")
    private String appLogo;
    @SerializedName("AppCountryCode")
    private String appCountryCode;
    @SerializedName("AppContactNumber")
    private String appContactNumber;
    @SerializedName("AppMailId")
    private String appMailId;
    @SerializedName("AppPrivacyPolicy")
    private String appPrivacyPolicy;
    @SerializedName("AppDescription")
    private String appDescription;
    /**
     * The three date fields keep the strings as received; this class does no parsing and no time
     * zone handling.
     */
    @SerializedName("CreationDate")
    private String creationDate;
    @SerializedName("LastUpdateDate")
    private String lastUpdateDate;
    @SerializedName("DeletedDate")
    private String deletedDate;

    public int getAppID()
    {
        return appID;
    }

    public void setAppID(int appID)
    {
        this.appID = appID;
    }

    public String getAppName()
    {
        if (appName != null) return appName;
        else return "";
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public String getAppType()
    {
        if (appType != null) return appType;
        else return "";
    }

    public void setAppType(String appType)
    {
        this.appType = appType;
    }

    public int getAppLinkType()
    {
        return appLinkType;
    }

    public void setAppLinkType(int appLinkType)
    {
        this.appLinkType = appLinkType;
    }

    /**
     * Returns the raw int and not a boolean, so an absent key and an explicit 0 both give 0.
     */
    public int getPublishOnDormeDorApp()
    {
        return publishOnDormeDorApp;
    }

    public void setPublishOnDormeDorApp(int publishOnDormeDorApp)
    {
        this.publishOnDormeDorApp = publishOnDormeDorApp;
    }

    public int getPublishOnPlayStore()
    {
        return publishOnPlayStore;
    }

    public void setPublishOnPlayStore(int publishOnPlayStore)
    {
        this.publishOnPlayStore = publishOnPlayStore;
    }

    public int getPublishOnAppStore()
    {
        return publishOnAppStore;
    }

    public void setPublishOnAppStore(int publishOnAppStore)
    {
        this.publishOnAppStore = publishOnAppStore;
    }

    public String getAppPackageName()
    {
        if (appPackageName != null) return appPackageName;
        else return "";
    }

    public void setAppPackageName(String appPackageName)
    {
        this.appPackageName = appPackageName;
    }

    /**
     * Returns the colour as the int received, without adding or checking an alpha channel.
     */
    public int getAppColorCode()
    {
        return appColorCode;
    }

    public void setAppColorCode(int appColorCode)
    {
        this.appColorCode = appColorCode;
    }

    public String getAppLogo()
    {
        if (appLogo != null) return appLogo;
        else return "";
    }

    public void setAppLogo(String appLogo)
    {
        this.appLogo = appLogo;
    }

    public String getAppCountryCode()
    {
        if (appCountryCode != null) return appCountryCode;
        else return "";
    }

    public void setAppCountryCode(String appCountryCode)
    {
        this.appCountryCode = appCountryCode;
    }

    public String getAppContactNumber()
    {
        if (appContactNumber != null) return appContactNumber;
        else return "";
    }

    public void setAppContactNumber(String appContactNumber)
    {
        this.appContactNumber = appContactNumber;
    }

    public String getAppMailId()
    {
        if (appMailId != null) return appMailId;
        else return "";
    }

    public void setAppMailId(String appMailId)
    {
        this.appMailId = appMailId;
    }

    public String getAppPrivacyPolicy()
    {
        if (appPrivacyPolicy != null) return appPrivacyPolicy;
        else return "";
    }

    public void setAppPrivacyPolicy(String appPrivacyPolicy)
    {
        this.appPrivacyPolicy = appPrivacyPolicy;
    }

    public String getAppDescription()
    {
        if (appDescription != null) return appDescription;
        else return "";
    }

    public void setAppDescription(String appDescription)
    {
        this.appDescription = appDescription;
    }

    public String getCreationDate()
    {
        if (creationDate != null) return creationDate;
        else return "";
    }

    public void setCreationDate(String creationDate)
    {
        this.creationDate = creationDate;
    }

    public String getLastUpdateDate()
    {
        if (lastUpdateDate != null) return lastUpdateDate;
        else return "";
    }

    public void setLastUpdateDate(String lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getDeletedDate()
    {
        if (deletedDate != null) return deletedDate;
        else return "";
    }

    public void setDeletedDate(String deletedDate)
    {
        this.deletedDate = deletedDate;
    }

    /**
     * Assigns fields straight from the arguments in declaration order, and null strings are kept
     * and come back as empty strings through the getters. With eighteen positional arguments, many
     * of them adjacent ints or Strings, swapped arguments compile without error.
     */
    public BrandDetailModel(int appID, String appName, String appType, int appLinkType, int publishOnDormeDorApp, int publishOnPlayStore, int publishOnAppStore, String appPackageName, int appColorCode, String appLogo, String appCountryCode, String appContactNumber, String appMailId, String appPrivacyPolicy, String appDescription, String creationDate, String lastUpdateDate, String deletedDate)
    {
        this.appID = appID;
        this.appName = appName;
        this.appType = appType;
        this.appLinkType = appLinkType;
        this.publishOnDormeDorApp = publishOnDormeDorApp;
        this.publishOnPlayStore = publishOnPlayStore;
        this.publishOnAppStore = publishOnAppStore;
        this.appPackageName = appPackageName;
        this.appColorCode = appColorCode;
        this.appLogo = appLogo;
        this.appCountryCode = appCountryCode;
        this.appContactNumber = appContactNumber;
        this.appMailId = appMailId;
        this.appPrivacyPolicy = appPrivacyPolicy;
        this.appDescription = appDescription;
        this.creationDate = creationDate;
        this.lastUpdateDate = lastUpdateDate;
        this.deletedDate = deletedDate;
    }
}
