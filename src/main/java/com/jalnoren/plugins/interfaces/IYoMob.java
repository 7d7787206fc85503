/*
 * Declares YoMob incentive video calls: preloading, a per-scene show check, allow and reject
 * reports, showing the ad and stopping its sound.
 */
package com.jalnoren.plugins.interfaces;

/**
 * YoMob 激励视频模块接口（插件名 "YoMob"）
 */
public interface IYoMob {
    void incentiveVideoPreload();

    boolean yomobCouldShowAd(String sceneId);

    void yomobReportAdAllow(String sceneId);

    void yomobReportAdRejected(String sceneId);

    void yomobShowAd(String sceneId);

    void stopIncentiveVideoSound();
}
