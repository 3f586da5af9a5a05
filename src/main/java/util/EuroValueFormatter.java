/*
 * Formats chart values as money, joining a symbol fixed at construction to the value with two
 * decimals.
 */
package util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis value as an amount after the currency symbol it is given ("€ 12.50").
 */
public class EuroValueFormatter extends ValueFormatter {

    private final String symbol;

    public EuroValueFormatter(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String getFormattedValue(float value) {
        // Locale.US keeps the decimal point a dot on any device, and %.2f rounds, so 3.456 shows
        // as "€ 3.46".
        return symbol + " " + String.format(java.util.Locale.US, "%.2f", value);
    }
}
