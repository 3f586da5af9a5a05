/*
 * NumericCodec subtype offering a ready instance in INSTANCE, created when loaded.
 */
package app.codec;

public class FloatCodec extends NumericCodec implements Codec {

    public static final Codec INSTANCE = new FloatCodec();

    public FloatCodec() {
        super();
    }
}
