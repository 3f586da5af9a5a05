/*
 * AbstractCodec subtype and Codec, exposing one shared instance through INSTANCE.
 */
package app.codec;

public class RecordCodec extends AbstractCodec implements Codec {

    public static final Codec INSTANCE = new RecordCodec();

    public RecordCodec() {
        super();
    }
}
