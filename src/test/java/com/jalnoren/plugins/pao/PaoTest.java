/*
 * Covers the Pao facades: each method looks its plugin up by name in PluginUtil on every call and
 * answers a plain default (null, false, 0 or "") when the lookup yields none. cache() reaches
 * PluginUtil's private "plugins" map by reflection; putting null under a name makes the plugin
 * read as absent, while removing the name lets the next lookup build it afresh. restore runs
 * before and after each test, so neither plugin state nor an absence marked by removePlugins leaks
 * into another test.
 */
package com.jalnoren.plugins.pao;

import static org.junit.Assert.*;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.debugsystem.PluginDebugSystem;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.Map;

import okhttp3.OkHttpClient;

/** The given Paos and the Paos' rule: the plugin is looked up by name on each call, a plain default without it. */
@RunWith(RobolectricTestRunner.class)
public class PaoTest {
    private static final String[] NAMES = {"DebugSystem", "GameCenterForLY", "TopOn", "BannerManager", "AgeSetting",
            "Account", "Pay", "GooglePlayPurchases", "JalnorenUpdate", "HotFix", "SuperApp", "YoMob", "GoogleDownloadSound"};

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cache() throws Exception {
        Field f = PluginUtil.class.getDeclaredField("plugins");
        f.setAccessible(true);
        return (Map<String, Object>) f.get(PluginUtil.INSTANCE);
    }

    /** Marks every plugin of NAMES as absent (the cache answers null for them). */
    private static void removePlugins() throws Exception {
        // A null value is kept in the map and answered as "no plugin", unlike a missing key, which
        // triggers a fresh build.
        for (String name : NAMES) cache().put(name, null);
    }

    /** Fresh plugins for each test: the next lookup makes them anew. */
    @Before
    @After
    public void restore() throws Exception {
        for (String name : NAMES) cache().remove(name);
    }

    /**
     * Every method of this proxy returns null; createBannerView only needs some callback to hand
     * on.
     */
    private static final IBannerCallback CALLBACK = (IBannerCallback) Proxy.newProxyInstance(
            IBannerCallback.class.getClassLoader(), new Class[]{IBannerCallback.class}, (p, m, a) -> null);

    @Test
    public void givenPaosWithTheirPlugins() {
        PluginDebugSystem debug = (PluginDebugSystem) PluginUtil.INSTANCE.getPlugin("DebugSystem");
        DebugSystemPao.addCommandGroup(new CommandGroup("ads"));
        DebugSystemPao.sendGameLog(3, "tag", "hello");
        DebugSystemPao.sendUmengLog();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        DebugSystemPao.addLoggingInterceptor(builder);
        // The debug plugin records what the Pao forwarded: the group, then log lines, for example
        // sendGameLog(3, "tag", "hello") becomes "[game3] tag hello".
        assertEquals("ads", debug.groups.get(0).name);
        assertTrue(debug.logs.contains("[game3] tag hello"));
        assertTrue(debug.logs.contains("[umeng] []"));
        // With the plugin present, exactly one logging interceptor is added to the builder.
        assertEquals(1, builder.interceptors().size());

        GameCenterPao.INSTANCE.postGoodsList();
        assertTrue(GameCenterPao.INSTANCE.getGoodsData().contains("ly_vip_month"));

        assertFalse(ToponPao.isRvLoaded());
        ToponPao.rewardedVideoPreload();
        // Preloading makes a rewarded video ready, and showing it uses it up.
        assertTrue(ToponPao.isRvLoaded());
        ToponPao.showRv();
        assertFalse(ToponPao.isRvLoaded());

        assertNotNull(BannerManagerPao.INSTANCE.createBannerView(new AdConfigItemBean("2", "banner", "app", "unit"), CALLBACK));

        SpUtil.putInt("AD_AGE_YEAR", Calendar.getInstance().get(Calendar.YEAR) - 14);
        // Age 14 is not low while age 5 is.
        assertFalse(AgeSettingPao.isLowAge());
        SpUtil.putInt("AD_AGE_YEAR", Calendar.getInstance().get(Calendar.YEAR) - 5);
        assertTrue(AgeSettingPao.isLowAge());
    }

    @Test
    public void givenPaosWithoutTheirPlugins() throws Exception {
        // The stored age is 14, which the plugin would not count as low.
        SpUtil.putInt("AD_AGE_YEAR", Calendar.getInstance().get(Calendar.YEAR) - 14);
        removePlugins();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        DebugSystemPao.addLoggingInterceptor(builder);
        DebugSystemPao.sendAiolosLog("a");
        // Without the plugin no interceptor is added and the log call is dropped.
        assertEquals(0, builder.interceptors().size());
        assertFalse(GameCenterPao.INSTANCE.isLogin());
        assertNull(GameCenterPao.INSTANCE.getPlatformID());
        assertNull(GameCenterPao.INSTANCE.getGoodsData());
        ToponPao.rewardedVideoPreload();
        assertFalse(ToponPao.isRvLoaded());
        assertNull(BannerManagerPao.INSTANCE.createBannerView(new AdConfigItemBean("2", "banner", "app", "unit"), CALLBACK));
        // With the plugin absent, the default answer is true despite the stored age of 14.
        assertTrue(AgeSettingPao.isLowAge());
    }

    @Test
    public void newPaosAnswerPlainDefaultsWithoutPlugins() throws Exception {
        removePlugins();
        assertNull(AccountPao.getUserInfo());
        assertNull(AccountPao.getHeaderInfo());
        assertFalse(AccountPao.isPaid());
        assertFalse(PayPao.hasPayPlugin());
        assertFalse(GooglePlayPurchasesPao.INSTANCE.isAllow());
        assertFalse(GooglePlayPurchasesPao.INSTANCE.checkIsPaid("noads"));
        assertFalse(JalnorenUpdatePao.INSTANCE.isUpdate());
        assertEquals(0, JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());
        assertEquals("", HotFixPao.getGamePatchPath());
        SuperAppPao.setSuperAppGroupData("g");
        // With no plugin the setter is dropped, so the getter still answers "".
        assertEquals("", SuperAppPao.getSuperAppGroupData());
        YoMobPao.incentiveVideoPreload();
        assertFalse(YoMobPao.yomobCouldShowAd("s"));
        assertEquals("", GoogleDownloadSoundPao.gameGetSoundPath());
        // Looked up again on each call: back once the plugin is there.
        restore();
        // Once restored, the next lookup builds the plugins again and the real answers come back.
        assertTrue(PayPao.hasPayPlugin());
        assertTrue(HotFixPao.getGamePatchPath().contains("hotfix"));
    }
}
