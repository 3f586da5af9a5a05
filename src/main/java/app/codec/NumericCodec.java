/*
 * A second abstract base in app.codec, with no state or methods of its own.
 */
package app.codec;

/**
 * Package-private, so only classes in app.codec can extend it.
 */
abstract class NumericCodec {

    NumericCodec() {
        super();
    }
}
