/*
 * Hands InterstitialPao.initInterstitialAd an ordered list of three entries and checks, once the
 * main looper has drained, which network plugin ended up with a loaded ad: entries that cannot
 * load are passed over and the walk stops at the first that loads.
 */
package com.jalnoren.plugin.interstitial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The BIAP interstitial list's receiving side: the interstitial list walked through the network plugins. */
@RunWith(RobolectricTestRunner.class)
public class PluginInterstitialTest {

    @Test
    public void walksListToFirstNetworkThatLoads() {
        // The plugins are fetched from PluginUtil before the walk so their isLoaded state can be
        // read afterward.
        IInterstitial iron = (IInterstitial) PluginUtil.INSTANCE.getPlugin("IronSource");
        IInterstitial unity = (IInterstitial) PluginUtil.INSTANCE.getPlugin("UnityAds");
        // Admob ("8") has no unit, IronSource refuses format "4", UnityAds ("17") loads
        InterstitialPao.initInterstitialAd(3, Arrays.asList(new AdConfigItemBean("8", "2"),
                new AdConfigItemBean("15", "4", "app", "iron_unit"), new AdConfigItemBean("17", "2", "game", "unity_unit")), true);
        // The loads answer through posted callbacks, so the walk only reaches later entries once
        // the looper runs them.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(iron.isLoaded("iron_unit"));
        assertTrue(unity.isLoaded("unity_unit"));
    }
}
