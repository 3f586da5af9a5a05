package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): a labelled series of entries in one colour.
 */
public class DataSet<T extends Entry> {

    protected final List<T> entries;
    private final String label;
    private int color = Color.BLUE;
    private boolean drawValues = true;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * Only stored: this stub draws no value labels, which MPAndroidChart does by default.
     */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
