/*
 * Adds a LibraryVersion to the container's set whose version text is computed from the Android
 * Context each time the component is created. The stored name provider turns that Context into the
 * version string.
 */
package app.components;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class ContextComponentFactory implements ComponentFactory {

    private final String componentName;
    private final LibraryComponents.NameProvider nameProvider;

    private ContextComponentFactory(String name, LibraryComponents.NameProvider process) {

        componentName = name;
        nameProvider = process;
    }

    public static ComponentFactory create(String name, LibraryComponents.NameProvider format) {

        return new ContextComponentFactory(name, format);
    }

    @Override
    public Object create(ComponentContainer container) {
        // Fetches the Context from the container on each create call and pairs it with the fixed
        // component name.
        return LibraryVersion.create(componentName, nameProvider.provideName(container.get(Context.class)));
    }
}
