// Stand-in for a domestic ad SDK's self-rendered interstitial, shared by the BaiduMobAds and
// Skydex stand-in plugins.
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
 * A preload fills one ad on the main looper; showing puts a plain ad view (its label on its
 * colour) into the container and uses the ad up; a tap on it is a click.
 */
public class DomesticInterstitialStandIn extends BasePlugin implements IDomesticInterstitial {
    private final String adName;
    private final String label;
    private final int color;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    protected DomesticInterstitialStandIn(String adName, String label, int color) {
        this.adName = adName;
        this.label = label;
        this.color = color;
    }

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
                callback.loadSuccess(adName, "");
            }
        });
    }

    @Override
    public void showDomesticInterstitial(ViewGroup container, final IInterstitialCallback callback) {
        if (!ready) {
            callback.loadFailure(adName, "ShowFail_NoAd");
            return;
        }
        ready = false;
        TextView ad = new TextView(container.getContext());
        ad.setText(label);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(color);
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.sendClickCb(adName, "");
            }
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        callback.sendShowCb(adName, "");
    }
}
