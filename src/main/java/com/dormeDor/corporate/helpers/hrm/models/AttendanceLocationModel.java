/*
 * Describes one workplace unit from a location payload. Gson fills its identity, address, contact,
 * timezone, coordinates and radius from capitalised keys. Client-side fields sit beside them: a
 * distance, a selection flag, a linked overview relation and expiry values. Code elsewhere sets
 * these through setters. Ordering compares only the distance, so setDistanceFromOffice must run on
 * every item before the list is sorted. String getters turn null into "", and the relation getter
 * returns a new empty object when unset.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

/**
 * The natural order is ascending by distanceFromOffice, which lets Collections.sort put the
 * nearest unit first.
 */
public class AttendanceLocationModel implements Comparable<AttendanceLocationModel> {
    @SerializedName("UnitID")
    private int locationID;
    @SerializedName("DepartmentID")
    private int departmentID;
    @SerializedName("UnitName")
    private String locationName;
    @SerializedName("UnitDescription")
    private String locationDescription;
    @SerializedName("UnitType")
    private String locationType;
    @SerializedName("UnitAddress")
    private String locationAddress;
    @SerializedName("UnitTimeZone")
    private String locationTimeZone;
    @SerializedName("UnitEmailID")
    private String locationEmailID;
    @SerializedName("IsActive")
    private int isActive;
    /**
     * Latitude and longitude come from the payload as doubles. A missing key gives 0.0, which
     * getters cannot tell apart from a real coordinate.
     */
    @SerializedName("Latitude")
    private double locationLatitude;
    @SerializedName("Longitude")
    private double locationLongitude;
    /**
     * The radius is stored as an integer exactly as sent. No unit is applied in this class.
     */
    @SerializedName("LocationRadius")
    private int locationRadius;
    @SerializedName("DeletedDate")
    private String deletedDate;

    /**
     * A boxed Double, so it stays null until setDistanceFromOffice is called. Gson fills it only
     * from a JSON key named "distanceFromOffice".
     */
    private Double distanceFromOffice;
    /**
     * This flag and the fields below have no annotation. Gson sets them only from JSON keys with
     * their exact field names, and they default to false, null and 0.
     */
    private boolean isSelected;
    private AttendanceOverviewLocationRelationModel attendanceOverviewLocationRelationModel;
    private int hasExpiry;

    public AttendanceLocationModel() {
    }

    /**
     * Set only through setExpiryTime or a matching JSON key. It works together with hasExpiry,
     * which is an int flag, not a boolean.
     */
    private int expiryTime;

    public int getLocationID() {
        return locationID;
    }

    public int getDepartmentID() {
        return departmentID;
    }

    public String getLocationName() {
        return locationName != null ? locationName : "";
    }

    public String getLocationDescription() {
        return locationDescription != null ? locationDescription : "";
    }

    public String getLocationType() {
        return locationType != null ? locationType : "";
    }

    public String getLocationAddress() {
        return locationAddress != null ? locationAddress : "";
    }

    public String getLocationTimeZone() {
        return locationTimeZone != null ? locationTimeZone : "";
    }

    public String getLocationEmailID() {
        return locationEmailID != null ? locationEmailID : "";
    }

    public int getIsActive() {
        return isActive;
    }

    public double getLocationLatitude() {
        return locationLatitude;
    }

    public double getLocationLongitude() {
        return locationLongitude;
    }

    public int getLocationRadius() {
        return locationRadius;
    }

    public String getDeletedDate() {
        return deletedDate != null ? deletedDate : "";
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public void setDepartmentID(int departmentID) {
        this.departmentID = departmentID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLocationTimeZone(String locationTimeZone) {
        this.locationTimeZone = locationTimeZone;
    }

    public void setLocationEmailID(String locationEmailID) {
        this.locationEmailID = locationEmailID;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setLocationLatitude(double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public void setLocationLongitude(double locationLongitude) {
        this.locationLongitude = locationLongitude;
    }

    public void setLocationRadius(int locationRadius) {
        this.locationRadius = locationRadius;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    /**
     * Unboxing happens here, so calling this before any distance was set throws
     * NullPointerException.
     */
    public double getDistanceFromOffice() {
        return distanceFromOffice;
    }

    /**
     * The primitive argument is autoboxed into the Double field, so after this call the getter and
     * compareTo no longer see null.
     */
    public void setDistanceFromOffice(double distanceFromOffice) {
        this.distanceFromOffice = distanceFromOffice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setHasExpiry(int hasExpiry) {
        this.hasExpiry = hasExpiry;
    }

    public void setExpiryTime(int expiryTime) {
        this.expiryTime = expiryTime;
    }

    /**
     * Sets only the id and name. Every other field keeps its default, including a null distance,
     * so this object cannot be sorted until a distance is set.
     */
    public AttendanceLocationModel(int locationID, String locationName) {
        this.locationID = locationID;
        this.locationName = locationName;
    }

    public int getHasExpiry() {
        return hasExpiry;
    }

    public int getExpiryTime() {
        return expiryTime;
    }

    public AttendanceOverviewLocationRelationModel getAttendanceOverviewLocationRelationModel() {
        // A missing relation gives a new default object that is not stored. Changes to it
        // therefore do not stay on this model.
        return attendanceOverviewLocationRelationModel != null ? attendanceOverviewLocationRelationModel : new AttendanceOverviewLocationRelationModel();
    }

    public void setAttendanceOverviewLocationRelationModel(AttendanceOverviewLocationRelationModel attendanceOverviewLocationRelationModel) {
        this.attendanceOverviewLocationRelationModel = attendanceOverviewLocationRelationModel;
    }

    /**
     * Delegates to Double.compareTo. For example, 120.0 against 450.5 gives a negative result, so
     * the 120.0 unit sorts first. The call throws if either distance is null.
     */
    @Override
    public int compareTo(AttendanceLocationModel attendanceLocationModel) {
        return this.distanceFromOffice.compareTo(attendanceLocationModel.distanceFromOffice);
    }

    /**
     * Takes every payload-mapped field but none of the client-side ones. The distance stays null
     * and isSelected stays false.
     */
    public AttendanceLocationModel(int locationID, int departmentID, String locationName, String locationDescription, String locationType, String locationAddress, String locationTimeZone, String locationEmailID, int isActive, double locationLatitude, double locationLongitude, int locationRadius, String deletedDate) {
        this.locationID = locationID;
        this.departmentID = departmentID;
        this.locationName = locationName;
        this.locationDescription = locationDescription;
        this.locationType = locationType;
        this.locationAddress = locationAddress;
        this.locationTimeZone = locationTimeZone;
        this.locationEmailID = locationEmailID;
        this.isActive = isActive;
        this.locationLatitude = locationLatitude;
        this.locationLongitude = locationLongitude;
        this.locationRadius = locationRadius;
        this.deletedDate = deletedDate;
    }
}
