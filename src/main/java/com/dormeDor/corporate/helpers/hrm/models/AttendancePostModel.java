/*
 * Carries one attendance entry to be written out, naming the location and the reason both by ID
 * and by name, and keeping time and date as strings. It is a plain bean for Firebase Realtime
 * Database: the database mapper uses the empty constructor and the public getters and setters.
 * @IgnoreExtraProperties lets it read stored data whose keys have no matching property without
 * complaint. String getters turn null into "", so a write through the getters stores "" rather
 * than leaving the key out.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class AttendancePostModel {
    private int attendanceID;
    private int attendanceOverviewID;
    private int locationID;
    private String locationName;
    /**
     * Read and written as a raw int. The shown code gives no set of allowed values, so none is
     * checked.
     */
    private int timeType;
    private int attendanceType;
    /**
     * A plain int count of minutes, 0 when unset; nothing here limits its range.
     */
    private int workedMinutes;
    private int reasonID;
    private String reasonName;
    /**
     * Stored as text in whatever format the caller supplies; no parsing or check happens here.
     */
    private String time;
    private String date;

    public AttendancePostModel() {
    }

    public int getAttendanceID() {
        return attendanceID;
    }

    public int getAttendanceOverviewID() {
        return attendanceOverviewID;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public String getDate() {
        return date != null ? date : "";
    }

    public int getLocationID() {
        return locationID;
    }

    public String getLocationName() {
        return locationName != null ? locationName : "";
    }

    public int getReasonID() {
        return reasonID;
    }

    public String getReasonName() {
        return reasonName != null ? reasonName : "";
    }

    public String getTime() {
        return time != null ? time : "";
    }

    public int getTimeType() {
        return timeType;
    }

    public int getWorkedMinutes() {
        return workedMinutes;
    }

    public void setAttendanceID(int attendanceID) {
        this.attendanceID = attendanceID;
    }

    public void setAttendanceOverviewID(int attendanceOverviewID) {
        this.attendanceOverviewID = attendanceOverviewID;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setReasonID(int reasonID) {
        this.reasonID = reasonID;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setWorkedMinutes(int workedMinutes) {
        this.workedMinutes = workedMinutes;
    }

    /**
     * Takes eleven positional parameters, several of them adjacent ints or strings, so a swapped
     * pair such as timeType and attendanceType compiles silently. Keep the field order shown
     * above.
     */
    public AttendancePostModel(int attendanceID, int attendanceOverviewID, int locationID, String locationName, int timeType, int attendanceType, int workedMinutes, int reasonID, String reasonName, String time,String date) {
        this.attendanceID = attendanceID;
        this.attendanceOverviewID = attendanceOverviewID;
        this.locationID = locationID;
        this.locationName = locationName;
        this.timeType = timeType;
        this.attendanceType = attendanceType;
        this.workedMinutes = workedMinutes;
        this.reasonID = reasonID;
        this.reasonName = reasonName;
        this.time = time;
        this.date = date;
    }
}
