/*
 * Bundles an employee's weekly schedule entries and holiday entries, which arrive together in one
 * JSON object, each list read from its own key.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmployeeDetailModel {

    /**
     * Each list is filled only if its key is present; otherwise it stays null and the getter
     * covers for it.
     */
    @SerializedName("EmployeeWeekScheduleData")
    private ArrayList<EmployeeScheduleModel> employeeScheduleList;

    @SerializedName("LeaveHolidayData")
    private ArrayList<HolidayModel> holidayList;

    public EmployeeDetailModel() {
    }

    /**
     * A null list yields a fresh empty list on each call, so loops can run directly, but items
     * added to it are not kept.
     */
    public ArrayList<EmployeeScheduleModel> getEmployeeScheduleList() {
        if (employeeScheduleList != null)
            return employeeScheduleList;
        else
            return new ArrayList<>();
    }

    public ArrayList<HolidayModel> getHolidayList() {
        if (holidayList != null)
            return holidayList;
        else
            return new ArrayList<>();
    }

    public void setEmployeeScheduleList(ArrayList<EmployeeScheduleModel> employeeScheduleList) {
        this.employeeScheduleList = employeeScheduleList;
    }

    public void setHolidayList(ArrayList<HolidayModel> holidayList) {
        this.holidayList = holidayList;
    }

    /**
     * Stores both list references as passed, including null, which the getters then report as
     * empty.
     */
    public EmployeeDetailModel(ArrayList<EmployeeScheduleModel> employeeScheduleList, ArrayList<HolidayModel> holidayList) {
        this.employeeScheduleList = employeeScheduleList;
        this.holidayList = holidayList;
    }
}
