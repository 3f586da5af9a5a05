/*
 * Holds one holiday or event entry from JSON: a name, an off flag, start and end dates, optional
 * from/to times and a deleted date. Dates and times stay as the strings received. Each String
 * getter yields "" when the value is null, so an empty string means the key was missing or null.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class HolidayModel {

    /**
     * The id is an int, so an entry whose JSON lacks this key reads as 0.
     */
    @SerializedName("HolidayID")
    private int holidayID;

    @SerializedName("EventName")
    private String eventName;

    /**
     * An int flag kept as sent; nothing here limits it to 0 or 1.
     */
    @SerializedName("IsOff")
    private int isOff;

    /**
     * Start and end are separate strings, and nothing here checks that the end falls after the
     * start.
     */
    @SerializedName("StartDate")
    private String startDate;

    @SerializedName("EndDate")
    private String endDate;

    /**
     * Times are kept apart from the dates and, like them, are not parsed.
     */
    @SerializedName("TimeFrom")
    private String timeFrom;

    @SerializedName("TimeTo")
    private String timeTo;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public HolidayModel() {
    }

    public String getDeletedDate() {
        if (deletedDate != null)
            return deletedDate;
        else
            return "";
    }

    public String getEndDate() {
        if (endDate != null)
            return endDate;
        else
            return "";
    }

    /**
     * Returns "" for a missing event name, so display code never receives null.
     */
    public String getEventName() {
        if (eventName != null)
            return eventName;
        else
            return "";
    }

    public int getHolidayID() {
        return holidayID;
    }

    public int getIsOff() {
        return isOff;
    }

    public String getStartDate() {
        if (startDate != null)
            return startDate;
        else
            return "";
    }

    public String getTimeFrom() {
        if (timeFrom != null)
            return timeFrom;
        else
            return "";
    }

    public String getTimeTo() {
        if (timeTo != null)
            return timeTo;
        else
            return "";
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setHolidayID(int holidayID) {
        this.holidayID = holidayID;
    }

    public void setIsOff(int isOff) {
        this.isOff = isOff;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    /**
     * Assigns every field, including the id, with no validation.
     */
    public HolidayModel(int holidayID, String eventName, int isOff, String startDate, String endDate, String timeFrom, String timeTo, String deletedDate) {
        this.holidayID = holidayID;
        this.eventName = eventName;
        this.isOff = isOff;
        this.startDate = startDate;
        this.endDate = endDate;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.deletedDate = deletedDate;
    }
}
