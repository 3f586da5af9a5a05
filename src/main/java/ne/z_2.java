package ne;

import java.util.Map;

/**
 * Forwards each call unchanged to c0_2.
 */
public final class z_2 extends d0_2 {
    public static <K, V> Map<K, V> c() { return c0_2.c(); }

    public static <K, V> Map<K, V> d(Map<? extends K, ? extends V> map) {
        return c0_2.d(map);
    }

    public static <K, V> Map<K, V> e(Map<? extends K, ? extends V> map) {
        return c0_2.e(map);
    }
}
