package com.jalnoren.interfaces;

/**
 * An ad network plugin that loads and shows rewarded videos (IronSource, UnityAds).
 */
public interface IRewardedVideo {
    /** Whether the network can serve rewarded video here. */
    boolean checkRv();

    /** Loads an ad of type adFormat; results go to callback. */
    void initRv(Callback callback, String adFormat, String appId, String adUnitId);

    boolean isRvLoaded(String adUnitId);

    void showRv(String adUnitId);

    /** What the network plugin reports back to the waterfall (RewardedVideoLoader). */
    interface Callback {
        void loadSuccess(String sdkName, String id);

        void loadFailure(String sdkName, String id, String msg);

        void sendShow(String sdkName, String id);

        void sendClick(String sdkName, String id);

        /** isSuccess: the video played to its end and the reward is due. */
        void sendClose(String sdkName, String id, boolean isSuccess);

        void sendCancelAd(String sdkName, String id);
    }
}
