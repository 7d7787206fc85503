/*
 * Boots a main activity against a local AdServer that UrlUtil points the base URL at, then waits
 * on the main looper until the ad manager's HTTP replies land in SpUtil preferences. The helpers
 * are static and package-visible because AdManagerRulesTest imports them: await polls a condition,
 * net rewrites the active network's capabilities, boot reuses one server kept in a static field
 * and builds the activity, and logged searches the captured log. The tests cover stored switches
 * and location, banner show and close, the startup ad's show/close cycle, served ad lists, and the
 * lists handed to the interstitial and rewarded video loaders.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnoren.adserver.AdServer;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.admanager.config.AdRequestManager;
import com.jalnoren.plugin.rewardedvideo.loader.RewardedVideoLoader;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** The ad manager from the plugin's start (PluginAdManager.onCreate) against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AdManagerPluginTest {
    /**
     * Shared with AdManagerRulesTest; it is started on first use and not stopped in these tests.
     */
    static AdServer server;
    Activity main;

    /** Runs the main looper until cond holds (HTTP replies come on it). */
    static void await(Callable<Boolean> cond) throws Exception {
        // Polls up to 1000 times with 10 ms sleeps, about 10 seconds, idling the main looper
        // between checks so replies posted there are delivered; the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 1000 && !cond.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.call());
    }

    /** Makes the active network WiFi (or mobile data) with internet, or no network at all. */
    static void net(boolean up, boolean wifi) {
        ConnectivityManager cm = App.get().getSystemService(ConnectivityManager.class);
        // Without the internet capability the network counts as down even though a transport is
        // still set, which net(false, true) relies on.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (up) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        // Replaces the capabilities of whichever network is currently active.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Starts the ad server stand-in, points the base URL at it and boots the main activity. */
    static Activity boot() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl gives the resulting address.
        if (server == null) server = AdServer.start(0);
        // The base URL is set before the activity is built, so requests made at startup reach the
        // local server.
        UrlUtil.setBaseUrl(server.baseUrl());
        net(true, true);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) return true;
        }
        return false;
    }

    @Before
    public void setUp() throws Exception {
        main = boot();
    }

    @After
    public void tearDown() {
        // INTERNATIONAL is set by one test and removed here so it does not carry into later tests.
        App.getMetaData().remove("INTERNATIONAL");
    }

    @Test
    public void switchesConfigAndLocationStored() throws Exception {
        // Waits until the city, the startup type and the banner switch from the server config have
        // all been stored.
        await(() -> "深圳市".equals(SpUtil.getString("city_data", "")) && "2".equals(SpUtil.getString("SU_AT", ""))
                && "1".equals(SpUtil.getString("thirdad_banner_state", "")));
        assertEquals("30", SpUtil.getString("thirdad_collect_interval", ""));
        assertEquals("1", SpUtil.getString("admanager_4", ""));
        assertEquals("广东省", SpUtil.getString("province_data", ""));
        // config: the startup pick is the first item a plugin accepts (Admob has no splash, Baidu has)
        assertEquals("baidu_splash_1", SpUtil.getString("SU_UI", ""));
        assertTrue(AdManagerPao.isInspireOpen());
        assertTrue(AdManagerPao.isThirdBannerOpen());
    }

    @Test
    public void bannerShownWithCloseButtonAndClosed() throws Exception {
        await(() -> "1".equals(SpUtil.getString("thirdad_banner_state", "")) && "2".equals(SpUtil.getString("SU_AT", "")));
        // The activity's toString is the key that showBanner and closeBanner use to find its
        // banner.
        String name = main.toString();
        assertTrue(AdManagerPao.showBanner(0, name));
        shadowOf(Looper.getMainLooper()).idle();
        View close = main.findViewById(R.id.admanager_iv_close);
        assertNotNull(close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The analytics log entry names the banner item that was shown.
        assertTrue(logged("Umeng", "ad_banner_show {show=5_baidu_banner_1}"));
        // The container is the parent of the content frame; closing hides it and removes the close
        // button view.
        View container = (View) main.findViewById(R.id.admanager_fl_content).getParent();
        AdManagerPao.closeBanner(name);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        assertNull(main.findViewById(R.id.admanager_iv_close));
    }

    @Test
    public void startupAdLoadedAndShown() throws Exception {
        // Waits until the startup ad has loaded.
        await(AdManagerPao::canShowStartupAd);
        assertTrue(logged("Umeng", "LoadSuccess_2"));
        FrameLayout box = new FrameLayout(main);
        final StringBuilder events = new StringBuilder();
        AdManagerPao.showBannerInView(box, new IShowOpenScreenCallback() {
            public void onShow() { events.append("show "); }
            public void onClick() { events.append("click "); }
            public void onClose() { events.append("close"); }
            public void onError(String message) { events.append("error ").append(message); }
        });
        assertEquals(1, box.getChildCount());
        // After 4 simulated seconds the ad has shown and then closed, with no click or error,
        // leaving the box empty, and it cannot be shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("show close", events.toString());
        assertEquals(0, box.getChildCount());
        assertFalse(AdManagerPao.canShowStartupAd());
    }

    @Test
    public void servedListByTypeAndLocalDefaults() throws Exception {
        await(() -> "1".equals(SpUtil.getString("welcome_re_state", "")));
        // Clears the stored type-4 data so the await below passes only after the new request
        // stores fresh data.
        BBAdSystemPao.setADData("4", "");
        AdManagerPao.requestAdList("4");
        await(() -> BBAdSystemPao.getADData("4").contains("welcome_2"));
        assertTrue(BBAdSystemPao.getADData("4").startsWith("[{\"adID\":\"welcome_1\""));
        // Type 2 has built-in default data, while type 5 has none and gives empty text.
        assertTrue(AdManagerPao.getDefaultData("2").contains("bye_1.png"));
        assertEquals("", AdManagerPao.getDefaultData("5"));
    }

    @Test
    public void biapListsHandedToInterstitialAndRewardedVideo() throws Exception {
        App.getMetaData().putBoolean("INTERNATIONAL", true);
        // The log is cleared so that logged matches only this request's entry.
        ShadowLog.clear();
        AdRequestManager.getInstance().requestBiapAds();
        await(() -> logged("Umeng", "inters_list {BIAP=3}"));
        // The rewarded video loader then holds the served list, in the order it was served.
        List<AdConfigItemBean> rv = RewardedVideoLoader.getInstance().getAdList();
        assertEquals("Vungle", rv.get(0).getAdvertiserName());
        assertEquals("unity_rewarded", rv.get(2).getAdUnitId());
    }
}
