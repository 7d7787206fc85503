/*
 * Shows a short toast with the application context through UIUtil.runOnUiThread, so any thread may
 * call it.
 */
package com.jalnoren.utils;

import android.widget.Toast;

import com.jalnoren.app.App;

/**
 * Short toasts on the main thread.
 */
public class ToastUtil {

    public static void showToastShort(final String msg) {
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
