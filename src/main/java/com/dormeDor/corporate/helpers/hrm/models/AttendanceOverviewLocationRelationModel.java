/*
 * One row linking an attendance overview to a location, read from JSON with Gson through the
 * @SerializedName keys, with a radius attached to that link. The same type appears both in the
 * flat attendanceOverviewLocationRelation list and nested under get_related_locations of an
 * overview.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

public class AttendanceOverviewLocationRelationModel {
    @SerializedName("AttendanceOverviewLocationRelationID")
    private int attendanceOverviewLocationRelationID;

    @SerializedName("LocationID")
    private int locationID;

    @SerializedName("AttendanceOverviewID")
    private int attendanceOverviewID;

    /**
     * Kept as the whole number that was sent. No unit or bound is checked here, so 0 or a negative
     * value passes through.
     */
    @SerializedName("Radius")
    private int radius;

    @SerializedName("DeletedDate")
    private String deletedDate;

    public AttendanceOverviewLocationRelationModel() {
    }

    public int getAttendanceOverviewID() {
        return attendanceOverviewID;
    }

    public int getAttendanceOverviewLocationRelationID() {
        return attendanceOverviewLocationRelationID;
    }

    /**
     * Null becomes "", so a caller only ever sees an empty string for a missing date.
     */
    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public int getLocationID() {
        return locationID;
    }

    public int getRadius() {
        return radius;
    }

    public void setAttendanceOverviewID(int attendanceOverviewID) {
        this.attendanceOverviewID = attendanceOverviewID;
    }

    public void setAttendanceOverviewLocationRelationID(int attendanceOverviewLocationRelationID) {
        this.attendanceOverviewLocationRelationID = attendanceOverviewLocationRelationID;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * The leading int parameters sit side by side, so passing locationID and attendanceOverviewID
     * in swapped order still compiles. Keep the order: relation ID, then location ID, then
     * overview ID.
     */
    public AttendanceOverviewLocationRelationModel(int attendanceOverviewLocationRelationID, int locationID, int attendanceOverviewID, int radius, String deletedDate) {
        this.attendanceOverviewLocationRelationID = attendanceOverviewLocationRelationID;
        this.locationID = locationID;
        this.attendanceOverviewID = attendanceOverviewID;
        this.radius = radius;
        this.deletedDate = deletedDate;
    }
}
