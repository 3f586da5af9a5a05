/*
 * Wraps the ApkIdModel found under the response's data key inside the ApiResponse envelope.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class ApkIdResponseModel extends ApiResponse
{
    @SerializedName("data")
    private ApkIdModel apkIdModel;

    /**
     * A missing data object yields a fresh empty ApkIdModel that is not stored, so changes made to
     * it are lost; use setApkIdModel to keep one.
     */
    public ApkIdModel getApkIdModel()
    {
        if (this.apkIdModel != null) return apkIdModel;
        else return new ApkIdModel();
    }

    public void setApkIdModel(ApkIdModel apkIdModel)
    {
        this.apkIdModel = apkIdModel;
    }

    public ApkIdResponseModel(int code, String message, ResponseMeta meta, ApkIdModel apkIdModel)
    {
        super(code, message, meta);
        this.apkIdModel = apkIdModel;
    }
}
