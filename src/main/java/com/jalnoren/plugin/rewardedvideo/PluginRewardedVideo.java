/*
 * Exposes rewarded video by delegating each call to the RewardedVideoLoader singleton, which holds
 * the ad list and the loading state.
 */
package com.jalnoren.plugin.rewardedvideo;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.rewardedvideo.loader.RewardedVideoLoader;
import com.jalnoren.plugins.interfaces.IRewardedVideo;

import java.util.List;

/**
 * 用于处理激励广告相关操作的插件。
 */
public class PluginRewardedVideo extends BasePlugin implements IRewardedVideo {

    @Override
    public List<AdConfigItemBean> getRewardedVideoAdList() {
        return RewardedVideoLoader.getInstance().getAdList();
    }

    @Override
    public void initRewardedVideoAd(List<AdConfigItemBean> adItems) {
        // The list is set before loadNext, which returns at once for a null or empty list.
        RewardedVideoLoader.getInstance().setAdList(adItems);
        RewardedVideoLoader.getInstance().loadNext();
    }

    @Override
    public boolean isPlayRewardedVideo() {
        // Returns the loader's cached readiness, which is refreshed only later by a posted scan.
        return RewardedVideoLoader.getInstance().isLoaded();
    }

    @Override
    public void playRewardedVideo() {
        RewardedVideoLoader.getInstance().showAd();
    }

}
