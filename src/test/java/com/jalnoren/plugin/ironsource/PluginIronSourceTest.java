/*
 * Checks PluginIronSource through a RecordingCallback whose calls list gathers each callback as
 * "event:args" text. init and initRv start loads whose outcomes arrive once the main looper idles,
 * isLoaded and isRvLoaded report readiness per unit, and show and showRv play the ad, which is no
 * longer ready after its close. Format "2" goes with init and "4" with initRv, and any other
 * pairing ends as a load failure. When one key is empty both come from manifest metadata, whose
 * "A13" and "A13_2" entries check and checkRv look for.
 */
package com.jalnoren.plugin.ironsource;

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

/** IronSource demand-only interstitial and rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class PluginIronSourceTest {
    /**
     * JUnit builds a new test instance per test, so the recorded calls start empty in each test.
     */
    private final RecordingCallback cb = new RecordingCallback();
    private final PluginIronSource plugin = (PluginIronSource) PluginUtil.INSTANCE.getPlugin("IronSource");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsReportsReadyAndShows() {
        plugin.init(cb, "2", "", "");
        idle();
        // The query uses the empty unit passed to init, while the success below names
        // "ironsource_interstitial", the unit taken from the manifest.
        assertTrue(plugin.isLoaded(""));
        plugin.show("");
        idle();
        assertFalse(plugin.isLoaded(""));
        // The show entry carries the unit as passed (empty), while load and close carry the unit
        // that was loaded.
        assertEquals(Arrays.asList("key:IronSource,key为空", "loadSuccess:IronSource,ironsource_interstitial",
                "show:IronSource,", "close:IronSource,ironsource_interstitial"), cb.calls);

        cb.calls.clear();
        plugin.initRv(cb, "4", "app", "rv_unit");
        idle();
        assertTrue(plugin.isRvLoaded("rv_unit"));
        plugin.showRv("rv_unit");
        idle();
        // A rewarded close adds a third field, "true" when the reward was earned.
        assertEquals(Arrays.asList("loadSuccess:IronSource,rv_unit", "show:IronSource,rv_unit",
                "close:IronSource,rv_unit,true"), cb.calls);
    }

    @Test
    public void closedBeforeTheRewardIsNoReward() throws Exception {
        plugin.initRv(cb, "4", "app", "rv_unit");
        idle();
        // Reads the listener held statically by the IronSource class, so the test can fire its
        // events directly.
        java.lang.reflect.Field held = com.ironsource.mediationsdk.IronSource.class.getDeclaredField("rewardedVideoListener");
        held.setAccessible(true);
        com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener sdk =
                (com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener) held.get(null);
        sdk.onRewardedVideoAdOpened("rv_unit");
        // Opened then closed with no reward event in between, so the close must report false.
        sdk.onRewardedVideoAdClosed("rv_unit");
        // Index 1 because index 0 is the loadSuccess from initRv.
        assertEquals("close:IronSource,rv_unit,false", cb.calls.get(1));
    }

    @Test
    public void keyFallbackAndTypeCheck() {
        // one key missing: both come from the manifest
        plugin.init(cb, "2", "app", "");
        plugin.init(cb, "2", "app", "unit");
        plugin.init(cb, "4", "app", "unit");
        plugin.initRv(cb, "2", "app", "unit");
        // The key entry comes from init only; initRv with the wrong format fails without one, and
        // init with format "4" logs its key result before failing.
        assertEquals(Arrays.asList("key:IronSource,key为空", "key:IronSource,正常", "key:IronSource,无对应广告类型:4",
                "loadFailure:IronSource_unit,无对应广告类型:4", "loadFailure:IronSource,unit,无对应广告类型:2"), cb.calls);
        assertTrue(plugin.check() && plugin.checkRv());
        App.getMetaData().remove("A13_2");
        assertTrue(plugin.check());
        // Removing "A13_2" breaks checkRv alone, while check still passes until "A13" is removed
        // as well.
        assertFalse(plugin.checkRv());
        App.getMetaData().remove("A13");
        assertFalse(plugin.check());
    }
}
