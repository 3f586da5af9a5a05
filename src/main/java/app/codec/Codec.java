package app.codec;

/**
 * The common type of the shared codec instances.
 */
public interface Codec {
}
