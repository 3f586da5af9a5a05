/*
 * Groups two lists from a response: brand details under appData and colour sets under
 * appColorData.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrandDataModel
{
    @SerializedName("appData")
    private ArrayList<BrandDetailModel> brandDetailList;
    @SerializedName("appColorData")
    private ArrayList<ColorSetModel> colorDetailList;

    /**
     * A missing list yields a new empty ArrayList on every call, and that list is not stored, so
     * items added to it vanish; set a list with setBrandDetailList before adding.
     */
    public ArrayList<BrandDetailModel> getBrandDetailList()
    {
        if (this.brandDetailList != null) return brandDetailList;
        else return new ArrayList<>();
    }

    public void setBrandDetailList(ArrayList<BrandDetailModel> brandDetailList)
    {
        this.brandDetailList = brandDetailList;
    }

    /**
     * Uses the same fallback as getBrandDetailList: a null list returns an empty list that is not
     * saved.
     */
    public ArrayList<ColorSetModel> getColorDetailList()
    {
        if (this.colorDetailList != null) return colorDetailList;
        else return new ArrayList<>();
    }

    public void setColorDetailList(ArrayList<ColorSetModel> colorDetailList)
    {
        this.colorDetailList = colorDetailList;
    }

    public BrandDataModel()
    {
    }

    public BrandDataModel(ArrayList<BrandDetailModel> brandDetailList, ArrayList<ColorSetModel> colorDetailList)
    {
        this.brandDetailList = brandDetailList;
        this.colorDetailList = colorDetailList;
    }
}
