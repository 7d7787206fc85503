package com.jalnoren.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.jalnoren.app.App;

import java.io.File;

/**
 * Sizes and path of the shared (SD) storage.
 */
public class SdUtil {

    private static boolean mounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File dir() {
        return mounted() ? Environment.getExternalStorageDirectory() : App.get().getFilesDir();
    }

    public static long getSDTotalSizeByte() {
        StatFs fs = new StatFs(dir().getPath());
        return fs.getBlockCountLong() * fs.getBlockSizeLong();
    }

    public static long getSDAvailableSizeByte() {
        StatFs fs = new StatFs(dir().getPath());
        return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
    }

    /** The total size in words, e.g. "32.00 GB". */
    public static String getSDTotalSize() {
        return Formatter.formatFileSize(App.get(), getSDTotalSizeByte());
    }

    /** The available size in words, e.g. "1.50 GB". */
    public static String getSDAvailableSize() {
        return Formatter.formatFileSize(App.get(), getSDAvailableSizeByte());
    }

    /** The shared storage's path, "" when it is not mounted. */
    public static String getSDCardPath() {
        return mounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }

    /** The bytes the game may use: the available size less the reserve kept for the system, at least 0. */
    public static long getGameSDAvailableSizeByte(long reserveByte) {
        return Math.max(0, getSDAvailableSizeByte() - reserveByte);
    }

    /** Whether the app may write the shared storage. */
    public static boolean hasSDCardPermission() {
        return mounted() && App.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
