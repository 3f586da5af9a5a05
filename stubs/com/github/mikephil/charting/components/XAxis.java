package com.github.mikephil.charting.components;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): the x axis.
 */
public class XAxis extends AxisBase {

    /**
     * MPAndroidChart also has TOP_INSIDE, BOTTOM_INSIDE and BOTH_SIDED.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float granularity = 1f;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }
}
