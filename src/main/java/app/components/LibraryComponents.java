/*
 * Adds LibraryVersion entries to the container's set in one of two ways: with a fixed name and
 * version, or with a version computed from the Context when the component is built.
 */
package app.components;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryComponents {

    public interface NameProvider<T> {
        String provideName(T t);
    }

    public static Component<?> libraryComponent(String name, String version) {
        return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    public static Component<?> contextComponent(String name, NameProvider<Context> formatter) {

        // The required Context dependency lets ContextComponentFactory fetch the Context from the
        // container.
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(ContextComponentFactory.create(name, formatter))
                .build();
    }
}
