/*
 * Static pass-throughs to the UmengAnalytics singleton. Unlike the plugin wrappers beside it,
 * there is no lookup and no call is skipped; arguments reach UmengAnalytics.get() unchanged.
 */
package com.jalnoren.plugins.pao;

import android.content.Context;

import com.jalnoren.umeng.UmengAnalytics;

/**
 * The routes' way to Umeng: hands each call on to UmengAnalytics.
 */
public class UmPao extends BasePao {

    public static void sendEvent(String eventId) {
        UmengAnalytics.get().sendEvent(eventId);
    }

    public static void sendEvent(String eventId, String label) {
        UmengAnalytics.get().sendEvent(eventId, label);
    }

    public static void sendEventWithMap(String eventId, String key, String value) {
        UmengAnalytics.get().sendEventWithMap(eventId, key, value);
    }

    public static void beginPage(String pageName) {
        UmengAnalytics.get().beginPage(pageName);
    }

    public static void endPage(String pageName) {
        UmengAnalytics.get().endPage(pageName);
    }

    /**
     * UmengAnalytics joins key and value as key_value to pair a begin with its end, so onEventEnd
     * must get the same three strings.
     */
    public static void onEventBegin(String eventId, String key, String value) {
        UmengAnalytics.get().onEventBegin(eventId, key, value);
    }

    /**
     * Only the end takes a context; the begin uses the application's.
     */
    public static void onEventEnd(Context context, String eventId, String key, String value) {
        UmengAnalytics.get().onEventEnd(context, eventId, key, value);
    }
}
