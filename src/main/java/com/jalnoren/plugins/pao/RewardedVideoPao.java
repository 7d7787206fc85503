package com.jalnoren.plugins.pao;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IRewardedVideo;

import java.util.List;

/**
 * Each call looks up the RewardedVideo plugin by name. When it is absent, isPlayRewardedVideo
 * reports false and the other calls do nothing.
 */
public class RewardedVideoPao extends BasePao {
    public static void initRewardedVideoAd(List<AdConfigItemBean> adItems) {
        IRewardedVideo plugin = BasePao.getPlugin("RewardedVideo");
        if (plugin == null) {
            return;
        }
        plugin.initRewardedVideoAd(adItems);
    }

    public static boolean isPlayRewardedVideo() {
        IRewardedVideo plugin = BasePao.getPlugin("RewardedVideo");
        if (plugin == null) {
            return false;
        }
        return plugin.isPlayRewardedVideo();
    }

    public static void playRewardedVideo() {
        IRewardedVideo plugin = BasePao.getPlugin("RewardedVideo");
        if (plugin == null) {
            return;
        }
        plugin.playRewardedVideo();
    }
}
