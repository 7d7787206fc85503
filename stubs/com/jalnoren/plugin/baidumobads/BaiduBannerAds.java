// Stand-in for the Baidu ad SDK's banner and splash (open-screen) ads, used by PluginBaiduMobAds.
package com.jalnoren.plugin.baidumobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.base.BaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IOpenScreen;

/**
 * An ad fills when its unit id is non-empty and fails otherwise. A banner reports request at
 * once, then create and exposure on the main looper; a tap is a click that leaves the app. A
 * splash loads on the main looper, shows in the caller's container and closes itself after
 * SPLASH_MILLIS, or on a tap after the click.
 */
public class BaiduBannerAds {
    public static final long SPLASH_MILLIS = 3000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean splashReady;

    static boolean hasUnit(AdConfigItemBean item) {
        return item != null && !TextUtils.isEmpty(item.getAdUnitId());
    }

    static String name(AdConfigItemBean item) {
        return item.getAdFormat() + "_" + item.getAdUnitId();
    }

    /**
     * The banner is a plain coloured text view with no creative fetched, and fill depends only on
     * a non-empty unit id, unlike the Baidu SDK, which gets its ads from its servers.
     */
    static View createBanner(Context context, final AdConfigItemBean item, final IBannerCallback callback) {
        final String name = name(item);
        final BaseBanner banner = new BaseBanner(context);
        TextView text = new TextView(context);
        text.setText("Baidu " + name);
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.rgb(33, 150, 243));
        text.setTextColor(Color.WHITE);
        banner.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(name);
                callback.onLeaveApp(name);
            }
        });
        callback.onRequest(name);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!hasUnit(item)) {
                    callback.onError(name, "no ad unit");
                    return;
                }
                callback.onCreate(name);
                callback.onExposure(name);
            }
        });
        return banner;
    }

    static void loadSplash(final AdConfigItemBean item, final IOpenScreen.LoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                splashReady = hasUnit(item);
                if (splashReady) {
                    callback.onLoaded();
                } else {
                    callback.onLoadFail("no ad unit");
                }
            }
        });
    }

    static boolean isSplashReady() {
        return splashReady;
    }

    /**
     * The splash is a text view shown in the container, with no ad fetched or displayed, unlike
     * the Baidu SDK's splash ad.
     */
    static void showSplash(final ViewGroup container, final IShowOpenScreenCallback callback) {
        splashReady = false;
        final TextView splash = new TextView(container.getContext());
        splash.setText("Baidu Splash");
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(Color.rgb(13, 71, 161));
        splash.setTextColor(Color.WHITE);
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (splash.getParent() == null) return;
                container.removeView(splash);
                callback.onClose();
            }
        };
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
                close.run();
            }
        });
        container.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callback.onShow();
        handler.postDelayed(close, SPLASH_MILLIS);
    }
}
