/*
 * Gives an empty read-only map, a read-only copy, or a mutable copy.
 */
package ne;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Forwards each call unchanged to Kotlin's MapsKt.
 */
public final class z_2 {
    public static <K, V> Map<K, V> c() { return MapsKt.emptyMap(); }

    public static <K, V> Map<K, V> d(Map<? extends K, ? extends V> map) {
        return MapsKt.toMap(map);
    }

    public static <K, V> Map<K, V> e(Map<? extends K, ? extends V> map) {
        // Changes to the copy leave the source map untouched.
        return MapsKt.toMutableMap(map);
    }
}
