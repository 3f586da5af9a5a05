/*
 * Codec whose only superclass is Object, with one shared INSTANCE built at load.
 */
package app.codec;

public class SimpleCodec implements Codec {

    public static final Codec INSTANCE = new SimpleCodec();

    public SimpleCodec() {
        super();
    }
}
