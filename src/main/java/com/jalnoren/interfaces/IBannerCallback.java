package com.jalnoren.interfaces;

/**
 * What a banner ad view reports to BannerManager. formatAndIdStr names the ad (format and id).
 */
public interface IBannerCallback {
    void onCreate(String formatAndIdStr);

    void onLeaveApp(String formatAndIdStr);

    void onExposure(String formatAndIdStr);

    void onClick(String formatAndIdStr);

    void onDismiss(String formatAndIdStr);

    void onError(String formatAndIdStr, String message);

    void onErrorDG(String error);

    void onExposureDG();

    void onRequest(String formatAndIdStr);
}
