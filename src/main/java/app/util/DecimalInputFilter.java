/*
 * Input filter that rebuilds the whole text an edit would produce. The edit is accepted only if
 * the result is a plain decimal within the allowed digits before and after the point.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a typed number to at most the given digits before and after the decimal point
 * (DecimalInputFilter(9, 2): 123456789.12).
 */
public class DecimalInputFilter implements InputFilter {

    private final int digitsBefore;
    private final int digitsAfter;

    public DecimalInputFilter(int digitsBefore, int digitsAfter) {
        this.digitsBefore = digitsBefore;
        this.digitsAfter = digitsAfter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // With (9, 2), "12.3" plus "4" gives "12.34", which passes; another "5" is refused. Empty
        // text and a lone "." also match, while signs and commas never do.
        if (result.matches("\\d{0," + digitsBefore + "}(\\.\\d{0," + digitsAfter + "})?")) {
            // Returning null keeps the edit as typed; returning "" drops it.
            return null;
        }
        return "";
    }
}
