// Stand-in for the Skydex domestic interstitial plugin (channel A023; outside code).
package com.jalnoren.plugin.skydex;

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
 * Stand-in for the Skydex plugin (Skydex ad SDK of channel A023, outside code): a preload fills one ad on the
 * main looper, showing puts a plain ad view into the container and uses the ad up; a tap on it is
 * a click.
 */
public class PluginSkydex extends BasePlugin implements IDomesticInterstitial {
    static final String AD_NAME = "Skydex_Interstitial_Native";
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
        ad.setText("Skydex Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(76, 175, 80));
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
}
