/*
 * Keeps one eagerly created instance holding a set of LibraryVersion. getLibraryVersions hands out
 * a read-only view, so callers see later changes to the set but cannot add or remove entries.
 */
package app.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The process-wide store of library versions held outside the component containers.
 */
final class LibraryVersionStore {

    private static final LibraryVersionStore INSTANCE = new LibraryVersionStore();

    private final Set<LibraryVersion> libraryVersions = new HashSet<>();

    private LibraryVersionStore() {}

    static LibraryVersionStore getInstance() {
        return INSTANCE;
    }

    Set<LibraryVersion> getLibraryVersions() {
        return Collections.unmodifiableSet(libraryVersions);
    }
}
