/*
 * A thin wrapper that passes each put and get unchanged to app.preferences.PreferenceHelper, so
 * HRM keys live in that shared store.
 */
package hrm;

import android.content.Context;

import app.preferences.PreferenceHelper;

/**
 * The HRM part's settings and sync times. They are kept in the e-learning preferences
 * (PreferenceHelper), where AttendanceView reads hrm_sync_status through MainView.eLearningPrefs.
 */
public class HrmPreferenceHelper {

    private final PreferenceHelper preferences;

    private HrmPreferenceHelper(Context context) {
        // Uses the application context, so a helper created from an Activity does not keep that
        // Activity alive.
        preferences = PreferenceHelper.getInstance(context.getApplicationContext());
    }

    public static HrmPreferenceHelper getInstance(Context context) {
        return new HrmPreferenceHelper(context);
    }

    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
    }

    public void putString(String key, String value) {
        preferences.putString(key, value);
    }

    public String getString(String key) {
        return preferences.getString(key);
    }
}
