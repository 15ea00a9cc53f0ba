/*
 * Wraps the app_preference SharedPreferences file in a lazily built singleton that reads through
 * CleanApp's instance. Getters return false, 0 or 0L for a missing key, and every put is written
 * with apply.
 */
package com.ralrobex.playfun.gp.applock;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import com.ralrobex.playfun.gp.CleanApp;

/**
 * The app's flags and counters, kept in one preferences file.
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("app_preference", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance() {
        // Rebuilt whenever CleanApp's instance is not the context the helper was built with, so
        // reads and writes always go through the current application.
        if (instance == null || instance.context != CleanApp.getInstance()) {
            instance = new PreferenceHelper(CleanApp.getInstance());
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * apply updates the in-memory values at once and writes the file in the background, so a read
     * right after sees the new set.
     */
    public void putStringSet(String key, Set<String> values) {
        preferences.edit().putStringSet(key, values).apply();
    }
}
