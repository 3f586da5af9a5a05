/*
 * Turns a rounded x value into a short English month name.
 */
package util;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The targets chart's x axis for a year: the months ("Jan" for 1).
 */
public class YearAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        int month = Math.round(value);
        // Values that round outside 1 to 12, such as 0.4 or 12.6, get an empty label; Locale.US
        // keeps English names whatever the device language.
        return month >= 1 && month <= 12 ? new DateFormatSymbols(Locale.US).getShortMonths()[month - 1] : "";
    }
}
