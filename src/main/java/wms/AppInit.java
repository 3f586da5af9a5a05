/*
 * Wraps one private SharedPreferences file named "wms" behind typed put and get calls. Every
 * getInstance call builds a new wrapper, but all of them use the same file, opened through the
 * application context so no activity is held. Writes use commit, which blocks until the value is
 * stored.
 */
package wms;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The WMS part's settings and sync times, kept in one private preferences file.
 */
public class AppInit {

    private final SharedPreferences preferences;

    private AppInit(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("wms", Context.MODE_PRIVATE);
    }

    public static AppInit getInstance(Context context) {
        return new AppInit(context);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * A key never written reads as an empty string rather than null.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * A key never written reads as false.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
