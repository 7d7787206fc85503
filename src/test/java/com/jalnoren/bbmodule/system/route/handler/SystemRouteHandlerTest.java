/*
 * Drives SystemRouteHandler actions through the shared router with SystemRouteTest.call and checks
 * the JSON replies, the started intents, the toasts and the files written. h and code wrap a call
 * with the "game" caller id. started pops the next activity start that Robolectric recorded, so an
 * action test must consume intents in the order they were started. png writes a blank ARGB PNG
 * into the cache dir as input for scaling. The images test installs a reply listener on the
 * RouteManager singleton and clears it again, because that listener is shared state.
 */
package com.jalnoren.bbmodule.system.route.handler;

import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.jalnoren.utils.GameCallbackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/** SystemRouteHandler through the router. */
@RunWith(RobolectricTestRunner.class)
public class SystemRouteHandlerTest {

    /**
     * Returns the parsed reply; SystemRouteTest.call gives null when the router sends no reply,
     * and callers that read a field from it would then throw.
     */
    private static JsonObject h(String action, String params) {
        return SystemRouteTest.call("game", "SystemRouteHandler", action, params);
    }

    /**
     * Reads the numeric "code" field, where 0 is what these tests treat as success.
     */
    private static int code(String action, String params) {
        return h(action, params).get("code").getAsInt();
    }

    /**
     * Takes the oldest recorded activity start not yet consumed and fails the test if there is
     * none, so an action that started nothing is caught here.
     */
    private static Intent started() {
        Intent intent = shadowOf(App.get()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Always writes the same cache file "in.png", so a second call overwrites the first image; PNG
     * is lossless and ignores the quality argument of 100.
     */
    private static String png(int w, int h) throws Exception {
        File file = new File(App.get().getCacheDir(), "in.png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void facts() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 200000 total blocks, with 100000 free and 100000 available, for the external
        // storage root, so the handler's size query sees known numbers.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        long avail = 100000L * ShadowStatFs.BLOCK_SIZE;
        // The expected value shows that the handler subtracts a fixed 300000000 bytes from the
        // available size (100000 blocks times BLOCK_SIZE).
        assertEquals(avail - 300000000, h("getSDAvailableSizeByte", "{}").get("data").getAsLong());
        // No network is configured here, and under Robolectric's default connectivity the handler
        // answers "MOBILE".
        assertEquals("MOBILE", h("getNetworkType", "{}").get("data").getAsString());
        // The permission starts ungranted; granting WRITE_EXTERNAL_STORAGE through the application
        // shadow flips the answer, so the handler checks the runtime grant.
        assertFalse(h("isCurrentHaveSDCardPermission", "{}").get("data").getAsBoolean());
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(h("isCurrentHaveSDCardPermission", "{}").get("data").getAsBoolean());
    }

    @Test
    public void images() throws Exception {
        // The source is 100x80, so a scale of 0.5 gives a width of 50.
        String in = png(100, 80);
        String out = new File(App.get().getCacheDir(), "o/half.png").getAbsolutePath();
        assertEquals(0, code("imageScaleByPercentage", "{\"pathIn\":\"" + in + "\",\"pathOut\":\"" + out + "\",\"scale\":0.5}"));
        assertEquals(50, BitmapFactory.decodeFile(out).getWidth());

        List<String> later = new ArrayList<>();
        // Records every reply the router emits as the method name followed by the reply JSON, so
        // the counts below show which calls reported through the listener.
        RouteManager.get().setReplyListener((module, method, reply) -> later.add(method + reply));
        String small = new File(App.get().getCacheDir(), "small.png").getAbsolutePath();
        // The width arrives as the text "20.9" and the output is 20 pixels wide, so the text is
        // parsed and truncated to an int.
        assertEquals(0, code("imageScaleBySize", "{\"pathIn\":\"" + in + "\",\"pathOut\":\"" + small + "\",\"width\":\"20.9\",\"height\":10}"));
        Bitmap scaled = BitmapFactory.decodeFile(small);
        assertEquals(20, scaled.getWidth());
        assertEquals(10, scaled.getHeight());
        // Only this size call is counted, because the percentage call above ran before the
        // listener was set.
        assertEquals(1, later.size());
        assertTrue(later.get(0), later.get(0).startsWith("imageScaleBySize{\"code\":0,\"data\":"));
        // bad parameters or a missing file: still two replies
        assertEquals(RouteCode.paramError().code, code("imageScaleBySize", "{\"pathIn\":\"" + in + "\",\"pathOut\":\"x.png\",\"width\":0,\"height\":1}"));
        // A scale of 2 with an input file that does not exist returns the generic error code, not
        // the parameter error.
        assertEquals(RouteCode.error().code, code("imageScaleByPercentage", "{\"pathIn\":\"/nope.png\",\"pathOut\":\"" + out + "\",\"scale\":2}"));
        assertEquals(2, later.size());
        // Clears the shared listener so later tests do not record into this list.
        RouteManager.get().setReplyListener(null);

        // small.png was just written by the size scaling; cutting 5 bytes off its end makes the
        // check fail, so the handler inspects the end of the file and not only its header.
        assertTrue(h("isCompletePng", "{\"filePath\":\"" + small + "\"}").get("data").getAsBoolean());
        try (RandomAccessFile raf = new RandomAccessFile(small, "rw")) {
            raf.setLength(raf.length() - 5);
        }
        assertFalse(h("isCompletePng", "{\"filePath\":\"" + small + "\"}").get("data").getAsBoolean());

        // Copies the source into the public Pictures directory under its own file name.
        assertEquals(0, code("saveImageToAlbum", "{\"filePath\":\"" + in + "\"}"));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "in.png").isFile());
    }

    @Test
    public void actions() {
        // Each successful action here starts an activity, and started() consumes it right
        // afterwards, in order.
        assertEquals(0, code("openBrowser", "{\"url\":\"http://127.0.0.1/x\"}"));
        assertEquals("http://127.0.0.1/x", started().getDataString());
        assertEquals(0, code("giveMePraise", "{\"appKey\":\"com.a.b\"}"));
        assertEquals("market://details?id=com.a.b", started().getDataString());
        assertEquals(0, code("playBoxMovie", "{\"filePath\":\"/sdcard/m.mp4\"}"));
        assertEquals("video/*", started().getType());
        assertEquals(0, code("openAlbum", "{}"));
        assertEquals(Intent.ACTION_PICK, started().getAction());
        // Platform 2 produces a chooser intent that wraps the share.
        assertEquals(0, code("shareOne", "{\"platform\":2,\"title\":\"t\",\"text\":\"x\",\"imagePath\":\"/i.png\",\"url\":\"u\"}"));
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        assertEquals(0, code("showToast", "{\"toastStr\":\"hi\",\"isLongToast\":true}"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // These two actions only need to return success; nothing else is checked.
        assertEquals(0, code("joinQQGroup", "{}"));
        assertEquals(0, code("addGameLog", "{\"msg\":\"m\",\"type\":1}"));
    }

    @Test
    public void paramRulesAndCallbacks() {
        // Every case below fails validation before any intent is started, which the null check at
        // the end confirms.
        int bad = RouteCode.paramError().code;
        assertEquals(bad, code("openBrowser", "{\"url\":null}"));
        assertEquals(bad, code("showToast", "{\"isLongToast\":true}"));
        // Platform 0 is rejected even though every other field is present.
        assertEquals(bad, code("shareOne", "{\"platform\":0,\"title\":\"t\",\"text\":\"x\",\"imagePath\":\"/i\",\"url\":\"u\"}"));
        // An empty msg counts as missing.
        assertEquals(bad, code("addGameLog", "{\"msg\":\"\"}"));
        assertEquals(bad, code("isCompletePng", "{}"));
        // A scale that is not a number is a parameter error, unlike the missing-file case, which
        // returns the generic error.
        assertEquals(bad, code("imageScaleByPercentage", "{\"pathIn\":\"a\",\"pathOut\":\"b\",\"scale\":\"x\"}"));
        assertNull(shadowOf(App.get()).getNextStartedActivity());

        List<String> callbacks = new ArrayList<>();
        // gameCallback forwards to the router's game callback listener; the expected string shows
        // that trailing arguments are paired into a JSON object as key then value, and that no
        // arguments give "{}".
        RouteManager.get().setGameCallbackListener((name, params) -> callbacks.add(name + params));
        GameCallbackManager.gameCallback("REWARD_INCENTIVE_VIDEO_BACK", "TYPE", "1");
        GameCallbackManager.gameCallback("REWARD_CALLBACK_CLOSE_NAME");
        // The listener is reset before the assert, so a failing assert cannot leave it installed.
        RouteManager.get().setGameCallbackListener(null);
        assertEquals("[REWARD_INCENTIVE_VIDEO_BACK{\"TYPE\":\"1\"}, REWARD_CALLBACK_CLOSE_NAME{}]", callbacks.toString());
    }
}
