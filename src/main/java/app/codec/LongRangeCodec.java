/*
 * Final integral codec whose MIN_VALUE and MAX_VALUE bounds are parsed from decimal strings once,
 * when the class loads.
 */
package app.codec;

public final class LongRangeCodec extends IntegralCodec implements Codec {

    public static final Codec INSTANCE = new LongRangeCodec();

    static final long MIN_VALUE = Long.parseLong("-549755813888");

    static final long MAX_VALUE = Long.parseLong("549755813887");

    public LongRangeCodec() { }
}
