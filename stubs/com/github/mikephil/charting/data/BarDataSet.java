package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): a series drawn as bars, coloured in turn by
 * its colours.
 */
public class BarDataSet extends DataSet<BarEntry> {

    private final List<Integer> colors = new ArrayList<>();

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Replaces the entries with these.
     */
    public void setValues(List<BarEntry> values) {
        entries.clear();
        entries.addAll(values);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
        if (colors.length > 0) {
            setColor(colors[0]);
        }
    }

    public int getColor(int index) {
        return colors.isEmpty() ? getColor() : colors.get(index % colors.size());
    }

    /**
     * Empty: ranges are recomputed at each draw here, where MPAndroidChart recalculates the set's
     * minimum and maximum.
     */
    public void notifyDataSetChanged() {
    }
}
