package com.jalnoren.plugin.rewardedvideo.analytics;

import com.jalnoren.umeng.UmengAnalytics;

/**
 * 激励视频统计: each step of the waterfall as an Umeng event (also recorded in Aiolos), keyed by
 * the network's name with the unit id (and result) as value.
 */
public class RewardedVideoAnalytics {
    private static final String EVENT_FIRST_REQUEST = "rv_first_request";
    private static final String EVENT_REQUEST = "rv_request";
    private static final String EVENT_LOAD_SUCCESS = "rv_load_success";
    private static final String EVENT_LOAD_FAILURE = "rv_load_failure";
    private static final String EVENT_SHOW = "rv_show";
    private static final String EVENT_CLICK = "rv_click";
    private static final String EVENT_CLOSE = "rv_close";
    private static final String EVENT_CANCEL = "rv_cancel";

    private static void record(String eventId, String sdkName, String value) {
        UmengAnalytics.get().sendEventWithMap(eventId, sdkName, value, true);
    }

    /** A request of the list's first entry. */
    public static void recordFirstRequest(String sdkName, String id) {
        record(EVENT_FIRST_REQUEST, sdkName, id);
    }

    public static void recordRequest(String sdkName, String id) {
        record(EVENT_REQUEST, sdkName, id);
    }

    public static void recordLoadSuccess(String sdkName, String id) {
        record(EVENT_LOAD_SUCCESS, sdkName, id);
    }

    public static void recordLoadFailure(String sdkName, String id, String msg) {
        record(EVENT_LOAD_FAILURE, sdkName, id + " " + msg);
    }

    public static void recordShow(String sdkName, String id) {
        record(EVENT_SHOW, sdkName, id);
    }

    public static void recordClick(String sdkName, String id) {
        record(EVENT_CLICK, sdkName, id);
    }

    /** isSuccess: the video ran to its end and the reward was given. */
    public static void recordClose(String sdkName, String id, boolean isSuccess) {
        record(EVENT_CLOSE, sdkName, id + " " + (isSuccess ? "success" : "fail"));
    }

    public static void recordCancel(String sdkName, String id) {
        record(EVENT_CANCEL, sdkName, id);
    }
}
