/*
 * Exposes two fixed int identifiers as compile-time constants, inlined where used.
 */
package app.ids;

public final class ViewIds {

    public static final int emptyViewId = 2131362720;

    public static final int listViewId = 2131364434;

    public ViewIds() { }
}
