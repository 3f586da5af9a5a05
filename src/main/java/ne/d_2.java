package ne;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

/**
 * Static entry points that forward each call unchanged to Kotlin's ArraysKt. Arguments and return
 * values pass through as given.
 */
public final class d_2 {
    public static <T> List<T> b(T[] array) {
        return ArraysKt.asList(array);
    }

    public static byte[] c(byte[] source,
                           byte[] destination,
                           int destinationOffset, int startIndex, int endIndex) {
        return ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * Kotlin's copyInto$default is synthetic, out of javac's reach, so the defaults it takes for the
     * bits of mask (4: offset 0, 8: start 0, 16: end at the source's size) are taken here, as in g.
     */
    public static byte[] d(byte[] source,
                           byte[] destination,
                           int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        return ArraysKt.copyInto(source, destination, (mask & 4) != 0 ? 0 : destinationOffset,
                (mask & 8) != 0 ? 0 : startIndex, (mask & 16) != 0 ? source.length : endIndex);
    }

    public static byte[] e(byte[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    public static <T> void f(T[] array, T element, int fromIndex, int toIndex) {
        ArraysKt.fill(array, element, fromIndex, toIndex);
    }

    public static void g(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
        ArraysKt.fill(array, element, (mask & 4) != 0 ? 0 : fromIndex, (mask & 8) != 0 ? array.length : toIndex);
    }

    public static byte[] h(byte[] array, byte element) {
        return ArraysKt.plus(array, element);
    }


    /**
     * The forwards to the array queries begin here. Their results come straight from ArraysKt.
     */
    public static <T> IntRange l(T[] array) {
        return ArraysKt.getIndices(array);
    }

    public static <T> int m(T[] array) {
        return ArraysKt.getLastIndex(array);
    }

    public static char o(char[] array) {
        return ArraysKt.single(array);
    }

    public static <T> T p(T[] array) { return ArraysKt.singleOrNull(array); }

    public static <T> List<T> q(T[] array) { return ArraysKt.toList(array); }

    public static <T> List<T> r(T[] array) { return ArraysKt.toMutableList(array); }

}
