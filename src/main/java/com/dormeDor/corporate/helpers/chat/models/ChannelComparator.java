/*
 * Compares two channels by the field chosen at construction; every value other than "name", null
 * included, falls back to recency.
 */
package com.dormedor.corporate.helpers.chat.models;

import java.util.Comparator;

/**
 * Orders channels: "lastUpdate" puts the latest activity first, "name" sorts by channel name
 * without regard to case.
 */
public class ChannelComparator implements Comparator<ChannelModel> {

    private final String field;

    public ChannelComparator(String field) {
        this.field = field;
    }

    @Override
    public int compare(ChannelModel one, ChannelModel two) {
        if ("name".equals(field)) {
            // String.valueOf makes a null name the text "null", so it sorts as that word instead
            // of throwing.
            return String.valueOf(one.getChannelName()).compareToIgnoreCase(String.valueOf(two.getChannelName()));
        }
        return Long.compare(two.getLastUpdate(), one.getLastUpdate());
    }
}
