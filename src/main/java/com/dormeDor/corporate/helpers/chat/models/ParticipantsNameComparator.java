/*
 * Compares two selected participants by name and holds no state; String.valueOf makes a null name
 * sort as the text "null" rather than throwing.
 */
package com.dormedor.corporate.helpers.chat.models;

import java.util.Comparator;

/**
 * Orders participants by name, without regard to case.
 */
public class ParticipantsNameComparator implements Comparator<SelectedParticipantsModel> {

    @Override
    public int compare(SelectedParticipantsModel one, SelectedParticipantsModel two) {
        return String.valueOf(one.getName()).compareToIgnoreCase(String.valueOf(two.getName()));
    }
}
