/*
 * Creates one instance over Cyribex.getContext() on first use and wraps boolean and string reads
 * and writes of a single SharedPreferences file.
 */
package com.cyribex.mobile_controller.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyribex.mobile_controller.app.Cyribex;

/**
 * The app's SharedPreferences, one private file. A key that was never stored returns the
 * caller's default.
 */
public class Preference {

    private static final String PREFERENCE_NAME = "cyribex_preference";

    private static volatile Preference instance;

    private final SharedPreferences preferences;

    private Preference(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static Preference getInstance() {
        // The volatile field lets the lock be skipped once the instance exists, and the second
        // check stops two threads from each building one.
        if (instance == null) {
            synchronized (Preference.class) {
                if (instance == null) {
                    instance = new Preference(Cyribex.getContext());
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the value, but no success result comes back.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
