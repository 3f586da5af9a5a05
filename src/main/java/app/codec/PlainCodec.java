/*
 * Codec whose only superclass is Object, shared through an INSTANCE built at load.
 */
package app.codec;

public class PlainCodec implements Codec {

    public static final Codec INSTANCE = new PlainCodec();

    public PlainCodec() {
        super();
    }
}
