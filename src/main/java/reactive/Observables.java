package reactive;

import io.reactivex.Observable;

import org.reactivestreams.Publisher;

public final class Observables {

    /**
     * Wraps the publisher as an Observable through Observable.fromPublisher.
     */
    public static <T> Observable<T> create(Publisher<? extends T> parent) {
        return Observable.fromPublisher(parent);
    }
}
