// Stand-in for the YoMob rewarded-video SDK plugin: preload fills one ad, a scene may show it
// once it is filled, allow/reject reports are counted per scene, showing uses the fill up (open,
// reward and close callbacks to the game).
package com.jalnoren.plugin.yomob;

import android.text.TextUtils;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IYoMob;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class PluginYoMob extends BasePlugin implements IYoMob {

    private boolean loaded;
    public boolean muted;
    public final Map<String, Integer> allowed = new HashMap<>();
    public final Map<String, Integer> rejected = new HashMap<>();

    @Override
    public void incentiveVideoPreload() {
        loaded = true;
        muted = false;
    }

    @Override
    public boolean yomobCouldShowAd(String sceneId) {
        return loaded && !TextUtils.isEmpty(sceneId);
    }

    @Override
    public void yomobReportAdAllow(String sceneId) {
        allowed.merge(String.valueOf(sceneId), 1, Integer::sum);
    }

    @Override
    public void yomobReportAdRejected(String sceneId) {
        rejected.merge(String.valueOf(sceneId), 1, Integer::sum);
    }

    @Override
    public void yomobShowAd(String sceneId) {
        if (!yomobCouldShowAd(sceneId)) {
            LogUtil.ad("yomob no ad for scene " + sceneId, 1);
            return;
        }
        loaded = false;
        LogUtil.ad("yomob ad shown for scene " + sceneId, 3);
        // Opened now; watched to the end and closed on the main looper.
        GameCallbackManager.gameCallback("REWARD_START_PLAY_VIDEO");
        new Handler(Looper.getMainLooper()).post(() -> {
            GameCallbackManager.gameCallback("REWARD_INCENTIVE_VIDEO_BACK", "TYPE", "1");
            GameCallbackManager.gameCallback("REWARD_CALLBACK_CLOSE_NAME");
        });
    }

    @Override
    public void stopIncentiveVideoSound() {
        muted = true;
    }
}
