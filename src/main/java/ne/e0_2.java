package ne;

import java.util.Set;

/**
 * Forwards b() unchanged to g0_2.
 */
public final class e0_2 extends h0_2 {
    public static <T> Set<T> b() {
        return g0_2.b();
    }
}
