/*
 * Runs the rewarded video waterfall end to end. RewardedVideoPao or RewardedVideoLoader.setAdList
 * supply an ordered AdConfigItemBean list, loadNext walks it entry by entry, findLoadedAd returns
 * the entry that is ready, and the "AdPurchaseRoute" methods ask about and play a video as the
 * game would, while game callbacks are gathered as name plus params. setUp drops the loader
 * singleton and empties the IronSource class's set of ready videos so each test starts with no
 * loaded ad, marks the app international and sets a network with internet. Network requests are
 * counted from "rv_request" events in the Umeng log.
 */
package com.jalnoren.plugin.rewardedvideo.loader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.RouteManager;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.plugin.admanager.config.AdRequestManager;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The rewarded video waterfall, from the game's route to the game callbacks. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoLoaderTest {
    private final List<String> callbacks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Field instance = RewardedVideoLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field makes getInstance build a new loader with no index or list from
        // earlier tests.
        instance.set(null, null);
        // ads other test classes loaded stay ready in the SDK stand-in: start with none
        Field ready = com.ironsource.mediationsdk.IronSource.class.getDeclaredField("readyRewardedVideos");
        ready.setAccessible(true);
        ((java.util.Set<?>) ready.get(null)).clear();
        App.getMetaData().putBoolean("INTERNATIONAL", true);
        // Name and params are joined without a separator, for example "REWARD_START_PLAY_VIDEO{}".
        RouteManager.get().setGameCallbackListener((name, params) -> callbacks.add(name + params));
        net(true);
    }

    private static void net(boolean up) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Without the internet capability the active network reads as offline; net(false) uses
        // this.
        if (up) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm()).setNetworkCapabilities(cm().getActiveNetwork(), caps);
    }

    private static ConnectivityManager cm() {
        return (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static AdConfigItemBean item(String type, String format, String name) {
        AdConfigItemBean item = new AdConfigItemBean(type, format);
        item.setAdvertiserName(name);
        return item;
    }

    private static int requests() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) {
            // One entry per network request the loader sends.
            if (item.msg.startsWith("onEvent rv_request")) n++;
        }
        return n;
    }

    private static String route(String method) {
        // "{}" is an empty JSON argument; the idle afterward lets posted work finish before the
        // reply is checked.
        String reply = RouteManager.get().call("AdPurchaseRoute", method, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Test
    public void playsThroughFirstNetworkThatFills() {
        // Of the three entries, the first has no advertiser name and the Admob one has no unit, so
        // only the IronSource entry ("15") can load.
        RewardedVideoPao.initRewardedVideoAd(new ArrayList<>(Arrays.asList(
                item("8", "4", null), item("8", "4", "Admob"), item("15", "4", "IronSource"))));
        shadowOf(Looper.getMainLooper()).idle();
        route("isPlayInspireVideo");
        assertTrue(route("isPlayInspireVideo").contains("true"));

        int requests = requests();
        // Code 0 means playback started; the callbacks then arrive in order: start, reward with
        // TYPE 1, close.
        assertTrue(route("showInspireVideo").contains("\"code\":0"));
        assertEquals(Arrays.asList("REWARD_START_PLAY_VIDEO{}", "REWARD_INCENTIVE_VIDEO_BACK{\"TYPE\":\"1\"}",
                "REWARD_CALLBACK_CLOSE_NAME{}"), callbacks);
        // loading restarted once after the close (Admob, IronSource): the network is ready again
        assertEquals(requests + 2, requests());
        // After the restart, the IronSource entry is the one found ready.
        assertEquals("15", RewardedVideoLoader.getInstance().findLoadedAd().getAdvertiserType());

        // With no active network info, show must only raise the toast, so the callback count stays
        // at the 3 from the play above.
        shadowOf(cm()).setActiveNetworkInfo(null);
        route("showInspireVideo");
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(3, callbacks.size());
    }

    @Test
    public void indexAndStateRules() {
        RewardedVideoLoader loader = RewardedVideoLoader.getInstance();
        // no type, no name, no unit (Admob), a load failure (wrong format): each passes to the next
        AdConfigItemBean unity = item("17", "4", "UnityAds");
        loader.setAdList(Arrays.asList(item(null, "4", "IronSource"), item("8", "4", ""),
                item("8", "4", "Admob"), item("15", "2", "IronSource"), unity));
        loader.loadNext();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame: the loader hands back the very entry object from the list it was given.
        assertSame(unity, loader.findLoadedAd());

        // a list run through to its end leaves the index at -1: a lookup checks nothing, finds
        // nothing ready and restarts loading from the first entry of the list it holds now
        loader.setAdList(Arrays.asList(item("15", "2", "IronSource")));
        // The only entry has the wrong format, so its load fails, the list ends and the index is
        // left at -1.
        loader.loadNext();
        AdConfigItemBean iron = item("15", "4", "IronSource");
        loader.setAdList(Arrays.asList(iron, unity));
        // Nothing is ready yet; the lookup only restarts loading, and the result appears once the
        // looper runs.
        assertNull(loader.findLoadedAd());
        shadowOf(Looper.getMainLooper()).idle();
        // The restart began at the first entry of the new list, and that entry loads.
        assertSame(iron, loader.findLoadedAd());
    }

    @Test
    public void lowAgePrincessGetsFixedAdmobUnits() {
        // a low-age child in the princess app, no network: the built-in lists, as fixed Admob units
        App.get().packName = "com.kid58.lianyong.princessIII";
        // Age 5 falls below the low-age bound.
        SpUtil.putInt("AD_AGE_YEAR", Calendar.getInstance().get(Calendar.YEAR) - 5);
        // Requesting with no network leads to the built-in lists, as the comment above says.
        net(false);
        AdRequestManager.getInstance().requestBiapAds();
        shadowOf(Looper.getMainLooper()).idle();
        // The network is restored before showing, since a show with no network is refused.
        net(true);
        assertTrue(((IInterstitial) PluginUtil.INSTANCE.getPlugin("Admob")).isLoaded("ADMOB_AD_UNIT_ID_01"));
        // The interstitial and rewarded sides each hold a different fixed Admob unit.
        assertEquals("ADMOB_AD_UNIT_ID_10", RewardedVideoLoader.getInstance().findLoadedAd().getAdUnitId());
        assertTrue(route("showInspireVideo").contains("\"code\":0"));
        assertEquals(Arrays.asList("REWARD_START_PLAY_VIDEO{}", "REWARD_INCENTIVE_VIDEO_BACK{\"TYPE\":\"1\"}",
                "REWARD_CALLBACK_CLOSE_NAME{}"), callbacks);
    }
}
