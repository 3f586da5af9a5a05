package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for MPAndroidChart (not served): draws each series as a line through its
 * entries.
 */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<List<? extends Entry>> series() {
        List<List<? extends Entry>> series = new ArrayList<>();
        for (ILineDataSet set : getData().getDataSets()) {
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
        paint.setColor(color);
        // The stroke is fixed at 3 px and circles are always drawn, 4 px in radius, ignoring the
        // set's line width and setDrawCircles, which MPAndroidChart honours.
        paint.setStrokeWidth(3f);
        for (int i = 1; i < entries.size(); i++) {
            Entry from = entries.get(i - 1);
            Entry to = entries.get(i);
            canvas.drawLine(toX(from.getX(), minX, maxX), toY(from.getY(), minY, maxY),
                    toX(to.getX(), minX, maxX), toY(to.getY(), minY, maxY), paint);
        }
        for (Entry entry : entries) {
            canvas.drawCircle(toX(entry.getX(), minX, maxX), toY(entry.getY(), minY, maxY), 4f, paint);
        }
    }
}
