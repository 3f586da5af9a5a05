package reactive;

import producer.Producer;

public final class Observables extends ObservablesBase {

    /**
     * Wraps the producer as a Source through Sources.from.
     */
    public static <T> Source<T> create(Producer<? extends T> parent) {
        return Sources.from(parent);
    }
}
