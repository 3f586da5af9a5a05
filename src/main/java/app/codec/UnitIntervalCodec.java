package app.codec;

import app.formula.NumberValue;

public final class UnitIntervalCodec extends NumericCodec implements Codec {

    public static final Codec INSTANCE = new UnitIntervalCodec();

    /**
     * Both bounds are shared static instances: 1.0 maximum, 0.0 minimum.
     */
    static final NumberValue MAX_VALUE = new NumberValue(1.0);

    static final NumberValue MIN_VALUE = new NumberValue(0.0);

    public UnitIntervalCodec() { }
}
