/*
 * Keeps one process-wide wrapper around the app's private SharedPreferences file and saves values
 * synchronously, telling an optional listener which key changed after each save.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    /**
     * The field is volatile so that double-checked locking in getInstance sees a fully built
     * instance.
     */
    private static volatile SettingsStore instance=null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private ChangeListener changeListener=null;

    @SuppressLint("CommitPrefEdits")
    private SettingsStore(Context context) {
        // Only the first caller's context is used; later calls to getInstance ignore theirs.
        prefs = context.getSharedPreferences("richreachchat", Context.MODE_PRIVATE);
        // A single editor is shared by every save.
        editor = prefs.edit();
    }

    public static SettingsStore getInstance(Context context){
        if(instance==null){
            synchronized (SettingsStore.class) {
                if(instance==null) {
                    instance = new SettingsStore(context);
                }
            }
        }
        return instance;
    }

    private void notifyListener(String name){
        if(changeListener!=null){
            changeListener.onValueChanged(name);
        }
    }


    public void saveBoolean(String name, boolean value){
        editor.putBoolean(name, value);
        // commit writes synchronously and blocks the caller; the listener runs only after the
        // write.
        editor.commit();
        notifyListener(name);
    }

    public void saveString(String name, String value){
        editor.putString(name, value);
        editor.commit();
        notifyListener(name);
    }

    public  interface ChangeListener{
        public void onValueChanged(String name);
    }

}
