/*
 * A process-wide singleton over one private SharedPreferences file that reads values with fixed
 * defaults and commits each write at once, then tells a single optional listener which key
 * changed. Every write goes through one Editor created in the constructor.
 */
package app.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private static volatile PreferenceHelper instance;
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	private PreferenceChangeListener listener;

	/**
	 * The editor is created once and reused; each put commits right away, so edits never pile up.
	 * Only the context from the first getInstance call is used.
	 */
	@SuppressLint("CommitPrefEdits")
	private PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences("richreachelearning", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Double-checked locking: the volatile field makes the constructed instance visible to other
	 * threads, and later calls ignore their context.
	 */
	public static PreferenceHelper getInstance(final Context context) {
		if (null == instance) {
			synchronized (PreferenceHelper.class) {
				if (null == instance) {
					instance = new PreferenceHelper(context);
				}
			}
		}
		return instance;
	}

	public interface PreferenceChangeListener {
		void onPreferenceChanged(String key);
	}

	private void notifyListener(String key) {

		if(null != listener) {
			listener.onPreferenceChanged(key);
		}

	}

	/**
	 * A missing key reads as false, so an absent value cannot be told apart from a stored false.
	 */
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	/**
	 * A missing key reads as an empty string, so it looks the same as a stored empty value.
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread before the listener is told, and the
		// listener runs on that same thread.
		editor.commit();
		notifyListener(key);
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
		notifyListener(key);
	}

	/**
	 * Only one listener is kept: setting another replaces it, and null stops notifications.
	 */
	public void setListener(PreferenceChangeListener listener) {
		this.listener = listener;
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
		notifyListener(key);
	}

}
