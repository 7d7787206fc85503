/*
 * Reads a whole asset into a string through the App's asset manager. It copies in 8 KB chunks and
 * decodes as UTF-8 only at the end, so a multibyte character split across chunks stays whole.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reading files as text.
 */
public class IOUtil {

    /** The asset's text (UTF-8), null when it can't be read. */
    public static String getJsonFromAssets(String path) {
        try (InputStream in = App.get().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            LogUtil.e("getJsonFromAssets " + path + ": " + e.getMessage());
            // Null, not "", marks failure; the cause goes to the error log.
            return null;
        }
    }
}
