/*
 * BaseCodec subtype whose only addition is a shared INSTANCE built at load.
 */
package app.codec;

public class DefaultCodec extends BaseCodec implements Codec {

    public static final Codec INSTANCE = new DefaultCodec();

    public DefaultCodec() {
        super();
    }
}
