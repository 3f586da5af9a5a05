/*
 * Wraps an ordered list of NewsFeedImageModel items as one NewsFeedBaseModel entry.
 */
package com.dormedor.corporate.helpers.corporate.models;

import java.util.ArrayList;

public class NewsFeedImageListModel extends NewsFeedBaseModel {

    private ArrayList<NewsFeedImageModel> newsFeedImageList;

    public NewsFeedImageListModel() {
    }

    public NewsFeedImageListModel(ArrayList<NewsFeedImageModel> newsFeedImageList) {
        this.newsFeedImageList = newsFeedImageList;
    }

    public ArrayList<NewsFeedImageModel> getNewsFeedImageList() {
        // A stored list is returned by reference, so changes to it change this model. With no
        // list, each call returns a new empty list that is not kept.
        if (newsFeedImageList != null) return newsFeedImageList;
        return new ArrayList<>();
    }

    public void setNewsFeedImageList(ArrayList<NewsFeedImageModel> newsFeedImageList) {
        this.newsFeedImageList = newsFeedImageList;
    }
}
