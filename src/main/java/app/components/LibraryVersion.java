/*
 * Holds a library's name and version as an immutable pair, built only through create. No equals or
 * hashCode is defined, so a set of these, as in LibraryVersionStore, tells entries apart by
 * identity.
 */
package app.components;

/**
 * A library's name and version, as its component declares them. Firebase's own class of this kind
 * cannot be reached outside its package.
 */
final class LibraryVersion {

    private final String libraryName;
    private final String version;

    private LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }

    String getLibraryName() {
        return libraryName;
    }

    String getVersion() {
        return version;
    }
}
