package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): the bars of a bar chart.
 */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;
    private float valueTextSize = 10f;

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Only stored; MPAndroidChart passes it on to every data set.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
