/*
 * Holds one lazily made wrapper that starts the Aiolos SDK with the application and forwards each
 * call to it. recordEvent and startEvent first send the event id followed by its values to the
 * debug system's log, then hand them to the SDK; the other methods pass straight through.
 * App.get() must already be set when get() first runs, since the constructor initialises the SDK
 * with it.
 */
package com.jalnoren.analytics;

import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.DebugSystemPao;

import java.util.Map;

/**
 * 虹吸(Aiolos)统计: the project's wrapper over the Aiolos SDK. Each record also goes to the debug
 * system's log.
 */
public class AiolosAnalytics {
    private static AiolosAnalytics instance;
    private final Aiolos aiolos;

    private AiolosAnalytics() {
        aiolos = Aiolos.getInstance();
        aiolos.init(App.get());
    }

    /**
     * Synchronized so two threads calling it first at the same moment cannot build two wrappers
     * and initialise the SDK twice.
     */
    public static synchronized AiolosAnalytics get() {
        if (instance == null) {
            instance = new AiolosAnalytics();
        }
        return instance;
    }

    public void setTag(String key, String value) {
        aiolos.setTag(key, value);
    }

    public void recordEvent(String eventId, String... values) {
        // The log gets the same values the SDK records, with the event id put in front.
        DebugSystemPao.sendAiolosLog(join(eventId, values));
        aiolos.recordEvent(eventId, values);
    }

    public void startEvent(String eventId, String... values) {
        DebugSystemPao.sendAiolosLog(join(eventId, values));
        aiolos.startEvent(eventId, values);
    }

    public void endEvent(String eventId) {
        aiolos.endEvent(eventId);
    }

    public void startTrack(String trackId, Map<String, String> extensionInfo) {
        aiolos.startTrack(trackId, extensionInfo);
    }

    public void viewActivating(String screenName, String... componentPath) {
        aiolos.viewActivating(screenName, componentPath);
    }

    public void cppCrashPath(String screenName, String... componentPath) {
        aiolos.cppCrashPath(screenName, componentPath);
    }

    public void caughtLuaError(String error) {
        aiolos.caughtLuaError(error);
    }

    public void caughtU3dError(String error) {
        aiolos.caughtU3dError(error);
    }

    public void requestABTest(String testId, String key) {
        aiolos.requestABTest(testId, key);
    }

    /** The group the last requestABTest gave for testId and key; "" before it. */
    public String getABTestResult(String testId, String key) {
        return aiolos.getABTestResult(testId, key);
    }

    /** The device id the Aiolos SDK reports with. */
    public String getDeviceId(Context context) {
        return aiolos.getDeviceId(context);
    }

    /**
     * Prepends the event id to the values: for "E" with {"a","b"} the result is {"E","a","b"};
     * with no values it is just {"E"}.
     */
    private static String[] join(String eventId, String[] values) {
        String[] all = new String[values.length + 1];
        all[0] = eventId;
        System.arraycopy(values, 0, all, 1, values.length);
        return all;
    }
}
