/*
 * Holds one slot that Gson maps from JSON: its slot, app, screen and priority ids, a slot type, a
 * name, a top padding and a deleted date. Numeric fields hold 0 when a key is absent, and the
 * String getters return empty strings instead of null. Nothing here orders or groups slots; the
 * values are only stored and returned.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

public class AppSlotModel
{
    @SerializedName("SlotID")
    private int slotID;
    @SerializedName("AppID")
    private int appID;
    @SerializedName("ScreenID")
    private int screenID;
    @SerializedName("PriorityID")
    private int priorityID;
    /**
     * SlotType is a plain int, and no set of allowed values is checked here.
     */
    @SerializedName("SlotType")
    private int slotType;
    @SerializedName("SlotName")
    private String slotName;
    /**
     * The field name topPadding differs from its SerializedName key "SlotTopPadding", so search by the key
     * when tracing this value.
     */
    @SerializedName("SlotTopPadding")
    private float topPadding;
    /**
     * Read as an opaque string; through the getter, an absent DeletedDate cannot be told apart
     * from an empty one.
     */
    @SerializedName("DeletedDate")
    private String deletedDate;

    public int getSlotID()
    {
        return slotID;
    }

    public void setSlotID(int slotID)
    {
        this.slotID = slotID;
    }

    public int getAppID()
    {
        return appID;
    }

    public void setAppID(int appID)
    {
        this.appID = appID;
    }

    public int getScreenID()
    {
        return screenID;
    }

    public void setScreenID(int screenID)
    {
        this.screenID = screenID;
    }

    public int getPriorityID()
    {
        return priorityID;
    }

    public void setPriorityID(int priorityID)
    {
        this.priorityID = priorityID;
    }

    public int getSlotType()
    {
        return slotType;
    }

    public void setSlotType(int slotType)
    {
        this.slotType = slotType;
    }

    public String getSlotName()
    {
        if (slotName != null) return slotName;
        else return "";
    }

    public void setSlotName(String slotName)
    {
        this.slotName = slotName;
    }

    /**
     * A float, so fractional padding from JSON such as 12.5 is kept as is; no unit conversion
     * happens here.
     */
    public float getTopPadding()
    {
        return topPadding;
    }

    public void setTopPadding(float topPadding)
    {
        this.topPadding = topPadding;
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

    public AppSlotModel()
    {
    }

    /**
     * Argument order matches field order, with topPadding seventh as a float. Five of the ids
     * share the type int, so passing them in the wrong order compiles without error.
     */
    public AppSlotModel(int slotID, int appID, int screenID, int priorityID, int slotType, String slotName, float topPadding, String deletedDate)
    {
        this.slotID = slotID;
        this.appID = appID;
        this.screenID = screenID;
        this.priorityID = priorityID;
        this.slotType = slotType;
        this.slotName = slotName;
        this.topPadding = topPadding;
        this.deletedDate = deletedDate;
    }
}
