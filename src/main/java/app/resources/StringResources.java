/*
 * Holds one fixed int identifier as a compile-time constant, inlined where used.
 */
package app.resources;

public final class StringResources {
    public StringResources() {
        super();
    }

    public static final int appTitleId = 2131951846;
}
