/*
 * Holds one color entry parsed by Gson: int color, app and color-type ids, a String color value
 * and a deleted date. The String getters return "" in place of null, and the three int fields read
 * 0 when their keys are absent.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class ColorSetModel {
    @SerializedName("ColorID")
    private int colorID;
    /**
     * AppID is an int here, whereas BusinessModel keeps the same "AppID" key as a String.
     */
    @SerializedName("AppID")
    private int appID;
    @SerializedName("ColorType")
    private int colorType;
    @SerializedName("ColorValue")
    private String colorValue;
    @SerializedName("DeletedDate")
    private String deletedDate;

    public ColorSetModel() {
    }

    public ColorSetModel(int colorID, int appID, int colorType, String colorValue, String deletedDate) {
        this.colorID = colorID;
        this.appID = appID;
        this.colorType = colorType;
        this.colorValue = colorValue;
        this.deletedDate = deletedDate;
    }

    public int getAppID() {
        return appID;
    }

    public int getColorID() {
        return colorID;
    }

    public int getColorType() {
        return colorType;
    }

    public String getColorValue() {
        return colorValue != null ? colorValue : "";
    }

    /**
     * The getter returns "" both when the key was absent and when the server sent an empty value,
     * so a caller cannot tell the two apart.
     */
    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public void setColorID(int colorID) {
        this.colorID = colorID;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }
}
