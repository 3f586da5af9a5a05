package util.ordering;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Static entry points that pass straight through to Kotlin's ComparisonsKt.
 */
public final class NaturalOrdering {
  public static <T extends Comparable<?>> int compareValues(T left, T right) {
    return ComparisonsKt.compareValues(left, right);
  }

  public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
    return ComparisonsKt.naturalOrder();
  }
}
