/*
 * Checks PluginUnityAds through a RecordingCallback that records each callback as "event:args"
 * text. Interstitial and rewarded loads finish once the main looper idles, readiness is read per
 * unit, and a single listener held by the UnityAds class carries the outcomes of both kinds. Keys
 * fall back to manifest metadata when one is empty, and a rewarded load has an 8-second timeout
 * that must not add a second outcome.
 */
package com.jalnoren.plugin.unityads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.RecordingCallback;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Unity Ads interstitial and rewarded video over the one SDK listener. */
@RunWith(RobolectricTestRunner.class)
public class PluginUnityAdsTest {
    private final RecordingCallback cb = new RecordingCallback();
    private final PluginUnityAds plugin = (PluginUnityAds) PluginUtil.INSTANCE.getPlugin("UnityAds");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsReportsReadyAndShows() {
        plugin.init(cb, "2", "", "");
        idle();
        // Queried with the empty unit passed to init, although the load resolved to
        // "unity_interstitial".
        assertTrue(plugin.isLoaded(""));
        plugin.show("");
        idle();
        assertFalse(plugin.isLoaded(""));
        // Here the show entry also names the resolved unit.
        assertEquals(Arrays.asList("key:UnityAds,key为空", "loadSuccess:UnityAds,unity_interstitial",
                "show:UnityAds,unity_interstitial", "close:UnityAds,unity_interstitial"), cb.calls);

        cb.calls.clear();
        plugin.initRv(cb, "4", "game", "rv_unit");
        idle();
        assertTrue(plugin.isRvLoaded("rv_unit"));
        plugin.showRv("rv_unit");
        idle();
        // A rewarded close adds a third field, "true" when the video counted as finished.
        assertEquals(Arrays.asList("loadSuccess:UnityAds,rv_unit", "show:UnityAds,rv_unit",
                "close:UnityAds,rv_unit,true"), cb.calls);
    }

    @Test
    public void skippedVideoIsNoReward() throws Exception {
        plugin.initRv(cb, "4", "game", "rv_unit");
        idle();
        java.lang.reflect.Field held = com.unity3d.ads.UnityAds.class.getDeclaredField("listener");
        held.setAccessible(true);
        ((com.unity3d.ads.IUnityAdsListener) held.get(null)).onUnityAdsFinish("rv_unit", com.unity3d.ads.UnityAds.FinishState.SKIPPED);
        // Index 1 because index 0 is the loadSuccess from initRv.
        assertEquals("close:UnityAds,rv_unit,false", cb.calls.get(1));
    }

    @Test
    public void keyFallbackTimeoutAndCheck() {
        // one key missing: both come from the manifest; one outcome per load, the 8 s timeout adds none
        plugin.initRv(cb, "4", "game", "");
        // Nine seconds passes the 8 s timeout, so a second outcome would already be recorded if
        // the timeout added one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        assertEquals(Arrays.asList("loadSuccess:UnityAds,unity_rewarded"), cb.calls);
        assertTrue(plugin.check() && plugin.checkRv());
        App.getMetaData().remove("A38_1");
        assertFalse(plugin.check());
        // Removing "A38_1" fails check alone, so checkRv does not read that key.
        assertTrue(plugin.checkRv());
    }
}
