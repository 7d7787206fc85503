package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * The app's manifest meta-data as text.
 */
public class ManifestUtil {

    /**
     * The meta-data value under key as a string ("" when absent). A value aapt stored as a number
     * (an all-digit id) comes back as its text.
     */
    public static String getValueWithSubString(String key) {
        Object value = App.getMetaData().get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
