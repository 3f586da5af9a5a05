package ne;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Forwards b() unchanged to Kotlin's SetsKt.
 */
public final class e0_2 {
    public static <T> Set<T> b() {
        return SetsKt.emptySet();
    }
}
