/*
 * BaseCodec subtype with one shared instance available through INSTANCE at load.
 */
package app.codec;

public class GenericCodec extends BaseCodec implements Codec {

    public static final Codec INSTANCE = new GenericCodec();

    public GenericCodec() {
        super();
    }
}
