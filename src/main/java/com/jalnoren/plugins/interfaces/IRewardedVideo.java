package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * The RewardedVideo plugin: the rewarded video waterfall the game plays from.
 */
public interface IRewardedVideo {
    List<AdConfigItemBean> getRewardedVideoAdList();

    /** Takes the list (BIAP field "23" or the fallback) and starts loading through it. */
    void initRewardedVideoAd(List<AdConfigItemBean> adItems);

    boolean isPlayRewardedVideo();

    void playRewardedVideo();
}
