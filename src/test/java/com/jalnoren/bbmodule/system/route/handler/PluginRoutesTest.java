/*
 * Calls the routes of several plugin modules (character rest, account and pay, super app, ad and
 * purchase, system) through RouteManager under the zh-CN locale. The tests check reply codes,
 * data, dialogs, started intents and game callbacks. setUp empties PluginUtil's plugin map by
 * reflection so each test gets newly created plugins, stores an age year five years back and
 * starts a plain activity. Codes 3, 4 and 5 appear here for rejected parameters, depending on the
 * module.
 */
package com.jalnoren.bbmodule.system.route.handler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.bbmodule.system.route.RouteManager;
import com.jalnoren.plugin.googleplaypurchases.PluginGooglePlayPurchases;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The plugin routes through the router, answered by the plugins the app holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class PluginRoutesTest {
    private Activity activity;

    /**
     * Plugin state such as a product marked paid would otherwise carry from one test into the
     * next, because the map lives in the PluginUtil.INSTANCE singleton.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // Fresh plugins for each test.
        Field f = PluginUtil.class.getDeclaredField("plugins");
        f.setAccessible(true);
        ((Map<String, Object>) f.get(PluginUtil.INSTANCE)).clear();
        // With the year set five years back, getAppAge reads 5 and getAge4Umeng puts it in the 4-6
        // band.
        SpUtil.putInt("AD_AGE_YEAR", Calendar.getInstance().get(Calendar.YEAR) - 5);
        // Routes that open pages start them from this activity, which is where the pages test
        // looks for the started intent.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static JsonObject call(String module, String method, String params) {
        return JsonParser.parseString(RouteManager.get().call(module, method, params)).getAsJsonObject();
    }

    private static int code(String module, String method, String params) {
        return call(module, method, params).get("code").getAsInt();
    }

    /**
     * Fails with the whole reply as the message when code is not 0, then returns data as it is.
     */
    private static JsonElement data(String module, String method, String params) {
        JsonObject reply = call(module, method, params);
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.get("data");
    }

    private static String ad(String method, String params) {
        return data("AdPurchaseRoute", method, params).getAsString();
    }

    /**
     * The latest dialog shown, cast so buttons and message can be read.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void characterRest() {
        // time is in seconds: with forceRest the dialog cannot be cancelled and closes once 2
        // seconds of main-looper time have passed.
        assertEquals(0, code("CharacterRestRoute", "showCharactersRest", "{\"time\":2,\"forceRest\":true}"));
        assertTrue(dialog().isShowing());
        assertFalse(shadowOf(dialog()).isCancelable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog().isShowing());
        assertEquals(0, code("CharacterRestRoute", "startTrackWith3DLittleGame", "{}"));
    }

    @Test
    public void accountAndPay() {
        JsonObject user = data("AccountPayRouteHandler", "getUserInfo", "{}").getAsJsonObject();
        assertFalse(user.get("isLogin").getAsBoolean());
        assertEquals(0, code("AccountPayRouteHandler", "showLogin", "{}"));
        // After showLogin, the user id equals the device GUID from SystemRoute, and the header
        // also carries the app channel A001.
        String guid = data("SystemRoute", "getGUID", "{}").getAsString();
        assertEquals(guid, data("AccountPayRouteHandler", "getUserInfo", "{}").getAsJsonObject().get("userId").getAsString());
        JsonObject header = data("AccountPayRouteHandler", "getHeaderInfo", "{}").getAsJsonObject();
        assertEquals(guid, header.get("userId").getAsString());
        assertEquals("A001", header.get("channel").getAsString());

        assertEquals(0, code("AccountPayRouteHandler", "showLogout", "{\"text1\":\"退出\",\"text2\":\"确定?\"}"));
        // Confirming the logout dialog logs the user out once the main looper has run.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(data("AccountPayRouteHandler", "getUserInfo", "{}").getAsJsonObject().get("isLogin").getAsBoolean());

        // Without paySuccessTip, showPay is rejected; with it, the dialog message is the price
        // with a ¥ sign. The purchase is not marked paid while the dialog is left unanswered.
        assertEquals(3, code("AccountPayRouteHandler", "showPay", "{\"payPlansId\":\"vip\",\"payPlansPrice\":\"6\"}"));
        assertEquals(0, code("AccountPayRouteHandler", "showPay", "{\"payPlansId\":\"vip\",\"payPlansPrice\":\"6\",\"paySuccessTip\":\"ok\"}"));
        assertEquals("¥6", shadowOf(dialog()).getMessage().toString());
        assertFalse(data("AccountPayRouteHandler", "getUserInfo", "{}").getAsJsonObject().get("isPaid").getAsBoolean());
    }

    @Test
    public void superApp() {
        // params is required; saved data is returned as a JSON object keyed by appKey.
        assertEquals(4, code("SuperAppRoute", "saveChildPackageData", "{\"appKey\":\"a.b\"}"));
        assertEquals(0, code("SuperAppRoute", "saveChildPackageData", "{\"appKey\":\"a.b\",\"params\":\"p1\"}"));
        assertEquals("{\"a.b\":\"p1\"}", data("SuperAppRoute", "getSuperAppDatas", "{}").getAsString());
        assertEquals(0, code("SuperAppRoute", "setSuperAppGroupData", "{\"data\":\"g1\"}"));
        assertEquals("g1", data("SuperAppRoute", "getSuperAppGroupData", "{}").getAsString());
        assertTrue(data("SuperAppRoute", "getDefaultSuperAppData", "{}").getAsString().contains("com.jalnoren.baseservice"));
        assertEquals(4, code("SuperAppRoute", "downloadSuperApp", "{}"));
        assertEquals(0, code("SuperAppRoute", "downloadSuperApp", "{\"appKey\":\"c.d\",\"params\":\"p2\"}"));
        assertTrue(data("SuperAppRoute", "getSuperAppDatas", "{}").getAsString().contains("\"c.d\":\"p2\""));
        // An activity started with LAUNCH_APP_PARAMS makes getLaunchAppParams return that value
        // once; the second read is empty.
        Robolectric.buildActivity(Activity.class, new android.content.Intent().putExtra("LAUNCH_APP_PARAMS", "x=1")).setup();
        assertEquals("x=1", data("SuperAppRoute", "getLaunchAppParams", "{}").getAsString());
        assertEquals("", data("SuperAppRoute", "getLaunchAppParams", "{}").getAsString());
        // launchAppWithParams without an appKey is rejected with 4.
        assertEquals(4, code("SuperAppRoute", "launchAppWithParams", "{\"params\":\"p\"}"));
    }

    @Test
    public void pages() {
        assertEquals("false", ad("isOpenLocalBox", "{}"));
        // isOpenLocalBox turns true only once box_state holds "1".
        SpUtil.putString("box_state", "1");
        assertEquals("true", ad("isOpenLocalBox", "{}"));
        // showVerify needs a kind; its dialog message ends with " = ?".
        assertEquals(5, code("AdPurchaseRoute", "showVerify", "{\"place\":\"p\"}"));
        assertEquals(0, code("AdPurchaseRoute", "showVerify", "{\"kind\":7,\"place\":\"p\"}"));
        assertTrue(shadowOf(dialog()).getMessage().toString().endsWith(" = ?"));
        assertEquals(0, code("AdPurchaseRoute", "showWebUserAgreement", "{\"isVertical\":true}"));
        // Titles come from zh-CN resources because of the class-level locale qualifier.
        assertEquals("用户协议", shadowOf(dialog()).getTitle().toString());
        assertEquals(0, code("AdPurchaseRoute", "showWebPrivacyAgreement", "{}"));
        assertEquals("隐私政策", shadowOf(dialog()).getTitle().toString());
        assertEquals(0, code("AdPurchaseRoute", "showParentCenter", "{}"));
        assertEquals("家长中心", shadowOf(dialog()).getTitle().toString());
        assertEquals(0, code("AdPurchaseRoute", "openWebNavigator", "{}"));
        // openWebNavigator starts an intent from the set-up activity with a selector set.
        assertNotNull(shadowOf(activity).getNextStartedActivity().getSelector());
        assertEquals(0, code("AdPurchaseRoute", "showRest", "{}"));
        assertEquals("休息一下", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void facts() {
        assertEquals("5", ad("getAppAge", "{}"));
        assertEquals("4-6", ad("getAge4Umeng", "{}"));
        // The language group follows the zh-CN qualifier.
        assertEquals("zh", ad("getLangGroup", "{}"));
        assertTrue(ad("getSoundPath", "{}").endsWith("/sound"));
    }

    @Test
    public void adData() {
        // Without a type or kind, these are rejected with 5; after handleLocalData for type 4,
        // getDefaultData for kind 4 returns a JSON array of objects.
        assertEquals(5, code("AdPurchaseRoute", "requestAdList", "{}"));
        assertEquals(5, code("AdPurchaseRoute", "getADData", "{\"kind\":\"\"}"));
        assertEquals(5, code("AdPurchaseRoute", "getDefaultData", "{}"));
        assertEquals(0, code("AdPurchaseRoute", "handleLocalData", "{\"type\":\"4\"}"));
        assertTrue(ad("getDefaultData", "{\"kind\":\"4\"}").startsWith("[{"));
        assertEquals(0, code("AdPurchaseRoute", "requestAdList", "{\"type\":\"4\"}"));
    }

    @Test
    public void inspireVideo() {
        List<String> callbacks = new ArrayList<>();
        // Collects each game callback as its name followed by its params, in delivery order.
        RouteManager.get().setGameCallbackListener((name, params) -> callbacks.add(name + params));
        assertEquals("false", ad("isInspireOpen", "{}"));
        SpUtil.putString("inspire_state", "1");
        assertEquals("true", ad("isInspireOpen", "{}"));
        ((PluginGooglePlayPurchases) PluginUtil.INSTANCE.getPlugin("GooglePlayPurchases")).setPaid("noads");
        assertEquals("false", ad("isInspireOpen", "{}"));

        // No video can play before incentiveVideoPreload, and none plays without a sceneid.
        assertEquals("false", ad("isPlayInspireVideo", "{\"sceneid\":\"s1\"}"));
        assertEquals(0, code("AdPurchaseRoute", "incentiveVideoPreload", "{}"));
        assertEquals("true", ad("isPlayInspireVideo", "{\"sceneid\":\"s1\"}"));
        assertEquals("false", ad("isPlayInspireVideo", "{}"));
        assertEquals(0, code("AdPurchaseRoute", "allowInspireVideo", "{\"sceneid\":\"s1\"}"));
        assertEquals(0, code("AdPurchaseRoute", "showInspireVideo", "{\"sceneid\":\"s1\"}"));
        // The callbacks arrive only when the main looper runs: start, back with TYPE 1, then
        // close. The listener is cleared afterwards so later routes do not feed this list.
        shadowOf(Looper.getMainLooper()).idle();
        RouteManager.get().setGameCallbackListener(null);
        assertEquals("[REWARD_START_PLAY_VIDEO{}, REWARD_INCENTIVE_VIDEO_BACK{\"TYPE\":\"1\"}, REWARD_CALLBACK_CLOSE_NAME{}]", callbacks.toString());
        // Showing the video uses up the preload, so the scene can no longer play.
        assertEquals("false", ad("isPlayInspireVideo", "{\"sceneid\":\"s1\"}"));
        assertEquals(0, code("AdPurchaseRoute", "stopIncentiveVideoSound", "{}"));
    }

    @Test
    public void appUpdate() {
        assertEquals("1", ad("getAppUpdateStatus", "{}"));
        assertEquals("0", ad("getAppUpdateDownloadStatus", "{}"));
        // The download status goes from 0 to 1 when handleAppUpdate is called, then to 2 once the
        // main looper has run its posted work.
        assertEquals(0, code("AdPurchaseRoute", "handleAppUpdate", "{}"));
        assertEquals("1", ad("getAppUpdateDownloadStatus", "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ad("getAppUpdateDownloadStatus", "{}"));
    }

    @Test
    public void purchases() {
        // skuList is a string holding a JSON array. thirdPay and restorePurchase reply 0 but leave
        // the product unpaid; only setPaid marks it, and only for that product.
        assertEquals(0, code("AdPurchaseRoute", "getSkuDetails", "{\"skuList\":\"[\\\"noads\\\"]\"}"));
        assertEquals(0, code("AdPurchaseRoute", "thirdPay", "{\"productId\":\"noads\"}"));
        assertEquals(0, code("AdPurchaseRoute", "restorePurchase", "{}"));
        assertEquals("false", ad("checkIsPaid", "{\"productId\":\"noads\"}"));
        ((PluginGooglePlayPurchases) PluginUtil.INSTANCE.getPlugin("GooglePlayPurchases")).setPaid("noads");
        assertEquals("true", ad("checkIsPaid", "{\"productId\":\"noads\"}"));
        assertEquals("false", ad("checkIsPaid", "{\"productId\":\"other\"}"));
        // exitgameanalytics needs var1 besides type.
        assertEquals(5, code("AdPurchaseRoute", "exitgameanalytics", "{\"type\":1}"));
        assertEquals(0, code("AdPurchaseRoute", "exitgameanalytics", "{\"type\":1,\"var1\":\"v\"}"));
    }
}
