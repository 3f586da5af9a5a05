package com.google.firebase.storage;

/**
 * Stand-in (stubs/) for a location in Firebase Storage: the storage and the path ("" for the
 * root).
 */
public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }
}
