package ne;

import java.util.List;

/**
 * Static entry points that forward each call unchanged to g_2 or h_2. Arguments and return values
 * pass through as given.
 */
public final class d_2 extends h_2 {
    public static <T> List<T> b(T[] array) {
        return g_2.b(array);
    }

    public static byte[] c(byte[] source,
                           byte[] destination,
                           int destinationOffset, int startIndex, int endIndex) {
        return g_2.c(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * mask and marker are passed through untouched, as in g below.
     */
    public static byte[] d(byte[] source,
                           byte[] destination,
                           int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        return g_2.d(source, destination, destinationOffset, startIndex, endIndex, mask, marker);
    }

    public static byte[] e(byte[] array, int fromIndex, int toIndex) {
        return g_2.e(array, fromIndex, toIndex);
    }

    public static <T> void f(T[] array, T element, int fromIndex, int toIndex) {
        g_2.f(array, element, fromIndex, toIndex);
    }

    public static void g(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
        g_2.g(array, element, fromIndex, toIndex, mask, marker);
    }

    public static byte[] h(byte[] array, byte element) {
        return g_2.h(array, element);
    }


    /**
     * The h_2 forwards begin here. Their results come straight from h_2.
     */
    public static <T> ye.c_2 l(T[] array) {
        return h_2.l(array);
    }

    public static <T> int m(T[] array) {
        return h_2.m(array);
    }

    public static char o(char[] array) {
        return h_2.o(array);
    }

    public static <T> T p(T[] array) { return h_2.p(array); }

    public static <T> List<T> q(T[] array) { return h_2.q(array); }

    public static <T> List<T> r(T[] array) { return h_2.r(array); }

}
