/*
 * Publishes a user agent string that lists every LibraryVersion in the container's set, followed
 * by any entries held in the LibraryVersionStore. Each entry is written as name/version, and
 * entries are joined by single spaces.
 */
package app.components;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

/**
 * Extracts library version info from all registered library components in the current app.
 */
public class LibraryVersionInfo implements UserAgentPublisher {

    private final String libraryInfo;
    private final LibraryVersionStore libraryStore;

    LibraryVersionInfo(Set<LibraryVersion> libraries, LibraryVersionStore dStore) {

        // Registered libraries are formatted once here. Store entries are read again on every
        // getUserAgent call.
        this.libraryInfo = formatLibraries(libraries);
        this.libraryStore = dStore;
    }

    public static Component<UserAgentPublisher> getComponent() {

        // Declares a dependency on the whole LibraryVersion set, so the factory receives every
        // intoSet contribution.
        return Component.builder(UserAgentPublisher.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(SingletonComponentFactory.getFactory())
                .build();
    }

    /**
     * Joins entries in the set's iteration order. For example, {a 1.0, b 2.0} gives "a/1.0 b/2.0".
     * An empty set gives an empty string.
     */
    private static String formatLibraries(Set<LibraryVersion> libraries) {

        StringBuilder builder = new StringBuilder();

        for (Iterator<LibraryVersion> iterator = libraries.iterator(); iterator.hasNext(); ) {

            LibraryVersion library = iterator.next();
            builder.append(library.getLibraryName()).append('/').append(library.getVersion());

            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    @Override
    public String getUserAgent() {

        // With an empty store, the registered list is returned unchanged. Otherwise the store's
        // entries follow one space, so an empty registered list leaves a leading space.
        if (libraryStore.getLibraryVersions().isEmpty()) {
            return libraryInfo;
        }

        return libraryInfo + ' ' + formatLibraries(libraryStore.getLibraryVersions());
    }
}
