// Stand-in for the BBAdSystem plugin (the company's ad system; outside code).
package com.jalnoren.plugin.bbadsystem;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBBAdSystem;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the served ad data by type for this run and shows the direct-client banner (advertiser
 * "99"): a view with the type "17" data that reports request, then create and exposure on the
 * main looper; a tap is a click.
 */
public class PluginBBAdSystem extends BasePlugin implements IBBAdSystem, IBanner {
    private final Map<String, String> adData = new HashMap<>();

    @Override
    public synchronized String getADData(String type) {
        String data = adData.get(type);
        return data == null ? "" : data;
    }

    @Override
    public synchronized void setADData(String type, String data) {
        adData.put(type, data);
    }

    @Override
    public boolean checkBanner(AdConfigItemBean item) {
        return true;
    }

    @Override
    public View createBannerView(AdConfigItemBean item, final IBannerCallback callback) {
        final String name = item.getAdFormat() + "_" + item.getAdvertiserType();
        BaseBanner banner = new BaseBanner(App.get());
        TextView text = new TextView(App.get());
        text.setText(getADData("17"));
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.rgb(255, 152, 0));
        banner.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(name);
            }
        });
        callback.onRequest(name);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCreate(name);
                callback.onExposure(name);
            }
        });
        return banner;
    }
}
