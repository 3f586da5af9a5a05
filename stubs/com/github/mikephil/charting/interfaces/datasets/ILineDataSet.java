package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): a series a line chart draws.
 */
public interface ILineDataSet {

    List<Entry> getEntries();

    int getColor();
}
