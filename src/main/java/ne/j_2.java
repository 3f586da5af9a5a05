package ne;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Static entry points that forward to t_2, k_2, l_2, m_2, p_2 and q_2. Argument order and return
 * values are kept as given.
 */
public final class j_2 extends t_2 {
    public static <T> List<T> A(Collection<? extends T> collection, T element) {
        return t_2.A(collection, element);
    }

    public static <T> T B(Iterable<? extends T> iterable) {
        return t_2.B(iterable);
    }

    public static <T> List<T> F(Iterable<? extends T> iterable) {
        return t_2.F(iterable);
    }

    public static <T> List<T> H(Collection<? extends T> collection) {
        return t_2.H(collection);
    }

    public static <T> Set<T> I(Iterable<? extends T> iterable) {
        return t_2.I(iterable);
    }

    public static <T> List<T> b(T element) {
        return k_2.b(element);
    }

    /**
     * mask and marker go to l_2 untouched.
     */
    public static int e(List list,
                        Comparable element, int fromIndex, int toIndex, int mask, Object marker) {
        return l_2.e(list, element, fromIndex, toIndex, mask, marker);
    }

    public static <T> List<T> f() {
        return l_2.f();
    }

    public static <T> int g(List<? extends T> list) {
        return l_2.g(list);
    }

    /**
     * Varargs reach l_2 as one array.
     */
    public static <T> List<T> h(T... elements) {
        return l_2.h(elements);
    }

    public static <T> List<T> i(T... elements) {
        return l_2.i(elements);
    }

    public static <T> List<T> j(List<? extends T> list) {
        return l_2.j(list);
    }

    public static void l() {
        l_2.l();
    }

    /**
     * defaultValue is passed through unchanged.
     */
    public static <T> int m(Iterable<? extends T> iterable, int defaultValue) {
        return m_2.m(iterable, defaultValue);
    }

    /**
     * Elements must be mutually Comparable. The list is passed as given.
     */
    public static <T extends Comparable<? super T>> void n(List<T> list) {
        p_2.n(list);
    }

    public static <T> boolean o(Collection<? super T> collection, Iterable<? extends T> iterable) {
        return q_2.o(collection, iterable);
    }

    public static <T> boolean p(Collection<? super T> collection, T[] elements) {
        return q_2.p(collection, elements);
    }

    public static <T> ze.c_2<T> q(Iterable<? extends T> iterable) {
        return t_2.q(iterable);
    }

    public static <T> List<T> r(List<? extends T> list, int count) {
        return t_2.r(list, count);
    }

    public static <T> T t(List<? extends T> list) {
        return t_2.t(list);
    }

    /**
     * All ten arguments reach t_2 in the same order, including limit, truncated, mask and marker.
     */
    public static Appendable v(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, ve.b_2 transform, int mask, Object marker) {
        return t_2.v(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static <T> T y(List<? extends T> list) {
        return t_2.y(list);
    }

    public static <T> List<T> z(Collection<? extends T> collection, Iterable<? extends T> iterable) {
        return t_2.z(collection, iterable);
    }
}
