/*
 * Compares two messages by time in the direction given at construction; the match on "DESC" is
 * case-sensitive, so "desc" or null gives the oldest first.
 */
package com.dormedor.corporate.helpers.chat.models;

import java.util.Comparator;

/**
 * Orders messages by their time: "DESC" puts the newest first, any other order the oldest first.
 */
public class MessageComparator implements Comparator<MessageModel> {

    private final String order;

    public MessageComparator(String order) {
        this.order = order;
    }

    @Override
    public int compare(MessageModel one, MessageModel two) {
        if ("DESC".equals(order)) {
            // The arguments are swapped, so the message with the larger time sorts first.
            return Long.compare(two.getTime(), one.getTime());
        }
        return Long.compare(one.getTime(), two.getTime());
    }
}
