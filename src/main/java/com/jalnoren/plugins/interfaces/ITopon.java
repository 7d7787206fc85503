/*
 * Declares TopOn rewarded video calls: a loaded check, preloading, showing and stopping its sound.
 */
package com.jalnoren.plugins.interfaces;

/**
 * TopOn 激励视频模块接口（插件名 "TopOn"）
 */
public interface ITopon {
    boolean isRvLoaded();

    void rewardedVideoPreload();

    void showRv();

    void stopRewardedVideoSound();
}
