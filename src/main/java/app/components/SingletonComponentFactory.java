/*
 * Provides the factory behind LibraryVersionInfo's component. It pairs the container's
 * LibraryVersion set with the shared LibraryVersionStore instance.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * One shared stateless instance; every call to create builds a fresh LibraryVersionInfo.
 */
final class SingletonComponentFactory implements ComponentFactory {

    /**
     * Created once at class load, and getFactory returns this same object on every call.
     */
    private static final SingletonComponentFactory INSTANCE = new SingletonComponentFactory();

    private SingletonComponentFactory() {}

    public static ComponentFactory getFactory() {

        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {

        return new LibraryVersionInfo(
                container.setOf(LibraryVersion.class),
                LibraryVersionStore.getInstance()
        );
    }
}
