/*
 * Thin wrappers over android.util.Log. Area methods append a suffix to the shared tag, e.g. ad
 * lines go under Jalnoren_AD.
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * Log lines by area; ad lines carry a level (1 info, 2 error, 3 data).
 */
public class LogUtil {
    private static final String TAG = "Jalnoren";

    public static void ad(String msg, int level) {
        // Only level 2 logs as an error; 1, 3 and any other value log as info.
        if (level == 2) {
            Log.e(TAG + "_AD", msg);
        } else {
            Log.i(TAG + "_AD", msg);
        }
    }

    public static void biapLog(String msg) {
        Log.i(TAG + "_BIAP", msg);
    }

    public static void inter(String msg) {
        Log.i(TAG + "_INTER", msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
