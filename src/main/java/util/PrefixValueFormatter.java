/*
 * Labels chart values as a whole number after a prefix fixed at construction, separated by one
 * space.
 */
package util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis value after a prefix (the currency symbol): "€ 150".
 */
public class PrefixValueFormatter extends ValueFormatter {

    private final String prefix;

    public PrefixValueFormatter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String getFormattedValue(float value) {
        // Math.round rounds half up, so 149.5 shows as "€ 150" and 149.4 as "€ 149".
        return prefix + " " + Math.round(value);
    }
}
