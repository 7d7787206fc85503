package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Builds the ad server's URLs from one base URL: the manifest meta-data AD_BASE_URL, or the one
 * set with setBaseUrl (tests and the start point it at the local server).
 */
public class UrlUtil {
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        String url = baseUrl != null ? baseUrl : App.getMetaData().getString("AD_BASE_URL", "");
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getAdConfigUrl() {
        return getBaseUrl() + "ad/config";
    }

    public static String getAdSwitchUrl() {
        return getBaseUrl() + "ad/switch";
    }

    public static String getIpUrl() {
        return getBaseUrl() + "ip";
    }

    public static String getBIAPUrl() {
        return getBaseUrl() + "biap";
    }

    public static String getAdListUrl() {
        return getBaseUrl() + "ad/list";
    }

    public static String getIntAdListUrl() {
        return getBaseUrl() + "int/ad/list";
    }
}
