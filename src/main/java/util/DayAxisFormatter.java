/*
 * Rounds the x value to a whole hour and wraps it modulo 24, so 25.4 gives 01:00 and 9 gives
 * 09:00.
 */
package util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * The targets chart's x axis for a day: its hours ("09:00").
 */
public class DayAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.US, "%02d:00", Math.round(value) % 24);
    }
}
