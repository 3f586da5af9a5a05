/*
 * Wraps an ApiResponse whose "data" key holds a SlotDataModel, passing status, message and meta to
 * the parent constructor.
 */
package com.dormedor.corporate.helpers.corporate.models;

import com.google.gson.annotations.SerializedName;

import api.client.ApiResponse;
import api.client.ResponseMeta;

public class SlotResponseModel extends ApiResponse {
    @SerializedName("data") private SlotDataModel slotDataModel;

    public SlotResponseModel(int status, String message, ResponseMeta responseMeta, SlotDataModel slotDataModel) {
        super(status, message, responseMeta);
        this.slotDataModel = slotDataModel;
    }

    public SlotDataModel getSlotDataModel() {
        // A missing payload yields a new, empty SlotDataModel whose getters in turn give empty
        // lists, so getSlotDataModel().getAppSlotList() never returns null.
        if (slotDataModel != null) {
            return slotDataModel;
        } else {
            return new SlotDataModel();
        }
    }

    public void setSlotDataModel(SlotDataModel slotDataModel) {
        this.slotDataModel = slotDataModel;
    }
}
