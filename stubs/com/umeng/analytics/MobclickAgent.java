// Stand-in for the Umeng analytics SDK's MobclickAgent: every event, page and timed event is
// recorded as a log line under the tag "Umeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "Umeng";
    private static final Map<String, Long> kvEvents = new HashMap<>();

    /**
     * Unlike the Umeng SDK, which sends events and page visits to Umeng's servers, this stub only
     * writes each call to the Android log and ignores the context argument.
     */
    private static void log(String line) {
        Log.i(TAG, line);
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        log("onEvent " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        log("onEventValue " + eventId + " " + map + " du=" + du);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        log("onEventObject " + eventId + " " + map);
    }

    public static void onPageStart(String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        log("onPageEnd " + pageName);
    }

    /** Starts a timed event with attributes; flag tells apart events of the same id. */
    public static synchronized void onKVEventBegin(Context context, String eventId, Map<String, String> map, String flag) {
        kvEvents.put(eventId + "|" + flag, System.currentTimeMillis());
        log("onKVEventBegin " + eventId + " " + map);
    }

    public static synchronized void onKVEventEnd(Context context, String eventId, String flag) {
        Long start = kvEvents.remove(eventId + "|" + flag);
        log("onKVEventEnd " + eventId + " " + flag + (start == null ? " not started" : " duration=" + (System.currentTimeMillis() - start)));
    }
}
