/*
 * NumericCodec subtype; INSTANCE holds a single instance created at class load.
 */
package app.codec;

public class DecimalCodec extends NumericCodec implements Codec {

    public static final Codec INSTANCE = new DecimalCodec();

    public DecimalCodec() {
        super();
    }
}
