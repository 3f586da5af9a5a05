/*
 * Wraps one double and formats it as spreadsheet text through POI's NumberToTextConverter, on
 * first request only; toString embeds that text after the class name.
 */
package ng;

import org.apache.poi.ss.util.NumberToTextConverter;

public final class b_2 {
    private String b;
    private final double a;

    static {
        new b_2(0.0);
    }

    public b_2(double value) {
        this.a = value;
    }

    // Formats the value lazily and caches the text.
    public String a() {
        if(b == null) {
            b = NumberToTextConverter.toText(a);
        }
        return b;
    }

    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer(64);
        // E.g. 1.5 gives "ng.b_2 [1.5]".
        stringBuffer.append(b_2.class.getName()).append(" [");
        stringBuffer.append(a());
        stringBuffer.append("]");
        return stringBuffer.toString();
    }
}
