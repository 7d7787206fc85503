// Stand-in for the TopOn rewarded-video SDK plugin: preload fills one ad, showing uses it up
// (open, reward and close callbacks to the game), stopping the sound mutes the ad.
package com.jalnoren.plugin.topon;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.ITopon;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.LogUtil;

public class PluginTopOn extends BasePlugin implements ITopon {

    private boolean loaded;
    public boolean muted;

    @Override
    public boolean isRvLoaded() {
        return loaded;
    }

    @Override
    public void rewardedVideoPreload() {
        loaded = true;
        muted = false;
    }

    @Override
    public void showRv() {
        if (!loaded) {
            LogUtil.ad("topon no rewarded video", 1);
            return;
        }
        loaded = false;
        LogUtil.ad("topon rewarded video shown", 3);
        // Opened now; watched to the end and closed on the main looper.
        GameCallbackManager.gameCallback("REWARD_START_PLAY_VIDEO");
        new Handler(Looper.getMainLooper()).post(() -> {
            GameCallbackManager.gameCallback("REWARD_INCENTIVE_VIDEO_BACK", "TYPE", "1");
            GameCallbackManager.gameCallback("REWARD_CALLBACK_CLOSE_NAME");
        });
    }

    @Override
    public void stopRewardedVideoSound() {
        muted = true;
    }
}
