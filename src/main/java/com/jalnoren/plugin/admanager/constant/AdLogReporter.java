package com.jalnoren.plugin.admanager.constant;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.LogUtil;

/**
 * The ad manager's report events (Umeng), each also logged.
 */
public class AdLogReporter {
    static final String CONFIG_REQUEST = "ad_config_request";
    static final String BANNER_RESULT = "ad_banner_result";
    static final String BANNER_ERROR = "ad_banner_error";
    static final String BANNER_STATUS = "ad_banner_status";
    static final String BANNER_SHOW = "ad_banner_show";
    static final String STARTUP_RESULT = "ad_startup_result";
    static final String STARTUP_SKIPPED = "ad_startup_skipped";

    private static void send(String eventId, String key, String value) {
        LogUtil.ad(eventId + ":" + key + "=" + value, 2);
        UmengAnalytics.get().sendEventWithMap(eventId, key, value);
    }

    public static void logConfigRequest() {
        send(CONFIG_REQUEST, "request", "config");
    }

    /** The banner config result: the list size or why there is none. */
    public static void logBannerResult(String result) {
        send(BANNER_RESULT, "result", result);
    }

    /** Why a banner was not shown. */
    public static void logBannerError(String reason) {
        send(BANNER_ERROR, "reason", reason);
    }

    /** How a banner show call went. */
    public static void reportStatus(String status) {
        send(BANNER_STATUS, "status", status);
    }

    public static void reportShow(String formatAndIdStr) {
        send(BANNER_SHOW, "show", formatAndIdStr);
    }

    public static void reportError(String formatAndIdStr, String message) {
        send(BANNER_ERROR, formatAndIdStr, message);
    }

    /** The startup config result: advertiser_format, or why there is none. */
    public static void logStartupResult(String result) {
        send(STARTUP_RESULT, "result", result);
    }

    /** Why the startup ad of this item was skipped (NoNet, NetNoMatch, SwitchOff, ...). */
    public static void logStartupSkipped(AdConfigItemBean item, String reason) {
        send(STARTUP_SKIPPED, item.getAdvertiserType() + "_" + item.getAdFormat(), reason);
    }
}
