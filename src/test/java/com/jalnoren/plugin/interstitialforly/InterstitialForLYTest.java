/*
 * Exercises the showNative path of the "InterstitialForLY" plugin. boot drops the cached
 * "BaiduMobAds" plugin, turns the banner switch on, sets a WiFi network through the
 * ConnectivityManager shadow and boots a plain activity whose startup preload fills an ad. show()
 * then finds the InterstitialActivity the plugin starts, and the tests check the ad view it hosts,
 * its close and click paths, and the refusal reasons. Each outcome is read back from ShadowLog
 * entries under the "Umeng" tag, so a check passes only if some earlier call logged that exact
 * event.
 */
package com.jalnoren.plugin.interstitialforly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.plugin.interstitialforly.activity.InterstitialActivity;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InterstitialForLYTest {
    private Activity main;

    /** transport -1: no network. */
    private static void net(int transport) {
        ConnectivityManager cm = App.get().getSystemService(ConnectivityManager.class);
        // Only a transport of 0 or more marks the default network active; -1 leaves it inactive,
        // which is the only thing that signals "no network".
        shadowOf(cm).setDefaultNetworkActive(transport >= 0);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Clamping keeps -1 from being passed as a transport type; with -1 the capabilities still
        // name transport 0 (cellular).
        shadowOf(caps).addTransportType(Math.max(transport, 0));
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static boolean umeng(String id, String label) {
        // The whole message must equal "onEvent <id> <label>", so a label that only contains the
        // expected text does not match.
        return ShadowLog.getLogsForTag("Umeng").stream().anyMatch(i -> i.msg.equals("onEvent " + id + " " + label));
    }

    @Before
    public void boot() throws Exception {
        Field f = PluginUtil.class.getDeclaredField("plugins");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(PluginUtil.INSTANCE)).remove("BaiduMobAds"); // fresh
        // "1" turns the switch on; eachRefusalSendsItsReason sets "0" to get the "SwitchOff"
        // refusal.
        SpUtil.putString("thirdad_banner_state", "1");
        net(NetworkCapabilities.TRANSPORT_WIFI);
        main = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the preload at start fills
    }

    private InterstitialActivity show() {
        assertTrue(((INative) PluginUtil.INSTANCE.getPlugin("InterstitialForLY")).showNative());
        Intent next;
        // Other activities may be started first, so earlier intents are skipped; if the plugin
        // started none, next becomes null and the loop throws.
        do next = shadowOf(main).getNextStartedActivity();
        while (!InterstitialActivity.class.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(InterstitialActivity.class, next).setup().get();
    }

    @Test
    public void showNativeOpensAdPage() {
        InterstitialActivity page = show();
        // Exactly one child means the ad view alone was placed in the content area.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.rl_ad_content)).getChildCount());
        assertTrue(umeng("fdf883071099426b99fd3eb704241e93", "ShowSuccess"));
        // Closing finishes the page and logs its own close event.
        page.findViewById(R.id.iv_ad_close).performClick();
        assertTrue(page.isFinishing());
        assertTrue(umeng("07b4cb5d8f854991a0053f915869fa91", "Baidu_Interstitial_Native"));

        shadowOf(Looper.getMainLooper()).idle(); // the preload after close fills again
        page = show();
        ((ViewGroup) page.findViewById(R.id.rl_ad_content)).getChildAt(0).performClick();
        // Clicking the ad view also finishes the page, under a different event id than closing.
        assertTrue(page.isFinishing());
        assertTrue(umeng("90d8285cda024b63ba7e072e4db6a457", "Baidu_Interstitial_Native"));
    }

    @Test
    public void eachRefusalSendsItsReason() {
        INative plugin = (INative) PluginUtil.INSTANCE.getPlugin("InterstitialForLY");
        String key = "fdf883071099426b99fd3eb704241e93";
        show(); // uses the ad up; the next preload has not run
        // No looper idle has run since show, so no ad is held and the refusal is "ShowFail_NoAd".
        assertFalse(plugin.showNative());
        assertTrue(umeng(key, "ShowFail_NoAd"));
        SpUtil.putString("thirdad_network_state", "1"); // WiFi only
        net(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Still no ad is held, yet the reason logged is the network mismatch, so that check is
        // reported ahead of the missing ad.
        assertFalse(plugin.showNative());
        assertTrue(umeng(key, "NetNoMatch"));
        SpUtil.putString("thirdad_banner_state", "0");
        net(NetworkCapabilities.TRANSPORT_WIFI);
        assertFalse(plugin.showNative());
        assertTrue(umeng(key, "SwitchOff"));
        // The switch is still "0" here, so a "NoNet" entry shows the no-network case is reported
        // ahead of the switch.
        net(-1);
        assertFalse(plugin.showNative());
        assertTrue(umeng(key, "NoNet"));
    }
}
