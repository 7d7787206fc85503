/*
 * Tests whether an asset exists by opening it and closing it at once.
 */
package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asset lookups.
 */
public class AssetsUtil {

    /** Whether the asset file exists. */
    public static boolean checkFileExist(Context context, String path) {
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            // Any IOException, not only a missing file, reads as absent.
            return false;
        }
    }
}
