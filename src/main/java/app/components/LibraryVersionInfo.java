package app.components;

import java.util.Iterator;
import java.util.Set;

import z7.q_2;

/**
 * Extracts library version info from all registered library components in the current app.
 */
public class LibraryVersionInfo implements HeartBeatInfo {

    private final String libraryInfo;
    private final LibraryVersionStore libraryStore;

    LibraryVersionInfo(Set<LibraryVersion> libraries, LibraryVersionStore dStore) {

        // Registered libraries are formatted once here. Store entries are read again on every
        // getVersionString call.
        this.libraryInfo = formatLibraries(libraries);
        this.libraryStore = dStore;
    }

    public static z7.d_2<HeartBeatInfo> getComponent() {

        return z7.d_2.a(HeartBeatInfo.class)
                .b(q_2.j(LibraryVersion.class))
                .f(SingletonComponentFactory.getFactory())
                .d();
    }

    /**
     * Entries are joined with single spaces and no trailing space, e.g. "a/1 b/2". An empty set
     * gives "".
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
    public String getVersionString() {

        // The separating space is added only when the store has entries, so the result never ends
        // with a space.
        if (libraryStore.getLibraryVersions().isEmpty()) {
            return libraryInfo;
        }

        return libraryInfo + ' ' + formatLibraries(libraryStore.getLibraryVersions());
    }
}
