// Stand-in for the BannerManager plugin (the second banner's renderer; outside code).
package com.jalnoren.plugin.bannermanager;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugins.interfaces.IBannerManager;

/**
 * Builds the second banner ("bannerB") for the item: reports request at once, then create and
 * exposure on the main looper, or an error when the item has no unit id; a tap is a click that
 * leaves the app.
 */
public class PluginBannerManager extends BasePlugin implements IBannerManager {
    private static final String NAME = "bannerB";

    @Override
    public View createBannerView(final AdConfigItemBean item, final IBannerCallback callback) {
        BaseBanner banner = new BaseBanner(App.get());
        TextView text = new TextView(App.get());
        text.setText(NAME + " " + item.getAdUnitId());
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.rgb(76, 175, 80));
        banner.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(NAME);
                callback.onLeaveApp(NAME);
            }
        });
        callback.onRequest(NAME);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(item.getAdUnitId())) {
                    callback.onError(NAME, "no ad unit");
                    return;
                }
                callback.onCreate(NAME);
                callback.onExposure(NAME);
            }
        });
        return banner;
    }
}
