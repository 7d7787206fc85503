package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The key chain: a key-value store of the platform kept apart from the game's preferences.
 */
public class KeyChainUtil {
    private static final String NAME = "jalnoren_keychain";
    private static KeyChainUtil instance;

    public static synchronized KeyChainUtil get() {
        if (instance == null) {
            instance = new KeyChainUtil();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return App.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setKeyChain(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** The stored value, "" for a key with no entry. */
    public String getKeyChain(String key) {
        return sp().getString(key, "");
    }

    public void deleteKeyChain(String key) {
        sp().edit().remove(key).apply();
    }
}
