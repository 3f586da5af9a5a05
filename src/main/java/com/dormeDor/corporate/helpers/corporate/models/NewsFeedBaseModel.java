/*
 * A base class whose two values are set from outside: sequence can only be written, while
 * topPadding can be both written and read.
 */
package com.dormedor.corporate.helpers.corporate.models;

/**
 * What every news feed item takes from its slot: the slot's priority as its sequence and the
 * slot's top padding (dp).
 */
public class NewsFeedBaseModel {
    private int sequence;
    private float topPadding;

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public void setTopPadding(float topPadding) {
        this.topPadding = topPadding;
    }
}
