/*
 * Lets Java code call Kotlin collection helpers by short static names. Most methods pass their
 * arguments straight through; e and v instead take a bit mask and fill in the Kotlin default for
 * each set bit, so a caller can leave those arguments out by setting the matching bit.
 */
package ne;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Static entry points that forward to Kotlin's CollectionsKt. Argument order and return values are
 * kept as given.
 */
public final class j_2 {
    public static <T> List<T> A(Collection<? extends T> collection, T element) {
        return CollectionsKt.plus(collection, element);
    }

    public static <T> T B(Iterable<? extends T> iterable) {
        // Throws if the iterable is empty or holds more than one element.
        return CollectionsKt.single(iterable);
    }

    public static <T> List<T> F(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> H(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    public static <T> Set<T> I(Iterable<? extends T> iterable) {
        // Drops duplicates and keeps the first-seen iteration order.
        return CollectionsKt.toSet(iterable);
    }

    public static <T> List<T> b(T element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * Kotlin's binarySearch$default is synthetic, out of javac's reach, so the defaults it takes for
     * the bits of mask (4: from 0, 8: to the list's size) are taken here.
     */
    public static int e(List list,
                        Comparable element, int fromIndex, int toIndex, int mask, Object marker) {
        // The list must be sorted ascending; a miss returns minus the insertion point minus one,
        // e.g. searching 4 in [1, 3, 5] gives -3.
        return CollectionsKt.binarySearch(list, element, (mask & 4) != 0 ? 0 : fromIndex, (mask & 8) != 0 ? list.size() : toIndex);
    }

    public static <T> List<T> f() {
        return CollectionsKt.emptyList();
    }

    public static <T> int g(List<? extends T> list) {
        // Gives size minus one, so -1 for an empty list.
        return CollectionsKt.getLastIndex(list);
    }

    /**
     * Varargs reach CollectionsKt as one array.
     */
    public static <T> List<T> h(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> i(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    public static <T> List<T> j(List<? extends T> list) {
        // Replaces a list of size 0 or 1 with Kotlin's empty or single-element list and returns
        // longer lists as they are.
        return CollectionsKt.optimizeReadOnlyList(list);
    }

    public static void l() {
        // Always throws an ArithmeticException.
        CollectionsKt.throwIndexOverflow();
    }

    public static <T> int m(Iterable<? extends T> iterable, int defaultValue) {
        // Uses the real size only when the iterable is a Collection; otherwise returns
        // defaultValue.
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultValue);
    }

    public static <T extends Comparable<? super T>> void n(List<T> list) {
        CollectionsKt.sort(list);
    }

    public static <T> boolean o(Collection<? super T> collection, Iterable<? extends T> iterable) {
        return CollectionsKt.addAll(collection, iterable);
    }

    public static <T> boolean p(Collection<? super T> collection, T[] elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    public static <T> Sequence<T> q(Iterable<? extends T> iterable) {
        return CollectionsKt.asSequence(iterable);
    }

    public static <T> List<T> r(List<? extends T> list, int count) {
        // A negative count throws; a count at or above the size gives an empty list.
        return CollectionsKt.dropLast(list, count);
    }

    public static <T> T t(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /**
     * Kotlin's joinTo$default is synthetic, out of javac's reach, so the defaults it takes for the
     * bits of mask (4: ", ", 8 and 16: "", 32: no limit, 64: "...", 128: no transform) are taken here.
     */
    public static Appendable v(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // With every default bit set, [1, 2, 3] appends "1, 2, 3"; with limit 2 instead, it
        // appends "1, 2, ...".
        return CollectionsKt.joinTo(iterable, buffer, (mask & 4) != 0 ? ", " : separator, (mask & 8) != 0 ? "" : prefix,
                (mask & 16) != 0 ? "" : postfix, (mask & 32) != 0 ? -1 : limit, (mask & 64) != 0 ? "..." : truncated,
                (mask & 128) != 0 ? null : transform);
    }

    public static <T> T y(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> List<T> z(Collection<? extends T> collection, Iterable<? extends T> iterable) {
        // Returns a new list with the collection's elements followed by the iterable's.
        return CollectionsKt.plus(collection, iterable);
    }
}
