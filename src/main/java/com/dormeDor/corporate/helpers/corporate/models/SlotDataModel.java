/*
 * Holds the five lists carried under a slot payload (slots, images, videos, texts and headings),
 * each mapped by Gson from its JSON key via @SerializedName. Getters never return null: a missing
 * list yields a new empty ArrayList, so callers can iterate without checks. Setters and the full
 * constructor store the caller's list by reference, and a stored list is handed back as is, so
 * edits made through either side are shared.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SlotDataModel {
    @SerializedName("SlotImages") private ArrayList<SlotImageModel> slotImageList;
    @SerializedName("Slots") private ArrayList<AppSlotModel> appSlotList;
    @SerializedName("SlotVideo") private ArrayList<SlotVideoModel> slotVideoList;
    @SerializedName("SlotText") private ArrayList<SlotTextModel> slotTextList;
    @SerializedName("SlotHeading") private ArrayList<SlotHeadingModel> slotHeadingList;

    /**
     * Leaves every list null, so the getters supply empty lists; SlotResponseModel relies on this
     * for its fallback.
     */
    public SlotDataModel() {
    }

    /**
     * Arguments come in a different order from the field declarations, with the slot list first
     * and headings last, so positional calls must follow this signature.
     */
    public SlotDataModel(ArrayList<AppSlotModel> appSlotModelArrayList, ArrayList<SlotImageModel> slotImageModelArrayList, ArrayList<SlotVideoModel> slotVideoModelArrayList, ArrayList<SlotTextModel> slotTextModelArrayList, ArrayList<SlotHeadingModel> slotHeadingModels) {
        this.appSlotList = appSlotModelArrayList;
        this.slotImageList = slotImageModelArrayList;
        this.slotVideoList = slotVideoModelArrayList;
        this.slotTextList = slotTextModelArrayList;
        this.slotHeadingList = slotHeadingModels;
    }

    /**
     * When the field is null the fresh list is not stored, so items added to it are lost and the
     * next call returns another empty list; the other four getters behave the same way.
     */
    public ArrayList<AppSlotModel> getAppSlotList() {
        if (appSlotList != null) {
            return appSlotList;
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<SlotHeadingModel> getSlotHeadingList() {
        if (slotHeadingList != null) {
            return slotHeadingList;
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<SlotImageModel> getSlotImageList() {
        if (slotImageList != null) {
            return slotImageList;
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<SlotTextModel> getSlotTextList() {
        if (slotTextList != null) {
            return slotTextList;
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<SlotVideoModel> getSlotVideoList() {
        if (slotVideoList != null) {
            return slotVideoList;
        } else {
            return new ArrayList<>();
        }
    }

    public void setAppSlotList(ArrayList<AppSlotModel> appSlotList) {
        this.appSlotList = appSlotList;
    }

    public void setSlotHeadingList(ArrayList<SlotHeadingModel> slotHeadingList) {
        this.slotHeadingList = slotHeadingList;
    }

    public void setSlotImageList(ArrayList<SlotImageModel> slotImageList) {
        this.slotImageList = slotImageList;
    }

    public void setSlotTextList(ArrayList<SlotTextModel> slotTextList) {
        this.slotTextList = slotTextList;
    }

    public void setSlotVideoList(ArrayList<SlotVideoModel> slotVideoList) {
        this.slotVideoList = slotVideoList;
    }
}
