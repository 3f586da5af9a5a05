/*
 * Final Codec with no fields but INSTANCE, created once at class load.
 */
package app.codec;

public final class ConstantCodec implements Codec {

    public static final Codec INSTANCE = new ConstantCodec();

    public ConstantCodec() { }
}
