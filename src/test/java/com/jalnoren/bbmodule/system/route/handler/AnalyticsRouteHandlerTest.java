/*
 * Calls each AnalyticsRouteHandler action through RouteManager with a JSON parameter string, then
 * checks the reply code and the lines logged under the Umeng and Aiolos tags. The tests expect
 * code 0 on success and 3 when a required parameter is missing or empty, and they expect rejected
 * calls to log nothing. Log lines are matched by content, or by fixed position and prefix where a
 * duration or a map order varies from run to run.
 */
package com.jalnoren.bbmodule.system.route.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** AnalyticsRouteHandler through the router, onto the Umeng and Aiolos stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRouteHandlerTest {

    /**
     * Every reply is parsed as a JSON object; code and the other helpers read its code and data
     * fields from it.
     */
    private static JsonObject call(String action, String params) {
        return JsonParser.parseString(RouteManager.get().call("AnalyticsRouteHandler", action, params)).getAsJsonObject();
    }

    private static int code(String action, String params) {
        return call(action, params).get("code").getAsInt();
    }

    /**
     * Collects the message of each line logged under one tag, in logging order, so assertions can
     * use both contains and fixed indices.
     */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void umengEvents() {
        // Each of these eleven calls is expected to log exactly one Umeng line, and that fixes the
        // indices read below: umengOnEventEnd is the seventh call, so its line is index 6.
        assertEquals(0, code("umengSendEvent", "{\"eventName\":\"e1\"}"));
        assertEquals(0, code("umengSendEvent", "{\"eventName\":\"e2\",\"desc\":\"d\"}"));
        assertEquals(0, code("umengSendEventWithMap", "{\"eventName\":\"e3\",\"key\":\"k\",\"value\":\"v\"}"));
        assertEquals(0, code("umengBeginPage", "{\"pageName\":\"p\"}"));
        assertEquals(0, code("umengEndPage", "{\"pageName\":\"p\"}"));
        assertEquals(0, code("umengOnEventBegin", "{\"eventName\":\"t\",\"key\":\"k\",\"value\":\"v\"}"));
        assertEquals(0, code("umengOnEventEnd", "{\"eventName\":\"t\",\"key\":\"k\",\"value\":\"v\"}"));
        assertEquals(0, code("umengEventValue", "{\"id\":\"e4\",\"du\":7}"));
        assertEquals(0, code("umengEventValueWithMap", "{\"id\":\"e5\",\"key\":\"k\",\"value\":\"v\",\"du\":2}"));
        assertEquals(0, code("umengEventValueWithAge", "{\"id\":\"e6\",\"value\":\"x\"}"));
        assertEquals(0, code("umengEventValueWithJson", "{\"id\":\"e7\",\"json\":\"{\\\"a\\\":1}\"}"));
        List<String> umeng = logs("Umeng");
        assertTrue(umeng.contains("onEvent e1"));
        assertTrue(umeng.contains("onEvent e2 d"));
        assertTrue(umeng.contains("onEvent e3 {k=v}"));
        assertTrue(umeng.contains("onPageStart p"));
        assertTrue(umeng.contains("onPageEnd p"));
        // The duration changes between runs, so only the prefix is compared; the key and value
        // show up joined as k_v.
        assertTrue(umeng.get(6).startsWith("onKVEventEnd t k_v duration="));
        assertTrue(umeng.contains("onEventValue e4 {} du=7"));
        assertTrue(umeng.contains("onEventValue e5 {k=v} du=2"));
        // Index 9 is the umengEventValueWithAge call (indices 7 and 8 are e4 and e5). Its map
        // order is not fixed, so only the prefix and the dt=x entry are checked.
        assertTrue(umeng.get(9).startsWith("onEventValue e6 {") && umeng.get(9).contains("dt=x"));
        assertTrue(umeng.contains("onEventObject e7 {a=1}"));
    }

    @Test
    public void umengRequiredParams() {
        // A missing eventName, an empty value, a missing value and a missing json each count as
        // absent required input here.
        assertEquals(3, code("umengSendEvent", "{\"desc\":\"d\"}"));
        assertEquals(3, code("umengSendEventWithMap", "{\"eventName\":\"e\",\"key\":\"k\",\"value\":\"\"}"));
        assertEquals(3, code("umengEventValueWithAge", "{\"id\":\"e\"}"));
        assertEquals(3, code("umengEventValueWithJson", "{\"id\":\"e\"}"));
        // An empty Umeng log shows that the rejected calls stop before anything is logged.
        assertTrue(logs("Umeng").isEmpty());
    }

    @Test
    public void aiolos() {
        assertEquals(0, code("aiolosSetTag", "{\"key\":\"k\",\"value\":\"v\"}"));
        assertEquals(0, code("aiolosRecordEvent", "{\"var1\":\"r\",\"var2\":\"n\",\"var3\":\"p\"}"));
        assertEquals(0, code("aiolosStartEvent", "{\"var1\":\"s\",\"var2\":\"n\"}"));
        assertEquals(0, code("aiolosEndEvent", "{\"var1\":\"s\"}"));
        assertEquals(0, code("viewActivating", "{\"screenName\":\"home\",\"spriteName\":\"btn\"}"));
        assertEquals(0, code("cppCrashPath", "{\"screenName\":\"home\"}"));
        assertEquals(0, code("caughtLuaError", "{\"error\":\"boom\"}"));
        assertEquals(0, code("caughtu3dError", "{\"error\":\"bang\"}"));
        List<String> aiolos = logs("Aiolos");
        assertTrue(aiolos.contains("setTag k=v"));
        // The k=v tag set by aiolosSetTag above is carried on later records in the same test.
        assertTrue(aiolos.contains("recordEvent r [n, p] tags={k=v}"));
        assertTrue(aiolos.contains("startEvent s [n]"));
        // setTag, recordEvent and startEvent logged indices 0 to 2, so endEvent is index 3; its
        // duration varies, hence the prefix check.
        assertTrue(aiolos.get(3).startsWith("endEvent s duration="));
        assertTrue(aiolos.contains("viewActivating home [btn]"));
        // Without a spriteName the extra-argument list is empty.
        assertTrue(aiolos.contains("cppCrashPath home []"));
        assertTrue(aiolos.contains("caughtLuaError boom"));
        // caughtu3dError is logged as a recordEvent under a fixed id with u3d as its only
        // argument, still carrying the k=v tag.
        assertTrue(aiolos.contains("recordEvent e52c02c2-72f4-46dc-b697-1fa72cbd3445 [u3d] tags={k=v}"));
    }

    @Test
    public void abTestIsPerTestKeyAndDevice() {
        String ab = "{\"testKey\":\"t1\",\"testVar\":\"color\"}";
        // Before requestAbTest, the type for this key and variable is an empty string.
        assertEquals("", call("getAbTestType", ab).get("data").getAsString());
        assertEquals(0, code("requestAbTest", ab));
        String device = Aiolos.getInstance().getDeviceId(App.get());
        // Expected group: the hash of testKey|testVar|deviceId, floorMod 2, with 0 giving A and 1
        // giving B. floorMod keeps negative hashes in range; a hash of -3 gives 1, so B, where -3
        // % 2 would give -1.
        String expected = Math.floorMod(("t1|color|" + device).hashCode(), 2) == 0 ? "A" : "B";
        assertEquals(expected, call("getAbTestType", ab).get("data").getAsString());
        // Both testKey and testVar are required by both actions.
        assertEquals(3, code("requestAbTest", "{\"testKey\":\"t1\"}"));
        assertEquals(3, code("getAbTestType", "{\"testVar\":\"color\"}"));
    }

    @Test
    public void aiolosPositionalFallbacks() {
        // var2 empty: var3 is dropped and the one-argument call runs
        assertEquals(0, code("aiolosRecordEvent", "{\"var1\":\"a\",\"var2\":\"\",\"var3\":\"k\"}"));
        // Each of the following calls lacks a required value (var1, the event name, screenName, a
        // non-empty error, or value) and is expected to be rejected without logging.
        assertEquals(3, code("aiolosRecordEvent", "{\"var2\":\"n\"}"));
        assertEquals(3, code("aiolosStartEvent", "{}"));
        assertEquals(3, code("aiolosEndEvent", "{}"));
        assertEquals(3, code("viewActivating", "{\"spriteName\":\"btn\"}"));
        assertEquals(3, code("caughtLuaError", "{\"error\":\"\"}"));
        assertEquals(3, code("aiolosSetTag", "{\"key\":\"k\"}"));
        List<String> aiolos = logs("Aiolos");
        // Only the first call of this test logged; the part after the empty list is not compared.
        assertEquals(1, aiolos.size());
        assertTrue(aiolos.get(0).startsWith("recordEvent a [] "));
    }
}
