/*
 * Both public overloads feed decode, then write, so a missing or undecodable file, a bad size, an
 * uncreatable folder or a failed compress all surface as IOException rather than null. The scaled
 * bitmap is written at quality 90.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Scales an image file and writes the result to another file (PNG, WEBP or JPEG by its name).
 */
public class BitmapUtil {

    /** Scales each side by the factor (0.5 halves them). */
    public static void scaleImage(Context context, String pathIn, String pathOut, float scale) throws IOException {
        Bitmap src = decode(pathIn);
        // Sides round to the nearest pixel: a 101x50 image at 0.5 gives 51x25 (50.5 rounds up). A
        // factor that rounds a side to 0 is refused by write.
        write(src, Math.round(src.getWidth() * scale), Math.round(src.getHeight() * scale), pathOut);
    }

    /** Scales the image to the given width and height. */
    public static void scaleImage(Context context, String pathIn, String pathOut, int width, int height) throws IOException {
        write(decode(pathIn), width, height, pathOut);
    }

    private static Bitmap decode(String path) throws IOException {
        Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }

    private static void write(Bitmap src, int width, int height, String pathOut) throws IOException {
        // createScaledBitmap rejects sizes of zero or less; checking first turns them into an
        // IOException.
        if (width <= 0 || height <= 0) {
            throw new IOException("bad size " + width + "x" + height);
        }
        Bitmap out = Bitmap.createScaledBitmap(src, width, height, true);
        File file = new File(pathOut);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // The extension picks the format whatever its case, e.g. out.PNG gives PNG; any other name
        // gets JPEG.
        String name = pathOut.toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG ignores the quality; a false from compress becomes an IOException, and the
            // stream is still closed.
            if (!out.compress(format, 90, os)) {
                throw new IOException("cannot write " + pathOut);
            }
        }
    }
}
