/*
 * Tests the ad manager's decision rules directly on AdRequestManager, BannerManager and IpLocator,
 * reusing the boot, await, net and logged helpers and the shared server from AdManagerPluginTest.
 * Banner and startup gating are driven by writing preference switches and meta-data and by
 * changing the active network. Pick order is checked on hand-built item lists. BIAP requests are
 * repeated under different package names, network states, server availability and a stored age,
 * each time waiting for the log entry that names the fallback code and then reading the rewarded
 * video list.
 */
package com.jalnoren.plugin.admanager;

import static com.jalnoren.plugin.admanager.AdManagerPluginTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jalnoren.adserver.AdServer;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.banner.BannerManager;
import com.jalnoren.plugin.admanager.banner.IpLocator;
import com.jalnoren.plugin.admanager.config.AdRequestManager;
import com.jalnoren.plugin.rewardedvideo.loader.RewardedVideoLoader;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The rules the ad manager rests on: switch gating, net matching, pick order, BIAP fallback counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AdManagerRulesTest {

    /**
     * Builds an item with the given advertiser type and unit id; the other two fields are fixed at
     * "5" and "app".
     */
    static AdConfigItemBean item(String adt, String uid) {
        return new AdConfigItemBean(adt, "5", "app", uid);
    }

    /** Shows the banner in main; true when a banner view is in it. */
    static boolean shown(Activity main) {
        // Shows and then closes, so every call starts with no banner; a banner counts as shown
        // only when the content frame has a child.
        AdRequestManager.getInstance().showBanner(0, main.toString());
        shadowOf(Looper.getMainLooper()).idle();
        View content = main.findViewById(R.id.admanager_fl_content);
        boolean shown = content != null && ((android.view.ViewGroup) content).getChildCount() > 0;
        BannerManager.getInstance().closeBanner(main.toString());
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void bannerAndStartupFollowSwitchesAndNetwork() throws Exception {
        Activity main = boot();
        await(() -> "1".equals(SpUtil.getString("thirdad_banner_state", "")) && "2".equals(SpUtil.getString("SU_AT", "")));
        // With the switch at "0" the banner is refused and the reason is logged; the
        // NO_BANNER_STATE meta-data flag then overrides the switch.
        SpUtil.putString("thirdad_banner_state", "0");
        assertFalse(shown(main));
        assertTrue(logged("Jalnoren_AD", "reason=开关关闭"));
        App.getMetaData().putBoolean("NO_BANNER_STATE", true);
        assertTrue(shown(main));
        App.getMetaData().remove("NO_BANNER_STATE");
        SpUtil.putString("thirdad_banner_state", "1");
        // network switch "1": third-party ads on WiFi only
        SpUtil.putString("thirdad_network_state", "1");
        // Mobile data fails the match and the reason is logged, while WiFi passes.
        net(true, false);
        assertFalse(shown(main));
        assertTrue(logged("Jalnoren_AD", "reason=网络不匹配"));
        assertFalse(AdManagerPao.isRightNet4ThirdAd());
        net(true, true);
        assertTrue(AdManagerPao.isRightNet4ThirdAd());
        // close switch off: the banner shows without its close button
        SpUtil.putString("admanager_4", "0");
        // The close button view is still created but is hidden.
        AdRequestManager.getInstance().showBanner(0, main.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.admanager_iv_close).getVisibility());
        // Startup ads are allowed until thirdad_startup_state is "0", which is logged as
        // SwitchOff.
        assertTrue(AdRequestManager.getInstance().canShowStartupAd());
        SpUtil.putString("thirdad_startup_state", "0");
        assertFalse(AdRequestManager.getInstance().canShowStartupAd());
        assertTrue(logged("Jalnoren_AD", "=SwitchOff"));
        // Dropping the internet capability fails the network check even on WiFi.
        net(false, true);
        assertFalse(AdManagerPao.isRightNet4ThirdAd());
    }

    @Test
    public void firstItemItsPluginAcceptsIsPicked() {
        BannerManager bm = BannerManager.getInstance();
        AdConfigItemBean b1 = item("2", "b1");
        // null, an advertiser with no plugin, one the plugin rejects (no unit id), then b1
        assertSame(b1, bm.pickBannerAd(Arrays.asList(null, item("5", "x"), item("2", ""), b1, item("2", "b2"))));
        // A list holding only rejected items gives null.
        assertNull(bm.pickBannerAd(Collections.singletonList(item("2", ""))));
        // The type "8" item is passed over for the open-screen pick, so b1 is returned.
        assertSame(b1, bm.pickOpenScreenAd(Arrays.asList(item("8", "admob"), b1)));
        AdConfigItemBean b = item("2", "pairB");
        // The pair pick returns an item from the second list and gives null when that list is
        // empty, even if the first list has an acceptable item.
        assertNull(bm.pickBannerPair(Collections.singletonList(b1), Collections.<AdConfigItemBean>emptyList()));
        assertSame(b, bm.pickBannerPair(Collections.singletonList(b1), Collections.singletonList(b)));
    }

    static List<AdConfigItemBean> biap(String pkg, String expectedLog) throws Exception {
        // The package name is set on the App singleton and not restored; the log is cleared so
        // await matches only this request's entry.
        App.get().packName = pkg;
        ShadowLog.clear();
        AdRequestManager.getInstance().requestBiapAds();
        await(() -> logged("Umeng", expectedLog));
        return RewardedVideoLoader.getInstance().getAdList();
    }

    @Test
    public void autonomousRegionsGetTheirOfficialNames() throws Exception {
        // applyIpLocation is private and static, so it is called by reflection with null as the
        // receiver; the second list entry is the region, and its longer name is stored in
        // province_data.
        java.lang.reflect.Method apply = IpLocator.class.getDeclaredMethod("applyIpLocation", List.class);
        apply.setAccessible(true);
        apply.invoke(null, Arrays.asList("中国", "广西", "南宁", "", ""));
        assertEquals("广西壮族自治区", SpUtil.getString("province_data", ""));
        apply.invoke(null, Arrays.asList("中国", "宁夏", "银川", "", ""));
        assertEquals("宁夏回族自治区", SpUtil.getString("province_data", ""));
    }

    @Test
    public void biapFallsBackWithItsReasonCount() throws Exception {
        // Starts the shared server if this class runs before the plugin test, without booting an
        // activity.
        if (server == null) server = AdServer.start(0);
        UrlUtil.setBaseUrl(server.baseUrl());
        net(false, true);
        // With no internet the request reports code -99 and four default items.
        List<AdConfigItemBean> rv = biap("com.jalnoren.test", "inters_list {default=-99}");
        assertEquals(4, rv.size());
        assertEquals("Admob", rv.get(0).getAdvertiserName());
        assertEquals("Vungle", rv.get(2).getAdvertiserName());
        net(true, true);
        // With the network back, the code is -1 and there are still four items.
        assertEquals(4, biap("com.jalnoren.test", "inters_list {default=-1}").size());
        // A package ending in ".no21" gives -3 and a single rewarded unit.
        rv = biap("com.jalnoren.test.no21", "inters_list {default=-3}");
        assertEquals("unity_rewarded", rv.get(0).getAdUnitId());
        assertEquals(1, rv.size());
        // Starting and then stopping a server gives a base URL with nothing listening, so the
        // request fails and reports -2 with the four defaults.
        AdServer closed = AdServer.start(0);
        closed.stop();
        UrlUtil.setBaseUrl(closed.baseUrl());
        assertEquals(4, biap("com.jalnoren.test", "inters_list {default=-2}").size());
        // low age in the salon apps: three fixed rewarded units
        SpUtil.putInt("AD_AGE_YEAR", Calendar.getInstance().get(Calendar.YEAR) - 5);
        net(false, true);
        rv = biap("com.kid58.lianyong.salon", "inters_list {default=-99}");
        assertEquals(3, rv.size());
        assertEquals("ADMOB_AD_UNIT_ID_09", rv.get(2).getAdUnitId());
    }
}
