/*
 * Wraps one private SharedPreferences file, fetched from the application context on each call, so
 * every reader and writer sees the same keys. Getters return the given default when a key is
 * absent. Writes use apply(), which updates memory at once and writes to disk in the background
 * without reporting failure.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

import java.util.Map;

/**
 * The app's own preferences (one SharedPreferences file).
 */
public class SpUtil {
    /**
     * Changing this name points every caller at a new, empty file.
     */
    private static final String NAME = "jalnoren_sp";

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** Stores every entry of the map in one edit. */
    public static void putStringMap(Map<String, String> map) {
        // One editor for all entries means a single apply, so readers see the whole map at once.
        // An empty map changes nothing.
        SharedPreferences.Editor editor = sp().edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static void removeKeys(String... keys) {
        // All removals go through one edit as well. With no keys, nothing is removed.
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
