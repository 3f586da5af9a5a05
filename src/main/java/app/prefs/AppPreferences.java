package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device and screen settings that do not depend on the signed-in user, kept in one private
 * preferences file.
 */
public class AppPreferences {

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("corporate_app", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }

    public int getDisplayHeight() {
        return preferences.getInt("display_height", 0);
    }

    public void setDisplayHeight(int height) {
        preferences.edit().putInt("display_height", height).commit();
    }

    public int getDisplayWidth() {
        return preferences.getInt("display_width", 0);
    }

    public void setDisplayWidth(int width) {
        preferences.edit().putInt("display_width", width).commit();
    }
}
