package com.meltelix.homemaking.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store: one SharedPreferences file under the given name.
 */
public class PrefsStore {

    private final SharedPreferences preferences;

    public PrefsStore(Context context, String name) {
        // MODE_PRIVATE: only this app can read the file.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never saved or has been removed.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background. A read straight afterwards already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
