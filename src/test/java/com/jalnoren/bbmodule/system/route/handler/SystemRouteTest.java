/*
 * Exercises the SystemRoute module and the router's general rules through RouteManager.get().call,
 * which takes a caller id, a module name, a method name and JSON parameter text and returns the
 * reply JSON as text or null. call parses that text and is also used by SystemRouteHandlerTest.
 * sys fixes the caller to "game" and the module to SystemRoute, data asserts code 0 and returns
 * the data field as text, and code returns only the status. The tests cover app and device facts,
 * typed meta-data lookups, preferences, key chains kept per caller id, the patch directory and the
 * finishing of activities on exit.
 */
package com.jalnoren.bbmodule.system.route.handler;

import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteManager;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Build;

import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** SystemRoute through the router. */
@RunWith(RobolectricTestRunner.class)
public class SystemRouteTest {

    /**
     * Package-private so the handler test in this package can share it; a null reply, where no
     * handler answered, is passed on as null and not parsed.
     */
    static JsonObject call(String appId, String module, String method, String params) {
        String reply = RouteManager.get().call(appId, module, method, params);
        return reply == null ? null : JsonParser.parseString(reply).getAsJsonObject();
    }

    private static JsonObject sys(String method, String params) {
        return call("game", "SystemRoute", method, params);
    }

    private static String data(String method, String params) {
        JsonObject reply = sys(method, params);
        // The whole reply is the assertion message, so a failure shows its code and data.
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.get("data").getAsString();
    }

    private static int code(String method, String params) {
        return sys(method, params).get("code").getAsInt();
    }

    @Test
    public void deviceAndAppFacts() {
        assertEquals("com.jalnoren.baseservice", data("getPackageName", "{}"));
        assertEquals("9.40.00.00", data("getVersionName", "{}"));
        assertEquals("A001", data("getChannel", "{}"));
        assertEquals("false", data("getDebug", "{}"));
        assertEquals(Build.MODEL, data("getDeviceModel", "{}"));
        assertEquals("en", data("getLanguage", "{}"));
        // The GUID is 36 characters, the length of a hyphenated UUID string, and a second call
        // returns the same value.
        String guid = data("getGUID", "{}");
        assertEquals(36, guid.length());
        assertEquals(guid, data("getGUID", "{}"));
        assertEquals(36, data("getOldDeviceId", "{}").length());
        assertTrue(data("getDeviceInfo", "{}").contains(Build.MODEL));
        // These methods only need to succeed, because their values depend on the simulated device.
        for (String m : new String[]{"getCountry", "getLocalMacAddress", "isTablet", "getCarrier", "getAndroidId",
                "getNewDeviceId", "getSDTotalSize", "getSDCardAvailaleSize", "getSDCardPath"}) {
            assertEquals(m, 0, code(m, "{}"));
        }
    }

    @Test
    public void metaDataByKeyAndType() {
        assertEquals("A001", data("getMetaData", "{\"key\":\"CHANNEL\"}"));
        // The value comes back as text whether it is read as int or as long.
        assertEquals("9400100", data("getMetaData", "{\"key\":\"UPDATE_VERSION_CODE\",\"parmType\":\"int\"}"));
        assertEquals("9400100", data("getMetaData", "{\"key\":\"UPDATE_VERSION_CODE\",\"parmType\":\"long\"}"));
        // An absent key gives "0" for a numeric type and "false" for boolean, and the type name is
        // matched ignoring case ("INT").
        assertEquals("0", data("getMetaData", "{\"key\":\"NOPE\",\"parmType\":\"INT\"}"));
        assertEquals("false", data("getMetaData", "{\"key\":\"NOPE\",\"parmType\":\"boolean\"}"));
        assertEquals(RouteCode.missingParam().code, code("getMetaData", "{\"parmType\":\"int\"}"));
        // An unsupported type gives no reply at all (null) instead of an error code.
        assertNull(sys("getMetaData", "{\"key\":\"CHANNEL\",\"parmType\":\"char\"}"));
    }

    @Test
    public void preferences() {
        assertEquals(0, code("setSharedPreferences", "{\"key\":\"k\",\"value\":\"v1\"}"));
        assertEquals("v1", data("getSharedPreferences", "{\"key\":\"k\"}"));
        assertEquals("v1", data("getStringForKey", "{\"key\":\"k\"}"));
        // An absent key read with parmType int yields "0".
        assertEquals("0", data("getStringForKey", "{\"key\":\"none\",\"parmType\":\"int\"}"));
        assertEquals(RouteCode.missingParam().code, code("setSharedPreferences", "{\"value\":\"v\"}"));
        // An empty key counts as missing, and so does parameter text that is not JSON.
        assertEquals(RouteCode.missingParam().code, code("getSharedPreferences", "{\"key\":\"\"}"));
        assertEquals(RouteCode.missingParam().code, code("getStringForKey", "not json"));
    }

    @Test
    public void keyChain() {
        assertEquals(0, code("setKeyChain", "{\"key\":\"kc\",\"value\":\"secret\"}"));
        assertEquals("secret", data("getKeyChain", "{\"key\":\"kc\"}"));
        assertEquals(0, code("deleteKeyChain", "{\"key\":\"kc\"}"));
        // After deletion the value reads back as an empty string, not as an error.
        assertEquals("", data("getKeyChain", "{\"key\":\"kc\"}"));
        // An empty value is rejected on set.
        assertEquals(RouteCode.missingParam().code, code("setKeyChain", "{\"key\":\"kc\",\"value\":\"\"}"));
    }

    @Test
    public void perCallerKeyChain() {
        // The AKeyChain entries are scoped by the caller id passed to call, so callers "a" and "b"
        // keep separate values under the same key "k".
        assertEquals(0, call("a", "SystemRoute", "setAKeyChain", "{\"key\":\"k\",\"value\":\"va\"}").get("code").getAsInt());
        call("b", "SystemRoute", "setAKeyChain", "{\"key\":\"k\",\"value\":\"vb\"}");
        assertEquals("va", call("a", "SystemRoute", "getAKeyChain", "{\"key\":\"k\"}").get("data").getAsString());
        assertEquals("vb", call("b", "SystemRoute", "getAKeyChain", "{\"key\":\"k\"}").get("data").getAsString());
        // getAllAKeyChain returns a JSON object keyed by caller id, and each entry holds that
        // caller's key/value pairs.
        JsonObject all = JsonParser.parseString(data("getAllAKeyChain", "{}")).getAsJsonObject();
        assertEquals("vb", all.getAsJsonObject("b").get("k").getAsString());
        // The removal applies to caller "a", and a removed key reads back as "".
        call("a", "SystemRoute", "removeAKeyChainKey", "{\"key\":\"k\"}");
        assertEquals("", call("a", "SystemRoute", "getAKeyChain", "{\"key\":\"k\"}").get("data").getAsString());
        assertEquals(RouteCode.missingParam().code, code("removeAKeyChainKey", "{}"));
    }

    @Test
    public void gamePatchPath() {
        // With no version the path is empty; with a version, a directory ending in
        // "hotfix/<version>" is created and its path returned.
        assertEquals("", data("getGamePatchPath", "{}"));
        String path = data("getGamePatchPath", "{\"version\":\"2.1\"}");
        assertTrue(path, path.endsWith("hotfix/2.1"));
        assertTrue(new java.io.File(path).isDirectory());
    }

    @Test
    public void exit() {
        // METADATA is shared app state, and this PLUGINS value is not reset after the test.
        App.get().METADATA.putString("PLUGINS", "");
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // exitGameForSuperApp finishes the running activity; exit below finishes both activities
        // that are still open.
        assertEquals(0, code("exitGameForSuperApp", "{}"));
        assertTrue(game.get().isFinishing());
        game.destroy();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, code("exit", "{}"));
        assertTrue(main.isFinishing() && page.isFinishing());
    }

    @Test
    public void routerRules() {
        // An unknown module gives the error code, whereas an unknown method in a known module
        // gives no reply.
        assertEquals(RouteCode.error().code, call("game", "NoSuchModule", "x", "{}").get("code").getAsInt());
        assertNull(sys("noSuchMethod", "{}"));
        // set-style handlers reply once their entry returns, nothing when nothing was set
        assertEquals(RouteCode.paramError().code, call("game", "AnalyticsRouteHandler", "umengBeginPage", "{}").get("code").getAsInt());
        assertNull(call("game", "AnalyticsRouteHandler", "noSuchAction", "{}"));
        // A null method name also gives the error code.
        assertEquals(RouteCode.error().code, sys(null, "{}").get("code").getAsInt());
        // module names are matched ignoring case; numbers read as text
        assertEquals(0, call("game", "systemroute", "setSharedPreferences", "{\"key\":7,\"value\":8}").get("code").getAsInt());
        assertEquals("8", data("getSharedPreferences", "{\"key\":\"7\"}"));
    }
}
