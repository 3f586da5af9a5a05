/*
 * Codec whose only superclass is Object, shared through an eagerly created INSTANCE.
 */
package app.codec;

public class StandardCodec implements Codec {

    public static final Codec INSTANCE = new StandardCodec();

    public StandardCodec() {
        super();
    }
}
