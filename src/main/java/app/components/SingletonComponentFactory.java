package app.components;

/**
 * One shared stateless instance; every call to a builds a fresh LibraryVersionInfo.
 */
final class SingletonComponentFactory implements z7.h_2 {

    private static final SingletonComponentFactory INSTANCE = new SingletonComponentFactory();

    private SingletonComponentFactory() {}

    public static z7.h_2 getFactory() {

        return INSTANCE;
    }

    @Override
    public Object a(z7.e_2 container) {

        // Set from the container plus the store singleton, in constructor order.
        return new LibraryVersionInfo(
                container.d(LibraryVersion.class),
                LibraryVersionStore.getInstance()
        );
    }
}
