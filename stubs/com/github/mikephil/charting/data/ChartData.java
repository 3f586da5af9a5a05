package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): the series a chart shows.
 */
public class ChartData<T> {

    protected final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Empty; MPAndroidChart recalculates the data's ranges here.
     */
    public void notifyDataChanged() {
    }
}
