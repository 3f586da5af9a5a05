/*
 * Extends the shared API response with a single employee detail object taken from the "data" key.
 */
package com.dormedor.corporate.helpers.hrm.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class EmployeeDetailResponseModel extends ApiResponse {

    @SerializedName("data")
    private EmployeeDetailModel employeeDetailModel;

    /**
     * When data is null, builds a new empty EmployeeDetailModel whose list getters in turn return
     * empty lists; this object is not stored.
     */
    public EmployeeDetailModel getEmployeeDetailModel() {
        if (employeeDetailModel != null)
            return employeeDetailModel;
        else
            return new EmployeeDetailModel();
    }

    public void setEmployeeDetailModel(EmployeeDetailModel employeeDetailModel) {
        this.employeeDetailModel = employeeDetailModel;
    }

    /**
     * Passes status, message and meta up to ApiResponse and keeps the detail object as given.
     */
    public EmployeeDetailResponseModel(int statusCode, String message, ResponseMeta meta, EmployeeDetailModel employeeDetailModel) {
        super(statusCode, message, meta);
        this.employeeDetailModel = employeeDetailModel;
    }
}
