package com.github.mikephil.charting.components;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): the chart's description text (the stand-in
 * draws none).
 */
public class Description extends ComponentBase {
}
