package com.jalnoren.umeng;

import android.content.Context;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 友盟统计: the project's wrapper over the Umeng SDK. Each event also goes to the debug system's
 * log. The overloads with a trailing boolean record the same event in Aiolos too when it is true.
 */
public class UmengAnalytics {
    private static UmengAnalytics instance;

    public static synchronized UmengAnalytics get() {
        if (instance == null) {
            instance = new UmengAnalytics();
        }
        return instance;
    }

    private static Context ctx() {
        return App.get();
    }

    private static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public void sendEvent(String eventId) {
        DebugSystemPao.sendUmengLog(eventId);
        MobclickAgent.onEvent(ctx(), eventId);
    }

    public void sendEvent(String eventId, String label) {
        DebugSystemPao.sendUmengLog(eventId, label);
        MobclickAgent.onEvent(ctx(), eventId, label);
    }

    public void sendEvent(String eventId, String label, boolean toAiolos) {
        sendEvent(eventId, label);
        if (toAiolos) {
            AiolosAnalytics.get().recordEvent(eventId, label);
        }
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        DebugSystemPao.sendUmengLog(eventId, key, value);
        MobclickAgent.onEvent(ctx(), eventId, map(key, value));
    }

    public void sendEventWithMap(String eventId, String key, String value, boolean toAiolos) {
        sendEventWithMap(eventId, key, value);
        if (toAiolos) {
            AiolosAnalytics.get().recordEvent(eventId, key, value);
        }
    }

    /** A counting event: du is the value counted. */
    public void sendEventValue(String eventId, int du) {
        DebugSystemPao.sendUmengLog(eventId, String.valueOf(du));
        MobclickAgent.onEventValue(ctx(), eventId, new HashMap<String, String>(), du);
    }

    public void sendEventValueWithMap(String eventId, String key, String value, int du) {
        DebugSystemPao.sendUmengLog(eventId, key, value, String.valueOf(du));
        MobclickAgent.onEventValue(ctx(), eventId, map(key, value), du);
    }

    /** A counting event carrying dt and the user's age group. */
    public void sendEventValueWithAge(String eventId, String dt, int du) {
        Map<String, String> map = map("dt", dt);
        map.put("age", PlatformSystem.getAge4Umeng());
        DebugSystemPao.sendUmengLog(eventId, dt, String.valueOf(du));
        MobclickAgent.onEventValue(ctx(), eventId, map, du);
    }

    /** An event whose attributes are the fields of a JSON object; other text is not sent. */
    public void onEventObject(String eventId, String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            LogUtil.e("onEventObject: not a JSON object: " + json);
            return;
        }
        DebugSystemPao.sendUmengLog(eventId, json);
        MobclickAgent.onEventObject(ctx(), eventId, map);
    }

    public void beginPage(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public void endPage(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /** Starts a timed event with one attribute; the same id, key and value end it. */
    public void onEventBegin(String eventId, String key, String value) {
        MobclickAgent.onKVEventBegin(ctx(), eventId, map(key, value), key + "_" + value);
    }

    public void onEventEnd(Context context, String eventId, String key, String value) {
        MobclickAgent.onKVEventEnd(context, eventId, key + "_" + value);
    }
}
