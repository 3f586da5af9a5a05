/*
 * Holds one chat participant's id, name, notification and online flags, unread count and rights
 * level, mapped through Firebase getters and setters. Field initializers give the defaults: notify
 * and online on, zero unread and rights 1. The no-argument constructor keeps those defaults for
 * any property the stored data does not supply. The time value is excluded from mapping, so it
 * stays on the local instance only.
 */
package com.dormedor.corporate.helpers.chat.models;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class SelectedParticipantsModel {

    int id;

    String name;

    /**
     * Set by neither constructor, so it starts at 0 until setTime is called.
     */
    long time;

    boolean notify = true;

    boolean onLine = true;

    int unreadMessageCount = 0;

    int userRights = 1;

    public SelectedParticipantsModel() {
    }

    /**
     * Sets every field except time and overrides all four initializer defaults with the given
     * values.
     */
    public SelectedParticipantsModel(int id, String name, boolean notify, boolean onLine, int unreadMessageCount, int userRights) {
        this.id = id;
        this.name = name;
        this.notify = notify;
        this.onLine = onLine;
        this.unreadMessageCount = unreadMessageCount;
        this.userRights = userRights;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    @Exclude
    public long getTime() {
        return time;
    }

    @Exclude
    public void setTime(long time) {
        this.time = time;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public int getUserRights() {
        return userRights;
    }

    public void setUserRights(int userRights) {
        this.userRights = userRights;
    }
}
