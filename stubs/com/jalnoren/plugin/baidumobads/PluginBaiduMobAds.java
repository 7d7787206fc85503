// Stand-in for the BaiduMobAds domestic interstitial plugin (Baidu ad SDK; outside code).
package com.jalnoren.plugin.baidumobads;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugins.interfaces.IDomesticInterstitial;

/**
 * Stand-in for the BaiduMobAds plugin (Baidu ad SDK, outside code): a preload fills one ad on the
 * main looper, showing puts a plain ad view into the container and uses the ad up; a tap on it is
 * a click.
 */
public class PluginBaiduMobAds extends BasePlugin implements IDomesticInterstitial,
        com.jalnoren.plugins.interfaces.IBanner, com.jalnoren.plugins.interfaces.IBannerV2,
        com.jalnoren.plugins.interfaces.IOpenScreen {
    static final String AD_NAME = "Baidu_Interstitial_Native";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    @Override
    public boolean isDomesticInterstitialReady() {
        return ready;
    }

    @Override
    public void preloadDomesticInterstitial(final IInterstitialCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                callback.loadSuccess(AD_NAME, "");
            }
        });
    }

    @Override
    public void showDomesticInterstitial(ViewGroup container, final IInterstitialCallback callback) {
        if (!ready) {
            callback.loadFailure(AD_NAME, "ShowFail_NoAd");
            return;
        }
        ready = false;
        TextView ad = new TextView(container.getContext());
        ad.setText("Baidu Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(33, 150, 243));
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendClickCb(AD_NAME, "");
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        callback.sendShowCb(AD_NAME, "");
    }

    // Banner, second banner and splash: BaiduBannerAds (filled when the item has a unit id).
    @Override
    public boolean checkBanner(com.jalnoren.bean.AdConfigItemBean item) {
        return BaiduBannerAds.hasUnit(item);
    }

    @Override
    public View createBannerView(com.jalnoren.bean.AdConfigItemBean item, com.jalnoren.interfaces.IBannerCallback callback) {
        return BaiduBannerAds.createBanner(com.jalnoren.app.App.get(), item, callback);
    }

    @Override
    public boolean checkBannerB(com.jalnoren.bean.AdConfigItemBean item) {
        return BaiduBannerAds.hasUnit(item);
    }

    @Override
    public boolean checkOpenScreen(com.jalnoren.bean.AdConfigItemBean item) {
        return BaiduBannerAds.hasUnit(item);
    }

    @Override
    public void loadOpenScreen(com.jalnoren.bean.AdConfigItemBean item, LoadCallback callback) {
        BaiduBannerAds.loadSplash(item, callback);
    }

    @Override
    public boolean isOpenScreenReady() {
        return BaiduBannerAds.isSplashReady();
    }

    @Override
    public void showOpenScreen(ViewGroup container, com.jalnoren.interfaces.IShowOpenScreenCallback callback) {
        BaiduBannerAds.showSplash(container, callback);
    }
}
