/*
 * Keeps a label fixed from construction and a selected flag that the sheet toggles with
 * setSelected; nothing else changes.
 */
package com.dormedor.corporate.helpers.chat.models;

/**
 * One choice of the participant rights sheet: its label and whether the user tapped it.
 */
public class UserRightModel {

    private String title;
    private boolean selected;

    public UserRightModel(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
