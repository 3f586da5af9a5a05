package app.components;

import android.content.Context;

/**
 * The name is fixed at creation. The version is computed on each call from the container's
 * Context.
 */
final class ContextComponentFactory implements z7.h_2 {

    private final String componentName;
    private final LibraryComponents.NameProvider nameProvider;

    private ContextComponentFactory(String name, LibraryComponents.NameProvider process) {

        componentName = name;
        nameProvider = process;
    }

    public static z7.h_2 create(String name, LibraryComponents.NameProvider format) {

        return new ContextComponentFactory(name, format);
    }

    @Override
    public Object a(z7.e_2 container) {
        // The provider's return value becomes the version half of the LibraryVersion.
        return LibraryVersion.create(componentName, nameProvider.provideName(container.a(Context.class)));
    }
}
