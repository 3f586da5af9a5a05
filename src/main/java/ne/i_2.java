/*
 * Returns a fixed-size list view backed by the given array.
 */
package ne;

import java.util.Arrays;
import java.util.List;

class i_2 {
    static <T> List<T> a(T[] array) {
        return Arrays.asList(array);
    }
}
