/*
 * Labels week or month bars with a day number taken from the rounded x value, so 2.6 shows as "Day
 * 3".
 */
package util;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * The targets chart's x axis for a week or a month: the day of the period ("Day 3").
 */
public class PeriodAxisFormatter extends ValueFormatter {

    private final BarChart chart;

    public PeriodAxisFormatter(BarChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        // Math.round on a float returns an int, so the label never shows a fraction; 0.4 gives
        // "Day 0".
        return "Day " + Math.round(value);
    }
}
