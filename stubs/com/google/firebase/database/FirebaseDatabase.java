package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in (stubs/) for the Firebase Realtime Database entry point (firebase-database is not
 * served): one in-memory data tree per FirebaseApp, registered by firebase.StandInRegistrar.
 * Writes replace the nodes along their path (old trees stay as they were); what changed for each
 * listener is worked out at once and told to it on the main thread, as the real client does.
 */
public class FirebaseDatabase {

    private final FirebaseApp app;
    private boolean persistenceEnabled;
    private TreeMap<String, Object> root = Values.node();
    private final List<Query.Registration> registrations = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return app.get(FirebaseDatabase.class);
    }

    public FirebaseApp getApp() {
        return app;
    }

    /**
     * Kept as a flag only: the data lives in memory either way.
     */
    public void setPersistenceEnabled(boolean enabled) {
        // No check of call order here; Firebase throws DatabaseException when this comes after the
        // database was first used.
        persistenceEnabled = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized Object read(String path) {
        return Values.at(root, path);
    }

    synchronized void write(String path, Object value) {
        TreeMap<String, Object> before = root;
        // Keys are not checked here; Firebase throws DatabaseException for keys holding '.', '#',
        // '$', '[', ']' or '/'.
        Object tree = Values.toTree(value);
        root = Values.with(root, Values.segments(path), 0, tree);
        if (root == null) {
            root = Values.node();
        }
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            if (registrations.contains(registration)) {
                registration.changed(Values.at(before, registration.query.path), Values.at(root, registration.query.path), false);
            }
        }
    }

    synchronized void register(Query.Registration registration) {
        registrations.add(registration);
        registration.changed(null, Values.at(root, registration.query.path), true);
    }

    /**
     * Runs the call on the main thread later, unless it belongs to a listener removed by then.
     */
    void deliver(Query.Registration registration, Runnable call) {
        mainThread.post(() -> {
            if (registration == null || isRegistered(registration)) {
                call.run();
            }
        });
    }

    private synchronized boolean isRegistered(Query.Registration registration) {
        return registrations.contains(registration);
    }

    synchronized void unregister(String path, Object listener) {
        for (Iterator<Query.Registration> it = registrations.iterator(); it.hasNext(); ) {
            Query.Registration registration = it.next();
            if (registration.listener == listener && Objects.equals(registration.query.path, path)) {
                it.remove();
            }
        }
    }

    String url(String path) {
        // Built from the project id here; Firebase uses the database URL from the app's options.
        StringBuilder url = new StringBuilder("https://")
                .append(app.getOptions().getProjectId() == null ? "stand-in" : app.getOptions().getProjectId())
                .append(".firebaseio.com");
        for (String segment : Values.segments(path)) {
            url.append('/').append(android.net.Uri.encode(segment));
        }
        return url.toString();
    }
}
