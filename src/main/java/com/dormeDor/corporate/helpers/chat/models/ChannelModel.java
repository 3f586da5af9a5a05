/*
 * Holds one chat channel as read from and written to the Firebase Realtime Database, mapped by
 * property name. Firebase needs the public no-argument constructor to build instances, and
 * IgnoreExtraProperties lets a stored record carry keys with no matching property. channelList and
 * isSelected are marked Exclude, so they live only in memory. Getters of strings, maps and the
 * list turn null into an empty value, so callers need no null check, but that fresh empty value is
 * not kept in the field.
 */
package com.dormedor.corporate.helpers.chat.models;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.HashMap;

@IgnoreExtraProperties
public class ChannelModel {
    /**
     * Property names double as database keys, and ConstantChat spells "channelStatus",
     * "lastUpdate", "parentChannelId", "selectedParticipants" and "selectedParticipantsUUID" by
     * hand. Renaming one of these fields, or its getter and setter, breaks that match.
     */
    private int channelAdmin;
    private int channelCategory;
    private int channelId;
    private String channelName;
    private int channelStatus;
    private String lastMessage;
    private int lastMessageSenderID;
    private String lastMessageSenderName;
    private long lastUpdate;
    private int parentChannelId;
    /**
     * Keyed by String because Firebase maps support only string keys.
     */
    private HashMap<String, SelectedParticipantsModel> selectedParticipants;
    private HashMap<String, String> selectedParticipantsUUID;
    private long startedOn;

    public ChannelModel() {
    }

    public int getChannelAdmin() {
        return channelAdmin;
    }

    public int getChannelCategory() {
        return channelCategory;
    }

    public int getChannelId() {
        return channelId;
    }

    /**
     * channelList and isSelected are the only fields whose getter and setter carry Exclude. Keep the
     * annotation on both sides of each pair if either one changes.
     */
    private ArrayList<ChannelModel> channelList;

    private boolean isSelected;

    @Exclude
    public ArrayList<ChannelModel> getChannelList() {
        // When channelList is null, each call builds a new empty list, so items added to the
        // returned list are lost. Call setChannelList first to keep them.
        return channelList!=null?channelList: new ArrayList<ChannelModel>();
    }

    public String getChannelName() {
        // Firebase serializes through the public getters, so a null name is written as an empty
        // string rather than left out.
        return channelName!=null?channelName: "";
    }

    public int getChannelStatus() {
        return channelStatus;
    }

    public String getLastMessage() {
        return lastMessage!=null?lastMessage: "";
    }

    public int getLastMessageSenderID() {
        return lastMessageSenderID;
    }

    public String getLastMessageSenderName() {
        return lastMessageSenderName!=null?lastMessageSenderName: "";
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getParentChannelId() {
        return parentChannelId;
    }

    public HashMap<String, SelectedParticipantsModel> getSelectedParticipants() {
        // As with the list, an absent map yields a new empty HashMap on every call. To keep
        // entries, put them into a map passed to setSelectedParticipants.
        return selectedParticipants!=null?selectedParticipants:new HashMap<>();
    }

    public HashMap<String, String> getSelectedParticipantsUUID() {
        return selectedParticipantsUUID!=null?selectedParticipantsUUID:new HashMap<>();
    }

    public long getStartedOn() {
        return startedOn;
    }

    @Exclude
    public boolean isSelected() {
        return isSelected;
    }

    public void setChannelAdmin(int channelAdmin) {
        this.channelAdmin = channelAdmin;
    }

    public void setChannelCategory(int channelCategory) {
        this.channelCategory = channelCategory;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Exclude
    public void setChannelList(ArrayList<ChannelModel> channelList) {
        this.channelList = channelList;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageSenderID(int lastMessageSenderID) {
        this.lastMessageSenderID = lastMessageSenderID;
    }

    public void setLastMessageSenderName(String lastMessageSenderName) {
        this.lastMessageSenderName = lastMessageSenderName;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setParentChannelId(int parentChannelId) {
        this.parentChannelId = parentChannelId;
    }

    @Exclude
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedParticipants(HashMap<String, SelectedParticipantsModel> selectedParticipants) {
        this.selectedParticipants = selectedParticipants;
    }

    public void setSelectedParticipantsUUID(HashMap<String, String> selectedParticipantsUUID) {
        this.selectedParticipantsUUID = selectedParticipantsUUID;
    }

    public void setStartedOn(long startedOn) {
        this.startedOn = startedOn;
    }

    /**
     * Sets only the name. The numeric fields stay 0 and the other references stay null until their
     * setters run.
     */
    public ChannelModel(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Several of these twelve arguments share the int type, so the order matters: swapping
     * channelId and channelStatus still compiles. selectedParticipantsUUID, channelList and
     * isSelected are not among them, so getSelectedParticipantsUUID returns an empty map until
     * setSelectedParticipantsUUID is called.
     */
    public ChannelModel(int channelAdmin, int channelCategory, int channelId, String channelName, int channelStatus, String lastMessage, int lastMessageSenderID, String lastMessageSenderName, long lastUpdate, int parentChannelId, HashMap<String, SelectedParticipantsModel> selectedParticipants, long startedOn) {
        this.channelAdmin = channelAdmin;
        this.channelCategory = channelCategory;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelStatus = channelStatus;
        this.lastMessage = lastMessage;
        this.lastMessageSenderID = lastMessageSenderID;
        this.lastMessageSenderName = lastMessageSenderName;
        this.lastUpdate = lastUpdate;
        this.parentChannelId = parentChannelId;
        this.selectedParticipants = selectedParticipants;
        this.startedOn = startedOn;
    }
}
