/*
 * Wraps the BrandDataModel found under the response's data key inside the ApiResponse envelope.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class BrandDetailResponseModel extends ApiResponse
{
    @SerializedName("data")
    private BrandDataModel brandDataModel;

    /**
     * A missing data object returns a new empty BrandDataModel, whose list getters then return
     * empty lists, so callers can iterate without null checks; this fallback is not stored.
     */
    public BrandDataModel getBrandDataModel()
    {
        if (this.brandDataModel != null) return brandDataModel;
        else return new BrandDataModel();
    }

    public void setBrandDataModel(BrandDataModel brandDataModel)
    {
        this.brandDataModel = brandDataModel;
    }

    public BrandDetailResponseModel(int code, String message, ResponseMeta meta, BrandDataModel brandDataModel)
    {
        super(code, message, meta);
        this.brandDataModel = brandDataModel;
    }
}
