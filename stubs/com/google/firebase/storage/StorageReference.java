package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in (stubs/) for a location in Firebase Storage: the storage and the path ("" for the
 * root). Files are kept under the app's files folder ("firebase-storage/<path>"), and their
 * download URL is that file's URL.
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

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public StorageReference getParent() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : new StorageReference(storage, slash < 0 ? "" : path.substring(0, slash));
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Copies the content at uri to this location; the task fails when it cannot be read.
     */
    public Task<StorageReference> putFile(Uri uri) {
        Context context = storage.getApp().getApplicationContext();
        File file = file();
        file.getParentFile().mkdirs();
        // Copies on the calling thread and returns a task that has already finished, while
        // Firebase uploads in the background through an UploadTask whose result is a TaskSnapshot.
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, count);
            }
            return Tasks.forResult(this);
        } catch (IOException | RuntimeException e) {
            file.delete();
            return Tasks.forException(e);
        }
    }

    /**
     * The URL the stored file is read from; the task fails when nothing is stored here.
     */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        // A file URI of the local copy, where Firebase gives an https download URL.
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.forException(new IOException("Object does not exist at location " + path));
    }

    private File file() {
        return new File(new File(storage.getApp().getApplicationContext().getFilesDir(), "firebase-storage"), path);
    }

    @Override
    public String toString() {
        return "gs://stand-in/" + path;
    }
}
