/*
 * Firebase fills time when a record is read; keys in the stored record that have no matching field
 * are ignored.
 */
package com.dormedor.corporate.helpers.chat.models;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * When a participant read a message (a message's readBy map, keyed by participant).
 */
@IgnoreExtraProperties
public class ReadTimeModel {
    private long time;

    public long getTime() {
        return time;
    }
}
