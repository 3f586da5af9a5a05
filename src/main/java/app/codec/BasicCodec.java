/*
 * BaseCodec subtype exposing one eagerly created shared instance through INSTANCE.
 */
package app.codec;

public class BasicCodec extends BaseCodec implements Codec {

    public static final Codec INSTANCE = new BasicCodec();

    public BasicCodec() {
        super();
    }
}
