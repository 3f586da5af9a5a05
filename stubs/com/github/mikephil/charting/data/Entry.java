package com.github.mikephil.charting.data;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): one value at a place on the x axis, with
 * whatever data its maker hangs on it.
 */
public class Entry {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
