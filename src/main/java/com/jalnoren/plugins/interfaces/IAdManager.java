package com.jalnoren.plugins.interfaces;

import android.view.ViewGroup;

import com.jalnoren.interfaces.IShowOpenScreenCallback;

/**
 * The AdManager plugin as AdManagerPao reaches it: switches, ad lists, default data, banners and
 * the startup (open-screen) ad.
 */
public interface IAdManager {
    boolean isInspireOpen();

    boolean isMediaStartUpOpen();

    boolean isRightNet4ThirdAd();

    boolean isThirdBannerOpen();

    void requestAdList(String type);

    String getDefaultData(String kind);

    boolean showBanner(int orientation, String activityName);

    void closeBanner(String activityName);

    void closeAllBanners();


    boolean canShowStartupAd();

    void showBannerInView(ViewGroup container, IShowOpenScreenCallback callback);
}
