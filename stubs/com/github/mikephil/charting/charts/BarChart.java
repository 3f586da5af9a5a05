package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): draws each series as bars up from the bottom,
 * the i-th bar in the set's i-th colour.
 */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The data changed: draw again.
     */
    public void notifyDataSetChanged() {
        // Unlike MPAndroidChart, where this call only recalculates ranges and the redraw is left
        // to invalidate(), this stub just redraws; ranges are worked out again in every onDraw
        // anyway.
        invalidate();
    }

    @Override
    protected List<List<? extends Entry>> series() {
        List<List<? extends Entry>> series = new ArrayList<>();
        for (BarDataSet set : getData().getDataSets()) {
            series.add(set.getEntries());
        }
        return series;
    }

    @Override
    protected int seriesColor(int index) {
        return getData().getDataSetByIndex(index).getColor();
    }

    @Override
    protected void drawSeries(Canvas canvas, List<? extends Entry> entries, int color, float minX, float maxX, float minY, float maxY) {
        BarDataSet set = null;
        for (BarDataSet candidate : getData().getDataSets()) {
            if (candidate.getEntries() == entries) {
                set = candidate;
            }
        }
        // The bar half-width is in pixels, from the entry count, and BarData's bar width is
        // ignored, which MPAndroidChart uses as a width in x units; e.g. 300 px across with 2
        // entries gives 300 / 3 / 2 = 50.
        float half = entries.size() > 0 ? (right() - left()) / (entries.size() + 1) / 2 : 0;
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = (BarEntry) entries.get(i);
            paint.setColor(set != null ? set.getColor(i) : color);
            float x = toX(entry.getX(), minX - 1, maxX + 1);
            canvas.drawRect(x - half, toY(entry.getY(), minY, maxY), x + half, toY(minY, minY, maxY), paint);
        }
    }
}
