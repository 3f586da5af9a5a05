package app.components;

import android.content.Context;

import z7.q_2;

public class LibraryComponents {

    public interface NameProvider<T> {
        String provideName(T t);
    }

    /**
     * The name and version are fixed when the component is declared.
     */
    public static z7.d_2<?> libraryComponent(String name, String version) {
        return z7.d_2.g(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    /**
     * The version is not known here; the formatter derives it once a Context is available.
     */
    public static z7.d_2<?> contextComponent(String name, NameProvider<Context> formatter) {

        return z7.d_2.h(LibraryVersion.class)
                .b(q_2.i(Context.class))
                .f(ContextComponentFactory.create(name, formatter))
                .d();
    }
}
