/*
 * Holds the AppType, AppCode, Count and ApkID values that Gson maps from a JSON response. The
 * String getters return an empty string in place of null, and count reads 0 when its key is
 * missing.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class ApkIdModel
{
    @SerializedName("AppType")
    private String appType;
    @SerializedName("AppCode")
    private String appCode;
    /**
     * Stays 0 when the response omits Count, which is the same value as an explicit zero.
     */
    @SerializedName("Count")
    private int count;
    @SerializedName("ApkID")
    private String apkID;

    public String getAppType()
    {
        if (appType != null) return appType;
        else return "";
    }

    public void setAppType(String appType)
    {
        this.appType = appType;
    }

    public String getAppCode()
    {
        if (appCode != null) return appCode;
        else return "";
    }

    public void setAppCode(String appCode)
    {
        this.appCode = appCode;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    /**
     * A caller checking for a missing ApkID must test for an empty string, because this getter
     * never returns null.
     */
    public String getApkID()
    {
        if (apkID != null) return apkID;
        else return "";
    }

    public void setApkID(String apkID)
    {
        this.apkID = apkID;
    }

    public ApkIdModel()
    {
    }

    public ApkIdModel(String appType, String appCode, int count, String apkID)
    {
        this.appType = appType;
        this.appCode = appCode;
        this.count = count;
        this.apkID = apkID;
    }
}
