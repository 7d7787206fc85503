package com.jalnoren.plugin.admanager.banner;

/**
 * The plugin that serves an advertiser type of the ad config.
 */
public class AdvertiserMapper {
    /** The plugin name of an advertiser type, "" when no plugin serves it. */
    public static String getPluginName(String advertiserType) {
        if (advertiserType == null) return "";
        switch (advertiserType) {
            case "2":
                return "BaiduMobAds";
            case "8":
                return "Admob";
            case "15":
                return "IronSource";
            case "16":
                return "Vungle";
            case "17":
                return "UnityAds";
            case "24":
                return "TopOn";
            case "99":
                // The direct-client banner comes from the app's own ad system.
                return "BBAdSystem";
            default:
                return "";
        }
    }
}
