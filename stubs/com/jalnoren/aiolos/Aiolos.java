// Stand-in for the Aiolos analytics SDK (com.jalnoren.aiolos.Aiolos): every call is recorded as a
// log line under the tag "Aiolos"; A/B groups are worked out on the device from the test id, the
// key and the SDK's device id.
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Aiolos {
    private static final String TAG = "Aiolos";
    private static final String[] AB_GROUPS = {"A", "B"};
    private static Aiolos instance;

    private Context context;
    private String deviceId;
    private final Map<String, String> tags = new HashMap<>();
    private final Map<String, Long> startTimes = new HashMap<>();
    private final Map<String, String> abResults = new HashMap<>();

    public static synchronized Aiolos getInstance() {
        if (instance == null) {
            instance = new Aiolos();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private void log(String line) {
        Log.i(TAG, line);
    }

    /** The SDK's own device id: the android id, else an id made once and kept. */
    public synchronized String getDeviceId(Context ctx) {
        if (deviceId == null) {
            String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences sp = ctx.getSharedPreferences("aiolos_sdk", Context.MODE_PRIVATE);
                id = sp.getString("device_id", "");
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString();
                    sp.edit().putString("device_id", id).apply();
                }
            }
            deviceId = id;
        }
        return deviceId;
    }

    public void setTag(String key, String value) {
        tags.put(key, value);
        log("setTag " + key + "=" + value);
    }

    public void recordEvent(String eventId, String... values) {
        log("recordEvent " + eventId + " " + Arrays.toString(values) + " tags=" + tags);
    }

    public void startEvent(String eventId, String... values) {
        startTimes.put(eventId, System.currentTimeMillis());
        log("startEvent " + eventId + " " + Arrays.toString(values));
    }

    public void endEvent(String eventId) {
        Long start = startTimes.remove(eventId);
        log("endEvent " + eventId + (start == null ? " not started" : " duration=" + (System.currentTimeMillis() - start)));
    }

    public void startTrack(String trackId, Map<String, String> extensionInfo) {
        log("startTrack " + trackId + " " + extensionInfo);
    }

    public void viewActivating(String screenName, String... componentPath) {
        log("viewActivating " + screenName + " " + Arrays.toString(componentPath));
    }

    public void cppCrashPath(String screenName, String... componentPath) {
        log("cppCrashPath " + screenName + " " + Arrays.toString(componentPath));
    }

    public void caughtLuaError(String error) {
        log("caughtLuaError " + error);
    }

    public void caughtU3dError(String error) {
        log("caughtU3dError " + error);
    }

    /** Puts the device in a group of the test: the same test, key and device give the same group. */
    public synchronized void requestABTest(String testId, String key) {
        String device = context == null ? "" : getDeviceId(context);
        int index = Math.floorMod((testId + "|" + key + "|" + device).hashCode(), AB_GROUPS.length);
        abResults.put(testId + "|" + key, AB_GROUPS[index]);
        log("requestABTest " + testId + " " + key + " -> " + AB_GROUPS[index]);
    }

    /** The group a request gave for the test and key; "" before any request. */
    public synchronized String getABTestResult(String testId, String key) {
        String result = abResults.get(testId + "|" + key);
        return result == null ? "" : result;
    }
}
