/*
 * Final numeric codec with a shared INSTANCE and POI NumberEval bounds fixed at 0.0 for MIN_VALUE
 * and 1.0 for MAX_VALUE.
 */
package app.codec;

import org.apache.poi.ss.formula.eval.NumberEval;

public final class UnitIntervalCodec extends NumericCodec implements Codec {

    public static final Codec INSTANCE = new UnitIntervalCodec();

    static final NumberEval MAX_VALUE = new NumberEval(1.0);

    static final NumberEval MIN_VALUE = new NumberEval(0.0);

    public UnitIntervalCodec() { }
}
