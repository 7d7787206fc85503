/*
 * Keeps string key-value pairs per identity in one private preferences file: each identity's pairs
 * form a JSON object stored as a string under the identity's name. Every change loads that object,
 * edits it and saves it back, and the public methods are synchronized so two changes in this
 * process cannot lose each other's edits. An identity left with no keys is removed from the file
 * rather than stored as an empty object.
 */
package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * The per-identity key chain: each caller (identity) has its own keys, stored as one JSON object
 * per identity.
 */
public class KeyChainProxy {
    private static final String NAME = "jalnoren_akeychain";
    private static KeyChainProxy instance;

    public static synchronized KeyChainProxy get() {
        if (instance == null) {
            instance = new KeyChainProxy();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return App.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing entry, or stored JSON that is not an object, gives a new empty object rather than
     * null, so callers can read and add to the result directly.
     */
    private JsonObject load(String identity) {
        String json = sp().getString(identity, null);
        if (json != null) {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private void save(String identity, JsonObject data) {
        if (data.size() == 0) {
            sp().edit().remove(identity).apply();
        } else {
            sp().edit().putString(identity, data.toString()).apply();
        }
    }

    /** Stores the value under the identity's key; a null value removes the key. */
    public synchronized void platformPutExtra(String key, String value, String identity) {
        JsonObject data = load(identity);
        if (value == null) {
            data.remove(key);
        } else {
            data.addProperty(key, value);
        }
        save(identity, data);
    }

    public synchronized String platformGetExtra(String key, String def, String identity) {
        JsonElement value = load(identity).get(key);
        // A stored JSON null is treated like a missing key and gives def.
        return value == null || value.isJsonNull() ? def : value.getAsString();
    }

    public synchronized void platformRemoveKey(String key, String identity) {
        JsonObject data = load(identity);
        data.remove(key);
        save(identity, data);
    }

    /** Every identity's keys: {"identity": {"key": "value"}}. */
    public synchronized String getAllData() {
        JsonObject all = new JsonObject();
        // Each preference key is an identity, so the result has one entry per identity holding its
        // parsed object.
        for (Map.Entry<String, ?> entry : sp().getAll().entrySet()) {
            all.add(entry.getKey(), load(entry.getKey()));
        }
        return all.toString();
    }
}
