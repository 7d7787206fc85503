/*
 * Loads the interstitial plugin that PluginUtil returns for "Adcolony", drives it with a
 * RecordingCallback and idles the main looper so that load and close work posted there runs. The
 * tests check that init loads an ad reported as ready, that show consumes it, that a load older
 * than 61 idled minutes is loaded again before showing, and which failures are reported for a
 * wrong type or an empty key.
 */
package com.jalnoren.plugin.adcolony;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.RecordingCallback;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** AdColony interstitial. */
@RunWith(RobolectricTestRunner.class)
public class PluginAdcolonyTest {
    private final RecordingCallback cb = new RecordingCallback();
    private final IInterstitial plugin = (IInterstitial) PluginUtil.INSTANCE.getPlugin("Adcolony");

    @Test
    public void loadsReportsReadyAndShows() {
        // The arguments are the callback, ad type "2", the app id and the zone id.
        plugin.init(cb, "2", "app", "zone");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plugin.isLoaded(null));
        plugin.show(null);
        // Showing clears the loaded state at once, before the looper delivers the close.
        assertFalse(plugin.isLoaded(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loadSuccess:Adcolony,zone", "show:Adcolony,zone", "close:Adcolony,zone"), cb.calls);
    }

    @Test
    public void expiredAdIsReplaced() {
        plugin.init(cb, "2", "app", "zone");
        // Idling 61 minutes makes the first load stale, so show loads again, giving a second
        // loadSuccess, before it shows.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(61));
        plugin.show(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loadSuccess:Adcolony,zone", "loadSuccess:Adcolony,zone", "show:Adcolony,zone",
                "close:Adcolony,zone"), cb.calls);
    }

    @Test
    public void keyFallbackAndTypeCheck() {
        // Type "4" fails with a message ending in ":4", and an empty zone falls back to
        // "adcolony_zone" in the success report.
        plugin.init(cb, "4", "app", null);
        plugin.init(cb, "2", "app", "");
        shadowOf(Looper.getMainLooper()).idle();
        // With "A62" removed, the empty app id has nothing to fall back on and init reports a
        // failure; the reported name still carries adcolony_zone from the previous init, not the
        // zone passed here.
        App.getMetaData().remove("A62");
        plugin.init(cb, "2", "", "zone");
        assertEquals(Arrays.asList("loadFailure:Adcolony_null,无对应广告类型:4", "loadSuccess:Adcolony,adcolony_zone",
                "loadFailure:Adcolony_adcolony_zone,key为空"), cb.calls);
    }
}
