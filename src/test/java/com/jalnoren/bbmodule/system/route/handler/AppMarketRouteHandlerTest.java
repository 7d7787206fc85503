/*
 * Drives AppMarketRouteHandler's actions through RouteManager against Robolectric's package,
 * connectivity and download managers. The helpers register fake installed apps and app markets,
 * set the active network's transport and read started intents and toasts. Each test then checks
 * reply codes, data values, the intents that were started and the Umeng log lines. The tests
 * expect code 3 when a required parameter is missing or empty.
 */
package com.jalnoren.bbmodule.system.route.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.RouteManager;
import com.jalnoren.utils.ApkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** AppMarketRouteHandler through the router. */
@RunWith(RobolectricTestRunner.class)
public class AppMarketRouteHandlerTest {

    private static JsonObject call(String action, String params) {
        return JsonParser.parseString(RouteManager.get().call("AppMarketRouteHandler", action, params)).getAsJsonObject();
    }

    private static int code(String action, String params) {
        return call(action, params).get("code").getAsInt();
    }

    /**
     * Returns data as JSON text, so booleans compare as "true", numbers as "42" and maps as
     * compact JSON objects.
     */
    private static String data(String action, String params) {
        return call(action, params).get("data").toString();
    }

    /**
     * Pops the next intent started from the application context, or null if none is left. Each
     * call consumes one, so assertions read started intents in the order they were started.
     */
    private static Intent started() {
        return shadowOf(App.get()).getNextStartedActivity();
    }

    private static void install(String pkg, int versionCode, boolean market) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(versionCode);
        PackageManager pm = App.get().getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = market ? new IntentFilter(Intent.ACTION_VIEW) : new IntentFilter(Intent.ACTION_MAIN);
        if (market) {
            filter.addDataScheme("market");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
        } else {
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // The activity must be registered before a filter can be attached to it.
        shadowOf(pm).addActivityIfNotPresent(main);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /**
     * Runs pending main-thread work first, so a toast posted by the handler is already shown
     * before its text is compared with the resource string.
     */
    private static String tip(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return App.get().getString(id);
    }

    /**
     * Gives the active network the internet capability plus one transport type; openMarketOrTip
     * chooses its tip from this.
     */
    private static void net(int transport) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(transport);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void checks() throws IOException {
        // Before any package is registered, both checks answer false.
        assertEquals("false", data("isQQInstalled", "{}"));
        assertEquals("false", data("checkDownloadMarket", "{}"));
        install("com.tencent.mobileqq", 1, false);
        install("com.xiaomi.market", 1, true);
        install("com.example.game", 42, false);
        assertEquals("true", data("isQQInstalled", "{}"));
        assertEquals("false", data("isWXInstalled", "{}"));
        assertEquals("true", data("checkXiaoMiMarket", "{}"));
        // Only one market package is registered, so this market check stays false while
        // checkDownloadMarket turns true.
        assertEquals("false", data("checkSamsungMarket", "{}"));
        assertEquals("true", data("checkDownloadMarket", "{}"));
        assertEquals("42", data("getApkVersionCode", "{\"appKey\":\"com.example.game\"}"));
        // An app that is not installed reports version -1.
        assertEquals("-1", data("getApkVersionCode", "{\"appKey\":\"com.none\"}"));
        assertEquals("{\"com.example.game\":true,\"com.none\":false}",
                data("isAppInstalled", "{\"appKeys\":[\"com.example.game\",\"com.none\"]}"));
        // One byte written at the path ApkUtil gives for com.dl is enough for existsApk to count
        // that APK as present.
        try (FileOutputStream out = new FileOutputStream(ApkUtil.getApkFile("com.dl"))) {
            out.write(1);
        }
        // Unlike isAppInstalled, existsApk takes appKeys as a string holding a JSON array, hence
        // the escaped quotes; an empty array is rejected.
        assertEquals("{\"com.dl\":true,\"com.none\":false}", data("existsApk", "{\"appKeys\":\"[\\\"com.dl\\\",\\\"com.none\\\"]\"}"));
        assertEquals(3, code("existsApk", "{\"appKeys\":[]}"));
        assertEquals(3, code("isAppInstalled", "{}"));
        assertEquals(3, code("getApkVersionCode", "{\"appKey\":\"\"}"));
    }

    @Test
    public void opening() {
        install("com.example.game", 1, false);
        assertEquals(0, code("openApp", "{\"appKey\":\"com.example.game\"}"));
        Intent intent = started();
        assertEquals("com.example.game", intent.getComponent().getPackageName());
        // Opening an installed app logs a MARKET_OPEN_APP event keyed by its package.
        assertTrue(ShadowLog.getLogsForTag("Umeng").get(0).msg.contains("MARKET_OPEN_APP {com.example.game=打开}"));
        // not installed: a tip for no network, then for mobile data, then for no market
        assertEquals(0, code("openMarketOrTip", "{\"appKey\":\"com.other\"}"));
        assertEquals(tip(com.jalnoren.baseservice.R.string.no_network), ShadowToast.getTextOfLatestToast());
        // On mobile data openMarketOrTip shows the traffic tip instead of opening a market.
        net(NetworkCapabilities.TRANSPORT_CELLULAR);
        assertEquals(0, code("openMarketOrTip", "{\"appKey\":\"com.other\"}"));
        assertEquals(tip(com.jalnoren.baseservice.R.string.market_traffic_tip), ShadowToast.getTextOfLatestToast());
        // openApp allows mobile data
        assertEquals(0, code("openApp", "{\"appKey\":\"com.other\"}"));
        assertEquals(tip(com.jalnoren.baseservice.R.string.market_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(started());
        install("com.xiaomi.market", 1, true);
        assertEquals(0, code("openApp", "{\"appKey\":\"com.other\"}"));
        // Once a market package answers the market scheme, the details page for the app key is
        // opened.
        assertEquals("market://details?id=com.other", started().getDataString());
        net(NetworkCapabilities.TRANSPORT_WIFI);
        assertEquals(0, code("openMarketOrTip", "{\"appKey\":\"com.other\"}"));
        assertEquals("market://details?id=com.other", started().getDataString());
        assertEquals(0, code("openOtherMarket", "{\"appKey\":\"com.other\"}"));
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        // openLink opens the given URL and logs MARKET_RECOMMEND_APP keyed by type with the app
        // key as value.
        assertEquals(0, code("openLink", "{\"appKey\":\"com.other\",\"type\":\"33\",\"url\":\"http://127.0.0.1/a\"}"));
        assertEquals("http://127.0.0.1/a", started().getDataString());
        assertTrue(ShadowLog.getLogsForTag("Umeng").toString().contains("MARKET_RECOMMEND_APP {33=com.other}"));
        assertEquals(3, code("openApp", "{}"));
        assertEquals(3, code("openLink", "{\"type\":\"33\"}"));
        assertEquals(3, code("openOtherMarket", "{}"));
    }

    @Test
    public void downloadsAndInstalls() throws IOException {
        String url = "http://127.0.0.1:1/g.apk";
        // downloadApk enqueues one DownloadManager request whose destination is the shortName file
        // inside ApkUtil.getApkDir().
        assertEquals(0, code("downloadApk", "{\"appKey\":\"com.g\",\"url\":\"" + url + "\",\"shortName\":\"g.apk\"}"));
        DownloadManager dm = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        assertEquals(1, sdm.getRequestCount());
        ShadowDownloadManager.ShadowRequest req = shadowOf(sdm.getRequest(0));
        assertEquals(Uri.fromFile(new File(ApkUtil.getApkDir(), "g.apk")), req.getDestination());
        // With 50 of 200 bytes received and status running, progress is 50 * 100 / 200 = 25 and
        // the status reads running.
        req.setStatus(DownloadManager.STATUS_RUNNING);
        req.setTotalSize(200);
        req.setBytesSoFar(50);
        JsonObject progress = call("getApkDlProgress", "{\"appKey\":\"com.g\",\"url\":\"" + url + "\"}").getAsJsonObject("data");
        assertEquals(25, progress.get("progress").getAsInt());
        assertEquals("running", progress.get("status").getAsString());
        // A file must exist at this path before the install actions can offer it.
        try (FileOutputStream out = new FileOutputStream(ApkUtil.getApkFile("com.g"))) {
            out.write(1);
        }
        // The install intent carries the package-archive MIME type, and its data ends with the
        // g.apk name given as shortName.
        assertEquals(0, code("installApkWithInfo", "{\"appKey\":\"com.g\",\"type\":\"33\"}"));
        Intent intent = started();
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue(intent.getDataString().endsWith("/g.apk"));
        assertEquals(0, code("installApk", "{\"appKey\":\"com.g\"}"));
        assertTrue(started().getDataString().endsWith("/g.apk"));
        assertEquals(0, code("install", "{\"appKey\":\"com.g\",\"filePath\":\"" + ApkUtil.getApkFile("com.g") + "\"}"));
        assertTrue(started().getDataString().endsWith("/g.apk"));
        // Uninstall opens the package: URI for the app key.
        assertEquals(0, code("uninstallApp", "{\"appKey\":\"com.g\"}"));
        assertEquals("package:com.g", started().getDataString());
        install("com.g", 1, false);
        // isCleanup true adds FLAG_ACTIVITY_CLEAR_TASK to the launch intent.
        assertEquals(0, code("launchApp", "{\"appKey\":\"com.g\",\"isCleanup\":true}"));
        intent = started();
        assertEquals("com.g", intent.getComponent().getPackageName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // com.h has no APK file, so installApkWithInfo starts a second download from the URL.
        assertEquals(0, code("installApkWithInfo", "{\"appKey\":\"com.h\",\"url\":\"" + url + "\"}"));
        assertEquals(2, sdm.getRequestCount());
        // The tests expect code 3 for each of these parameter sets.
        assertEquals(3, code("downloadApk", "{\"appKey\":\"com.g\",\"url\":\"" + url + "\"}"));
        assertEquals(3, code("downloadFromServer", "{\"url\":\"" + url + "\",\"savePath\":\"/tmp/x\"}"));
        assertEquals(3, code("getApkDlProgress", "{\"appKey\":\"com.g\"}"));
        assertEquals(3, code("joinQQGroup", "{}"));
        // With a groupKey, joinQQGroup is expected to reply code 1 rather than 0.
        assertEquals(1, code("joinQQGroup", "{\"groupKey\":\"k\"}"));
    }
}
