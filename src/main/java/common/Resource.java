/*
 * Wraps one value so it is consumed once: the first call to getContentIfNotHandled or one of its
 * aliases returns it and sets handled, later calls return null, and the peek getters ignore the
 * flag.
 */
package common;

/**
 * One value handed from a view model to its observers as a one-time event: getData, getFlag
 * and getContentIfNotHandled give it once (then null), getTag, getValue and peekContent always.
 */
public class Resource<T> {

    private final T content;
    private boolean handled;

    public Resource(T content) {
        this.content = content;
    }

    public T getData() {
        return getContentIfNotHandled();
    }

    /**
     * getContent also consumes the value, like getData and getFlag.
     */
    public T getContent() {
        return getContentIfNotHandled();
    }

    public T getFlag() {
        return getContentIfNotHandled();
    }

    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    public T getTag() {
        return peekContent();
    }

    public T getValue() {
        return peekContent();
    }

    public T peekContent() {
        return content;
    }
}
