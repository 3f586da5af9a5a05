package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): a plain view that keeps the chart's data and
 * settings and draws each series (as lines or bars, by its subclass) scaled into its bounds, with
 * the left axis's limit lines; no touch, zoom or animation.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private IMarker marker;
    private T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Ignored: no grid background is ever drawn here, whereas MPAndroidChart fills the plot area's
     * background when this is true.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * No animation: the chart is drawn at once.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * The entries of every series, the x and y ranges of which the drawing scales to.
     */
    protected abstract List<List<? extends Entry>> series();

    protected abstract int seriesColor(int index);

    protected abstract void drawSeries(Canvas canvas, List<? extends Entry> entries, int color, float minX, float maxX, float minY, float maxY);

    protected float left() {
        return getPaddingLeft();
    }

    protected float right() {
        return getWidth() - getPaddingRight();
    }

    protected float toX(float x, float minX, float maxX) {
        return maxX == minX ? (left() + right()) / 2 : left() + (x - minX) / (maxX - minX) * (right() - left());
    }

    protected float toY(float y, float minY, float maxY) {
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        return maxY == minY ? bottom : bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (List<? extends Entry> entries : series()) {
            for (Entry entry : entries) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        // Limit lines stretch the y range so that each one stays in view, and y starts at or below
        // zero unless the axis minimum is set; MPAndroidChart takes its axis range from the data
        // alone.
        for (LimitLine line : axisLeft.getLimitLines()) {
            maxY = Math.max(maxY, line.getLimit());
        }
        if (axisLeft.getAxisMinimum() != null) {
            minY = axisLeft.getAxisMinimum();
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
        }
        for (LimitLine line : axisLeft.getLimitLines()) {
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(2f);
            float y = toY(line.getLimit(), minY, maxY);
            canvas.drawLine(left(), y, right(), y, paint);
        }
        List<List<? extends Entry>> all = series();
        for (int i = 0; i < all.size(); i++) {
            drawSeries(canvas, all.get(i), seriesColor(i), minX, maxX, minY, maxY);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(left(), toY(minY, minY, maxY), right(), toY(minY, minY, maxY), paint);
    }
}
