package com.github.mikephil.charting.components;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): the view shown over a touched value.
 */
public interface IMarker {
}
