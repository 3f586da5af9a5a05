/*
 * Represents one day of an employee's weekly schedule as parsed by Gson. It holds the day number,
 * a working flag, a type string, and either a working-hours value or a from/to time pair, plus a
 * deleted date. Each String getter returns "" in place of null, so callers can test for absence
 * with isEmpty.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class EmployeeScheduleModel {

    @SerializedName("ID")
    private int id;

    @SerializedName("DayNumber")
    private int dayNumber;

    /**
     * An int flag as the JSON sends it, not a boolean, and nothing here limits its value.
     */
    @SerializedName("IsWorking")
    private int isWorking;

    /**
     * A text value. ConstantHrm holds "Hours" and "Range" labels, which are compared against it
     * with equals.
     */
    @SerializedName("HourType")
    private String hourType;

    /**
     * Kept as text, not a number, so any parsing is left to the caller.
     */
    @SerializedName("WorkingHours")
    private String workingHours;

    /**
     * Time strings are stored exactly as received, and no format is checked here.
     */
    @SerializedName("TimeFrom")
    private String timeFrom;

    @SerializedName("TimeTo")
    private String timeTo;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public EmployeeScheduleModel() {
    }

    public int getDayNumber() {
        return dayNumber;
    }

    /**
     * Returns "" when the key was missing or null, so an empty string means not deleted as far as
     * this model can tell.
     */
    public String getDeletedDate() {
        if (deletedDate != null)
            return deletedDate;
        else
            return "";
    }

    public String getHourType() {
        if (hourType != null)
            return hourType;
        else
            return "";
    }

    public int getId() {
        return id;
    }

    public int getIsWorking() {
        return isWorking;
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

    public String getWorkingHours() {
        if (workingHours != null)
            return workingHours;
        else
            return "";
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setHourType(String hourType) {
        this.hourType = hourType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsWorking(int isWorking) {
        this.isWorking = isWorking;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    /**
     * Sets every field except id, which stays 0 unless setId is called.
     */
    public EmployeeScheduleModel(int dayNumber, int isWorking, String hourType, String workingHours, String timeFrom, String timeTo, String deletedDate) {
        this.dayNumber = dayNumber;
        this.isWorking = isWorking;
        this.hourType = hourType;
        this.workingHours = workingHours;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.deletedDate = deletedDate;
    }
}
