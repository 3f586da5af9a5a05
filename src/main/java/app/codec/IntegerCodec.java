/*
 * IntegralCodec subtype and Codec, with a shared INSTANCE built at class load.
 */
package app.codec;

public class IntegerCodec extends IntegralCodec implements Codec {

    public static final Codec INSTANCE = new IntegerCodec();

    public IntegerCodec() {
        super();
    }
}
