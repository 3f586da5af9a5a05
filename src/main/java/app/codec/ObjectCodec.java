/*
 * BaseCodec subtype exposing one shared instance through INSTANCE, built at load.
 */
package app.codec;

public class ObjectCodec extends BaseCodec implements Codec {

    public static final Codec INSTANCE = new ObjectCodec();

    public ObjectCodec() {
        super();
    }
}
