/*
 * A mutable item with a fixed title and a selected flag; the title never changes after
 * construction, while setSelected can flip the flag.
 */
package com.dormedor.corporate.helpers.chat.models;

/**
 * One choice of the attachment or action sheet: its title and whether it was tapped.
 */
public class AttachmentSelectionModel {

    private String title;
    private boolean selected;

    public AttachmentSelectionModel(String title, boolean selected) {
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
