package util.ordering;

import java.util.Comparator;

/**
 * Static entry points that pass straight through to ComparatorSupport.
 */
public final class NaturalOrdering extends Ordering {
  public static <T extends Comparable<?>> int compareValues(T left, T right) {
    return ComparatorSupport.compareValues(left, right);
  }

  public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
    return ComparatorSupport.naturalOrder();
  }
}
