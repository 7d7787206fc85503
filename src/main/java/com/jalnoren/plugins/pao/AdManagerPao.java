/*
 * Forwards each call to the AdManager plugin, which plugin() fetches anew through BasePao every
 * time. Each method keeps the result in a local, so the null check and the call both use the same
 * object.
 */
package com.jalnoren.plugins.pao;

import android.view.ViewGroup;

import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IAdManager;

/**
 * Each call looks up the AdManager plugin by name. When it is absent, switches read closed,
 * data reads "" and the other calls do nothing.
 */
public class AdManagerPao extends BasePao {
    private static final String PLUGIN_NAME = "AdManager";

    /**
     * The generic cast is checked at this return, so an object under "AdManager" that is not an
     * IAdManager throws ClassCastException here rather than giving null.
     */
    private static IAdManager plugin() {
        return BasePao.getPlugin(PLUGIN_NAME);
    }

    public static boolean isInspireOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isInspireOpen();
    }

    public static boolean isMediaStartUpOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isMediaStartUpOpen();
    }

    public static boolean isRightNet4ThirdAd() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isRightNet4ThirdAd();
    }

    public static boolean isThirdBannerOpen() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.isThirdBannerOpen();
    }

    public static void requestAdList(String type) {
        IAdManager plugin = plugin();
        if (plugin != null) plugin.requestAdList(type);
    }

    /** The local default ad list of a type (assets config), "" when there is none. */
    public static String getDefaultData(String kind) {
        IAdManager plugin = plugin();
        // A present plugin's value is passed through as it is. Only absence turns into "", which
        // StartupAdRepository reads as no default.
        return plugin == null ? "" : plugin.getDefaultData(kind);
    }

    public static boolean showBanner(int orientation, String activityName) {
        IAdManager plugin = plugin();
        return plugin != null && plugin.showBanner(orientation, activityName);
    }

    public static void closeBanner(String activityName) {
        IAdManager plugin = plugin();
        if (plugin != null) plugin.closeBanner(activityName);
    }

    public static void closeAllBanners() {
        IAdManager plugin = plugin();
        if (plugin != null) plugin.closeAllBanners();
    }

    public static boolean canShowStartupAd() {
        IAdManager plugin = plugin();
        return plugin != null && plugin.canShowStartupAd();
    }

    public static void showBannerInView(ViewGroup container, IShowOpenScreenCallback callback) {
        IAdManager plugin = plugin();
        // Without the plugin the callback is never called, so a caller waiting on it gets no
        // answer.
        if (plugin != null) plugin.showBannerInView(container, callback);
    }
}
