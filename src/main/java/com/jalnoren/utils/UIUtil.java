package com.jalnoren.utils;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalnoren.app.App;

import java.util.Locale;

/**
 * Screen, locale and main-thread helpers.
 */
public class UIUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static int dip2Px(int dip) {
        return (int) (dip * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void drawBackgroundWithId(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The system language, e.g. "zh" or "en". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The language as the ad server takes it: 1 Chinese, 2 any other. */
    public static int getLanguageInt() {
        return "zh".equals(getLanguage()) ? 1 : 2;
    }

    public static boolean isTablet() {
        return (App.get().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Runs now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** Posts to the main thread; a failing task is logged, not thrown. */
    public static void postTaskSafely(final Runnable task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    LogUtil.e("postTaskSafely: " + e);
                }
            }
        });
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Starts an activity from the current one, for a result. */
    public static void startActivityForResult(Intent intent) {
        App.get().getCurAct().startActivityForResult(intent, 0);
    }
}
