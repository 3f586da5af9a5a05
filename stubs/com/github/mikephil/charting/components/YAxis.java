package com.github.mikephil.charting.components;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): a y axis; its minimum, when set, is the
 * bottom of the chart.
 */
public class YAxis extends AxisBase {

    private Float axisMinimum;

    public void setAxisMinimum(float minimum) {
        axisMinimum = minimum;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /**
     * force is ignored; MPAndroidChart then forces exactly count labels.
     */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }
}
