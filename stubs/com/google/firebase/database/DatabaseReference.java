package com.google.firebase.database;

import java.security.SecureRandom;

/**
 * Stand-in (stubs/) for a location in the Firebase Realtime Database: the database and the path
 * ("" for the root).
 */
public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    /**
     * No check of the path here; Firebase throws DatabaseException for paths holding '.', '#',
     * '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "");
    }

    /**
     * Kept as a no-op: the whole tree is in memory.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * Returns nothing here; Firebase's returns a Task that completes when the write is committed.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }

    /**
     * A new child with a unique key that sorts after every key pushed before it: 8 characters of
     * the time in milliseconds, then 12 random ones, counted up when the time repeats.
     */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        char[] key = new char[20];
        synchronized (DatabaseReference.class) {
            if (now == lastPushTime) {
                int i = 11;
                while (i >= 0 && lastRandom[i] == 63) {
                    lastRandom[i--] = 0;
                }
                if (i >= 0) {
                    lastRandom[i]++;
                }
            } else {
                for (int i = 0; i < 12; i++) {
                    lastRandom[i] = RANDOM.nextInt(64);
                }
                lastPushTime = now;
            }
            for (int i = 7; i >= 0; i--) {
                key[i] = PUSH_CHARS.charAt((int) (now % 64));
                now /= 64;
            }
            for (int i = 0; i < 12; i++) {
                key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
            }
        }
        return child(new String(key));
    }

    /**
     * Runs the handler on the current value and writes what it leaves, unless it aborts; then
     * reports the outcome, with the value as it stands, on the main thread.
     */
    public void runTransaction(Transaction.Handler handler) {
        // Runs the handler once, at once, on the calling thread; Firebase runs it on its own
        // thread and may run it again.
        synchronized (database) {
            MutableData data = new MutableData(Values.toPlain(database.read(path)));
            Transaction.Result result = handler.doTransaction(data);
            if (result.success) {
                setValue(data.getValue());
            }
            DataSnapshot snapshot = new DataSnapshot(this, database.read(path));
            database.deliver(null, () -> handler.onComplete(null, result.success, snapshot));
        }
    }

    @Override
    public String toString() {
        return database.url(path);
    }
}
