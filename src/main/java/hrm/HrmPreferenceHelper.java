package hrm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The HRM part's settings and sync times, kept in one private preferences file.
 */
public class HrmPreferenceHelper {

    private final SharedPreferences preferences;

    private HrmPreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hrm", Context.MODE_PRIVATE);
    }

    public static HrmPreferenceHelper getInstance(Context context) {
        return new HrmPreferenceHelper(context);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
