/*
 * Coordinates ad setup as a lazily created singleton: init picks a domestic or an international
 * path, and both paths fetch the server ad switch and then request the ad list for each enabled
 * type code. On the domestic path a config request fills the banner and open-screen items. The
 * open-screen ad loads only after both the switch reply and the config reply have arrived, which
 * is tracked by the startupLoaded and adSwitchLoaded flags. Banner display checks payment and
 * network, then shows either a direct banner or the configured banner item. The international path
 * asks the BIAP endpoint for interstitial and rewarded-video lists, and uses built-in lists
 * whenever the request or its data is unusable.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.plugin.admanager.banner.AdConfigManager;
import com.jalnoren.plugin.admanager.banner.AdListRequester;
import com.jalnoren.plugin.admanager.banner.AdSwitchManager;
import com.jalnoren.plugin.admanager.banner.BannerManager;
import com.jalnoren.plugin.admanager.banner.IpLocator;
import com.jalnoren.plugin.admanager.banner.ThirdPartyAdLoader;
import com.jalnoren.plugin.admanager.callback.AdConfigCallback;
import com.jalnoren.plugin.admanager.callback.AdSwitchCallback;
import com.jalnoren.plugin.admanager.constant.AdLogReporter;
import com.jalnoren.plugin.admanager.constant.AdSwitch;
import com.jalnoren.plugin.admanager.api.AdApiClient;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 广告接口配置获取类
 * 从服务器端获取广告的配置信息
 */
public class AdRequestManager {

    /**
     * The primary banner choice. It is seeded from the channel default in loadStartupConfig, then
     * replaced by pickBannerAd when a config reply arrives. showFallbackBanner uses it only when
     * secondaryBannerItem is null.
     */
    private AdConfigItemBean bannerItem;
    /**
     * Set only by onBannerPair. When it is non-null it takes precedence over bannerItem in
     * showFallbackBanner and is tagged with banner type 1.
     */
    private AdConfigItemBean secondaryBannerItem;
    // 开屏广告因网络不匹配或开关关闭而被跳过时置为 true
    private boolean startupAdSkipped = false;
    /**
     * Gate for requestAdList and requestStartupAd. The switch callback sets it to true whether the
     * switch request succeeds or fails, and nothing in this class sets it back to false.
     */
    private boolean adSwitchLoaded = false;
    /**
     * The open-screen item. It starts as the cached config, is then rebuilt from the server's pick
     * or reloaded from the cache when the server has none. requestStartupAd, canShowStartupAd and
     * showBannerInView read it.
     */
    private AdConfigItemBean startupItem;
    /**
     * The second half of the open-screen gate. It is set after the config request either succeeds
     * or fails.
     */
    private boolean startupLoaded = false;

    private void flushBannerStats() {
        reportBannerStats();
    }

    /**
     * Seeds both items from local sources before any network reply, so the banner and open-screen
     * paths can work even if the config request never answers; either item may still be null.
     */
    private void loadStartupConfig() {
        bannerItem = AdConfigManager.defaultChannelConfig();
        startupItem = AdConfigManager.loadCachedConfig();
    }

    /**
     * Stats are flushed and the cached items are loaded first, then the switch and config requests
     * are started. requestStartupAd needs both flags, so only the later of the two callbacks can
     * go on to load the ad.
     */
    private void initDomesticAds() {
        flushBannerStats();
        loadStartupConfig();
        IpLocator.requestLocation();
        AppAdManager.get().startUp();
        requestAdSwitch();
        requestAdConfig();
    }

    /**
     * The international path never calls requestAdConfig, so startupLoaded stays false and
     * requestStartupAd always returns at its first check. Ad lists come from the switch callback,
     * and the interstitial and rewarded lists come from requestBiapAds.
     */
    private void initInternationalAds() {
        requestAdSwitch();
        AppAdManager.get().startUp();
        requestBiapAds();
    }

    /**
     * Both the switch and the config callbacks call this, and it does nothing until both flags are
     * true. Each skip reason is logged. The net-mismatch and switch-off cases also set
     * startupAdSkipped so that canShowStartupAd refuses later, while a missing network does not
     * set it.
     */
    private void requestStartupAd() {
        if (!startupLoaded || !adSwitchLoaded) return;
        if (ApkUtil.isDomesticChannelInternationalApp()) return;
        if (!NetUtil.isNetActive()) {
            AdLogReporter.logStartupSkipped(startupItem, "NoNet");
            return;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd(startupItem.getAdvertiserType())) {
            AdLogReporter.logStartupSkipped(startupItem, "NetNoMatch");
            startupAdSkipped = true;
            return;
        }
        // A stored value of "0" turns the open-screen ad off. When nothing is stored, the service
        // manager's default state decides.
        if ("0".equals(SpUtil.getString("thirdad_startup_state", BaseServiceManager.get().mDefaultStartupState))) {
            AdLogReporter.logStartupSkipped(startupItem, "SwitchOff");
            startupAdSkipped = true;
            return;
        }
        ThirdPartyAdLoader.getInstance().loadStartupAd(startupItem);
    }

    /**
     * Runs only for non-international builds. Without network the banner and startup results are
     * logged and no callback runs, so startupLoaded stays false and requestStartupAd cannot get
     * past its first check.
     */
    private void requestAdConfig() {
        LogUtil.d("requestAdConfig 111");
        if (ApkUtil.isInternationalApp()) return;
        LogUtil.d("requestAdConfig 222");
        AdLogReporter.logConfigRequest();

        if (!NetUtil.isNetActive()) {
            LogUtil.ad("parseBannerFail:no net", 2);
            AdLogReporter.logBannerResult("无网络");
            AdLogReporter.logStartupResult("NoNet");
            return;
        }

        AdConfigManager.getInstance().requestConfig(new AdConfigCallback() {
            @Override
            public void onBannerLoaded(List<AdConfigItemBean> list) {
                LogUtil.ad("parseBannerSuccess", 2);
                // pickBannerAd may return null, which overwrites the default banner item set at
                // startup.
                bannerItem = BannerManager.getInstance().pickBannerAd(list);
                // For advertiser code "24" the item's app id is also stored in preferences under
                // topon_app_id.
                if (bannerItem != null && TextUtils.equals(bannerItem.getAdvertiserType(), "24")) {
                    SpUtil.putString("topon_app_id", bannerItem.getAdAppId());
                }
                // Logs the item count, or a fixed marker when the list is null.
                AdLogReporter.logBannerResult(list == null ? "数据为空" : list.size() + "");
            }

            @Override
            public void onStartupLoaded(List<AdConfigItemBean> list) {
                LogUtil.ad("parseStartUpSuccess", 2);
                AdConfigItemBean openScreenItem = BannerManager.getInstance().pickOpenScreenAd(list);
                // When nothing is picked, the four SU_ preference keys are removed before
                // startupItem is reloaded from the cached config.
                if (openScreenItem == null) {
                    SpUtil.remove("SU_AT");
                    SpUtil.remove("SU_AF");
                    SpUtil.remove("SU_AI");
                    SpUtil.remove("SU_UI");
                    AdLogReporter.logStartupResult("NoData");
                    startupItem = AdConfigManager.loadCachedConfig();
                } else {
                    // Stores the advertiser type, format, app id and unit id of the pick under the
                    // same four keys that the empty branch removes.
                    SpUtil.putString("SU_AT", openScreenItem.getAdvertiserType());
                    SpUtil.putString("SU_AF", openScreenItem.getAdFormat());
                    SpUtil.putString("SU_AI", openScreenItem.getAdAppId());
                    SpUtil.putString("SU_UI", openScreenItem.getAdUnitId());
                    AdLogReporter.logStartupResult(openScreenItem.getAdvertiserType() + "_" + openScreenItem.getAdFormat());
                    // Builds a new item that carries only these four fields, rather than keeping
                    // the picked object.
                    startupItem = new AdConfigItemBean(
                            openScreenItem.getAdvertiserType(),
                            openScreenItem.getAdFormat(),
                            openScreenItem.getAdAppId(),
                            openScreenItem.getAdUnitId());
                }
                // Set after startupItem is assigned, so the requestStartupAd call that follows
                // sees the new item.
                startupLoaded = true;
                requestStartupAd();
            }

            @Override
            public void onBannerPair(List<AdConfigItemBean> bimg, List<AdConfigItemBean> bimgv) {
                // May set null, in which case showFallbackBanner falls back to bannerItem.
                secondaryBannerItem = BannerManager.getInstance().pickBannerPair(bimg, bimgv);
            }

            @Override
            public void onBannerFail(String error) {
                LogUtil.ad("parseBannerFail:" + error, 2);
                AdLogReporter.logBannerResult("请求失败");
                AdLogReporter.logStartupResult("RequestFail_" + error);
                // A failed config request still opens the startup gate. startupItem then keeps the
                // cached value from loadStartupConfig.
                startupLoaded = true;
                requestStartupAd();
            }
        });
    }

    /**
     * Chooses which type codes to request. International builds request both codes in the normal
     * app and only "19" in the super app. Domestic builds request nothing unless the UI language
     * is "zh", and then use the super list or the normal list. Each code still has to pass
     * requestAdList's own gates.
     */
    private void requestAllAdTypes() {
        boolean isSuperApp = ApkUtil.isSuperApp();
        boolean isInternationalApp = ApkUtil.isInternationalApp();
        if (isInternationalApp) {
            if (!isSuperApp) {
                for (String type : internationalAdTypes) {
                    requestAdList(type);
                }
            } else {
                requestAdList("19");
            }
        } else {
            String currentLanguage = UIUtil.getLanguage();
            // For any UI language other than "zh", a domestic build requests no ad lists at all.
            if (!TextUtils.equals("zh", currentLanguage)) return;

            if (ApkUtil.isSuperApp()) {
                for (String type : superAdTypes) {
                    requestAdList(type);
                }
            } else {
                for (String type : domesticAdTypes) {
                    requestAdList(type);
                }
            }
        }
    }

    private void requestAdSwitch() {
        if (!NetUtil.isNetActive()) return;
        // Both callbacks run the same three steps in the same order. The flag is set first because
        // requestAllAdTypes and requestStartupAd both test it.
        AdSwitchManager.getInstance().requestSwitch(new AdSwitchCallback() {
            @Override
            public void onSwitchLoaded() {
                // Success and failure both open the gate. Without network this method returns
                // first, adSwitchLoaded stays false, and requestAdList and requestStartupAd do
                // nothing.
                adSwitchLoaded = true;
                requestAllAdTypes();
                requestStartupAd();
            }

            @Override
            public void onSwitchFailed(String msg) {
                adSwitchLoaded = true;
                requestAllAdTypes();
                requestStartupAd();
            }
        });
    }

    /**
     * The fallback rewarded-video list: four advertiser codes, all with format "4", built with
     * only the code and the format. It is used when BIAP gives no usable rewarded list or there is
     * no network.
     */
    private List<AdConfigItemBean> buildDefaultAdItems() {
        List<AdConfigItemBean> adItems = new ArrayList<>();
        adItems.add(new AdConfigItemBean("8", "4"));
        adItems.add(new AdConfigItemBean("15", "4"));
        adItems.add(new AdConfigItemBean("16", "4"));
        adItems.add(new AdConfigItemBean("17", "4"));
        return adItems;
    }

    /**
     * Sends the last saved banner show name and time as one analytics event, then deletes both
     * keys so the same pair is not sent twice. If either value is empty, nothing is sent or
     * deleted.
     */
    private void reportBannerStats() {
        String showTime = SpUtil.getString("SDK_BANNER_SHOW_TIME", "");
        String showName = SpUtil.getString("SDK_BANNER_SHOW_NAME", "");
        if (TextUtils.isEmpty(showName) || TextUtils.isEmpty(showTime)) return;
        UmengAnalytics.get().sendEventWithMap("D2E0FBED3468F252108892236016D836", showName, showTime, true);
        SpUtil.removeKeys("SDK_BANNER_SHOW_TIME", "SDK_BANNER_SHOW_NAME");
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and JVM
     * class initialisation ensures it is created exactly once.
     */
    private static final class InstanceHolder {
        private static final AdRequestManager INSTANCE = new AdRequestManager();
    }

    private AdRequestManager() {
    }

    public static AdRequestManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 国际版广告类型
    public static final String[] internationalAdTypes = {
            "4",
            "19"
    };

    // 国内普通通用广告的类型
    public static final String[] domesticAdTypes = {
            "1",
            "2",
            "3",
            "4",
            "16",
            "17",
            "22"
    };

    // 国内超级版广告的类型
    public static final String[] superAdTypes = {
            "1",
            "3",
            "16",
            "17"};

    /**
     * The fallback interstitial list, all with format "2". A BIAP_LEVEL metadata value of 1 gives
     * only code "15". Any other value, including the default 0 when the key is missing, gives four
     * codes.
     */
    private List<AdConfigItemBean> buildBiapInterstitialItems() {
        List<AdConfigItemBean> adConfigItemBeans = new ArrayList<>();
        int level = App.getMetaData().getInt("BIAP_LEVEL", 0);
        if (level == 1) {
            adConfigItemBeans.add(new AdConfigItemBean("15", "2"));
        } else {
            adConfigItemBeans.add(new AdConfigItemBean("8", "2"));
            adConfigItemBeans.add(new AdConfigItemBean("15", "2"));
            adConfigItemBeans.add(new AdConfigItemBean("16", "2"));
            adConfigItemBeans.add(new AdConfigItemBean("17", "2"));
        }
        return adConfigItemBeans;
    }

    /**
     * Codes without a case return false. adType must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    private boolean isAdTypeSwitchOn(String adType) {
        // Every code in domesticAdTypes, superAdTypes and internationalAdTypes has a case here, so
        // none of those codes reaches the false default.
        switch (adType) {
            case "1":
                return AdSwitch.isAdType1SwitchOn();
            case "2":
                return AdSwitch.isAdType2SwitchOn();
            case "3":
                return AdSwitch.isAdType3SwitchOn();
            case "4":
                return AdSwitch.isAdType4SwitchOn();
            case "16":
                return AdSwitch.isAdType16SwitchOn();
            case "22":
                return AdSwitch.isAdType22SwitchOn();
            case "17":
                return AdSwitch.isAdType17SwitchOn();
            case "19":
                return AdSwitch.isAdType19SwitchOn();
        }
        return false;
    }

    /**
     * 请求广告列表
     *
     * @param adType 广告类型
     */
    public void requestAdList(String adType) {
        LogUtil.d("requestAdList type = :" + adType);
        // Calls made before the switch reply are dropped, not queued. requestAllAdTypes repeats
        // them once the switch has loaded. After the type switch and the ApkUtil.isLY check, the
        // request goes to the international or the domestic requester.
        if (!adSwitchLoaded) return;
        if (!isAdTypeSwitchOn(adType)) return;
        if (ApkUtil.isLY()) {
            return;
        }

        if (ApkUtil.isInternationalApp()) {
            AdListRequester.getInstance().requestInternational(adType);
        } else {
            AdListRequester.getInstance().requestDomestic(adType);
        }
    }

    /**
     * Forwards the resume event to BannerManager, keyed by activity name.
     */
    public void onBannerResume(String activityName) {
        BannerManager.getInstance().onBannerResume(activityName);
    }

    /**
     * Posts a banner with the fixed item codes "99" and "7" through postTaskSafely. It is used
     * when the stored data for code "17" is accepted as an ad.
     */
    private void showDirectBanner(final int orientation, final String activityName) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                BannerManager.getInstance().showBanner(new AdConfigItemBean("99", "7"), orientation, activityName);
            }
        });
    }

    public void onBannerPause(String activityName) {
        BannerManager.getInstance().onBannerPause(activityName);
    }

    /**
     * Chooses the path once, by app variant.
     */
    public void init() {
        LogUtil.ad("adManager init", 3);
        if (ApkUtil.isInternationalApp()) {
            initInternationalAds();
        } else {
            initDomesticAds();
        }
    }

    /**
     * Paid accounts and offline devices get no banner, and the reason is logged. Then the stored
     * data for code "17" decides. JSON that parses and whose ad type BusinessAdUtil.isAd accepts
     * shows the direct banner. Empty data or a rejected type goes to showFallbackBanner.
     */
    private void checkAndShowBanner(int orientation, String activityName) {
        if (AccountPao.isPaid()) {
            LogUtil.ad("show banner error:has been paid", 1);
            AdLogReporter.logBannerError("已付费");
            return;
        }
        if (!NetUtil.isNetActive()) {
            LogUtil.ad("show banner error:no network", 1);
            AdLogReporter.logBannerError("无网络");
            return;
        }
        String adData = BBAdSystemPao.getADData("17");
        if (!TextUtils.isEmpty(adData)) {
            try {
                ADMediaBean adMediaBean = new Gson().fromJson(adData, ADMediaBean.class);
                LogUtil.e("showDomesticBanner:" + adData);
                if (BusinessAdUtil.isAd(adMediaBean.getAdType())) {
                    showDirectBanner(orientation, activityName);
                } else {
                    showFallbackBanner(orientation, activityName); //没有广告
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                showFallbackBanner(orientation, activityName);
            }
        } else {
            //没有广告
            showFallbackBanner(orientation, activityName);
        }
    }

    /**
     * 显示横幅广告
     */
    public boolean showBanner(final int orientation, final String activityName) {
        // Returns true in every branch, including the international and
        // domestic-channel-international builds where nothing is attempted.
        if (ApkUtil.isInternationalApp()) {
            LogUtil.ad("International App do not display banner", 1);
        } else if (ApkUtil.isDomesticChannelInternationalApp()) {
            LogUtil.ad("non-chinese do not display banner", 1);
        } else {
            checkAndShowBanner(orientation, activityName);
        }
        return true;
    }

    public void showBannerInView(ViewGroup container, IShowOpenScreenCallback callback) {
        // Shows the open-screen ad, not a banner. It does nothing until startupItem exists and
        // passes only the advertiser type to the third-party loader.
        if (startupItem == null) return;
        ThirdPartyAdLoader.getInstance().showOpenScreen(startupItem.getAdvertiserType(), container, callback);
    }

    private void loadInterstitialAds(final int count, List<AdConfigItemBean> adConfigItemBeans, boolean isBIAPRequest) {
        // For two specific package names with a low-age setting, the given list is emptied in
        // place and replaced by three fixed unit-id keys, each with code "8", format "2" and the
        // app id from manifest key A18. The count argument is passed on unchanged.
        if (TextUtils.equals("com.kid58.lianyong.princessIII", App.get().packName) && AgeSettingPao.isLowAge()) {
            adConfigItemBeans.clear();
            // 公主系列低年龄段插屏广告使用固定广告位
            String appId = ManifestUtil.getValueWithSubString("A18");
            adConfigItemBeans.add(new AdConfigItemBean("8", "2", appId, "ADMOB_AD_UNIT_ID_01"));
            adConfigItemBeans.add(new AdConfigItemBean("8", "2", appId, "ADMOB_AD_UNIT_ID_02"));
            adConfigItemBeans.add(new AdConfigItemBean("8", "2", appId, "ADMOB_AD_UNIT_ID_03"));
            LogUtil.inter("BIAP 插屏广告低龄展示固定广告位：" + new Gson().toJson(adConfigItemBeans));
        } else if (TextUtils.equals("com.kid58.lianyong.agriculturalvehicle", App.get().packName) && AgeSettingPao.isLowAge()) {
            adConfigItemBeans.clear();
            // 农用机械低年龄段插屏广告使用固定广告位
            String appId = ManifestUtil.getValueWithSubString("A18");
            adConfigItemBeans.add(new AdConfigItemBean("8", "2", appId, "ADMOB_AD_UNIT_ID_04"));
            adConfigItemBeans.add(new AdConfigItemBean("8", "2", appId, "ADMOB_AD_UNIT_ID_05"));
            adConfigItemBeans.add(new AdConfigItemBean("8", "2", appId, "ADMOB_AD_UNIT_ID_06"));
            LogUtil.inter("BIAP 插屏广告低龄展示固定广告位：" + new Gson().toJson(adConfigItemBeans));
        }
        // Counts from requestBiapAds are -99 when offline, -1 for a bad status, -2 on failure and
        // -3 for a bad "21" field. A successful parse passes the list size.
        InterstitialPao.initInterstitialAd(count, adConfigItemBeans, isBIAPRequest);
    }

    private void showFallbackBanner(final int orientation, final String activityName) {
        // Prefers the secondary item and tags it with type 1, otherwise uses the primary item with
        // type 0. setBannerType changes the field's own object, so the tag stays on that item for
        // later calls.
        if (bannerItem == null && secondaryBannerItem == null) return;

        final AdConfigItemBean adConfigItemBean;
        if (secondaryBannerItem != null) {
            adConfigItemBean = secondaryBannerItem;
            adConfigItemBean.setBannerType(1);
        } else {
            adConfigItemBean = bannerItem;
            adConfigItemBean.setBannerType(0);
        }

        if (!BusinessAdUtil.isRightNet4ThirdAd(adConfigItemBean.getAdvertiserType())) {
            LogUtil.ad("banner show error:net no match", 1);
            AdLogReporter.logBannerError("网络不匹配");
            return;
        }

        // Either the NO_BANNER_STATE metadata flag or the banner switch is enough to show the
        // banner. It is shown on the UI thread through postTaskSafely.
        if (App.get().METADATA.getBoolean("NO_BANNER_STATE") || AdSwitch.isBannerSwitchOn()) {
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    BannerManager.getInstance().showBanner(adConfigItemBean, orientation, activityName);
                }
            });
        } else {
            LogUtil.ad("banner show error:banner switch off", 1);
            AdLogReporter.logBannerError("开关关闭");
        }
    }

    //======================= biap =============================================

    public void requestBiapAds() {
        // Does nothing when neither the interstitial plugin nor the rewarded-video plugin is
        // present. When offline, both fallback lists load at once, with count -99 for
        // interstitials.
        if (PluginUtil.INSTANCE.getPlugin("Interstitial") == null && PluginUtil.INSTANCE.getPlugin("RewardedVideo") == null)
            return;
        if (!NetUtil.isNetActive()) {
            loadInterstitialAds(-99, buildBiapInterstitialItems(), false);
            loadRewardedVideoAds(buildDefaultAdItems());
            return;
        }
        // Sends the package name, device country, version code and a fixed "2". The callback reads
        // key "21" for interstitials and key "23" for rewarded videos from the first data element.
        Call<AdConfigBean> biapData = AdApiClient.get().fetchBiapData(UrlUtil.getBIAPUrl(), App.get().packName, Locale.getDefault().getCountry(), "" + App.get().versionCode, "2");
        biapData.enqueue(new BBCallback<AdConfigBean>() {
            @Override
            protected void onSuccess(Call<AdConfigBean> call, Response<AdConfigBean> response) throws Exception {
                LogUtil.inter("BIAP onSuccess");
                // Status "1" means usable data. Any other status loads both fallback lists.
                if (TextUtils.equals(response.body().getStatus(), "1")) {
                    // Each list is parsed in its own try, so a missing or broken "21" entry does
                    // not stop the "23" entry from loading, and the reverse.
                    try {
                        List<AdConfigItemBean> decodeList = response.body().getData().get(0).get("21");
                        // For example, a "21" list of 3 items is passed on with count 3 and
                        // isBIAPRequest set to true.
                        loadInterstitialAds(decodeList.size(), decodeList, true);
                        if (App.get().debug) {
                            LogUtil.inter("BIAP 插屏请求到的广告数据：" + new Gson().toJson(decodeList));
                        }
                    } catch (Exception e) {
                        // BIAP字段21为空或者异常
                        loadInterstitialAds(-3, buildBiapInterstitialItems(), false);
                    }
                    try {
                        List<AdConfigItemBean> rewardedVideoItems = response.body().getData().get(0).get("23");
                        loadRewardedVideoAds(rewardedVideoItems);
                    } catch (Exception e) {
                        // BIAP字段23为空或者异常
                        loadRewardedVideoAds(buildDefaultAdItems());
                    }
                } else {
                    loadInterstitialAds(-1, buildBiapInterstitialItems(), false);
                    loadRewardedVideoAds(buildDefaultAdItems());
                }
            }

            // A network or server failure uses the same fallbacks as a bad status, but with count
            // -2.
            @Override
            protected void onFail(String message) {
                // 服务器返回失败
                loadInterstitialAds(-2, buildBiapInterstitialItems(), false);
                loadRewardedVideoAds(buildDefaultAdItems());
            }
        });
    }

    /**
     * Checks whether the open-screen ad can be shown now. It applies the same gates as
     * requestStartupAd plus startupAdSkipped, then asks the loader whether the ad for that
     * advertiser type is ready. Unlike requestStartupAd it does not need the two load flags and
     * never sets startupAdSkipped.
     */
    public boolean canShowStartupAd() {
        if (startupItem == null) return false;
        if (ApkUtil.isDomesticChannelInternationalApp() || startupAdSkipped) return false;
        if (!NetUtil.isNetActive()) {
            AdLogReporter.logStartupSkipped(startupItem, "NoNet");
            return false;
        }
        if (!BusinessAdUtil.isRightNet4ThirdAd(startupItem.getAdvertiserType())) {
            AdLogReporter.logStartupSkipped(startupItem, "NetNoMatch");
            return false;
        }
        if ("0".equals(SpUtil.getString("thirdad_startup_state", BaseServiceManager.get().mDefaultStartupState))) {
            AdLogReporter.logStartupSkipped(startupItem, "SwitchOff");
            return false;
        }
        return ThirdPartyAdLoader.getInstance().isStartupReady(startupItem.getAdvertiserType());
    }

    private void loadRewardedVideoAds(List<AdConfigItemBean> rewardedVideoItems) {
        // Applies the same low-age override as for interstitials, here for three package names,
        // with format "4" and three fixed unit-id keys per package.
        if (TextUtils.equals("com.kid58.lianyong.salon", App.get().packName) && AgeSettingPao.isLowAge()) {
            rewardedVideoItems.clear();
            // 理发馆系列低年龄段激励视频广告使用固定广告位
            String appId = ManifestUtil.getValueWithSubString("A18");
            rewardedVideoItems.add(new AdConfigItemBean("8", "4", appId, "ADMOB_AD_UNIT_ID_07"));
            rewardedVideoItems.add(new AdConfigItemBean("8", "4", appId, "ADMOB_AD_UNIT_ID_08"));
            rewardedVideoItems.add(new AdConfigItemBean("8", "4", appId, "ADMOB_AD_UNIT_ID_09"));
            LogUtil.inter("BIAP 激励视频广告低龄展示固定广告位：" + new Gson().toJson(rewardedVideoItems));
        } else if (TextUtils.equals("com.kid58.lianyong.princessIII", App.get().packName) && AgeSettingPao.isLowAge()) {
            rewardedVideoItems.clear();
            // 公主系列低年龄段激励视频广告使用固定广告位
            String appId = ManifestUtil.getValueWithSubString("A18");
            rewardedVideoItems.add(new AdConfigItemBean("8", "4", appId, "ADMOB_AD_UNIT_ID_10"));
            rewardedVideoItems.add(new AdConfigItemBean("8", "4", appId, "ADMOB_AD_UNIT_ID_11"));
            rewardedVideoItems.add(new AdConfigItemBean("8", "4", appId, "ADMOB_AD_UNIT_ID_12"));
            LogUtil.inter("BIAP 激励视频广告低龄展示固定广告位：" + new Gson().toJson(rewardedVideoItems));
        } else if (TextUtils.equals("com.kid58.lianyong.agriculturalvehicle", App.get().packName) && AgeSettingPao.isLowAge()) {
            rewardedVideoItems.clear();
            // 农用机械低年龄段激励视频广告使用固定广告位
            String appId = ManifestUtil.getValueWithSubString("A18");
            rewardedVideoItems.add(new AdConfigItemBean("8", "4", appId, "ADMOB_AD_UNIT_ID_13"));
            rewardedVideoItems.add(new AdConfigItemBean("8", "4", appId, "ADMOB_AD_UNIT_ID_14"));
            rewardedVideoItems.add(new AdConfigItemBean("8", "4", appId, "ADMOB_AD_UNIT_ID_15"));
            LogUtil.inter("BIAP 激励视频广告低龄展示固定广告位：" + new Gson().toJson(rewardedVideoItems));
        }
        // A null list skips the naming loop and is passed to initRewardedVideoAd as it is. Codes
        // 15, 8, 17 and 16 each get a fixed advertiser name, and other codes are left unchanged.
        if (rewardedVideoItems != null) {
            for (AdConfigItemBean adConfigItemBean : rewardedVideoItems) {
                // Each item must have a non-null advertiser type, because a switch on a null
                // String throws NullPointerException.
                switch (adConfigItemBean.getAdvertiserType()) {
                    case "15":
                        adConfigItemBean.setAdvertiserName("IronSource");
                        break;
                    case "8":
                        adConfigItemBean.setAdvertiserName("Admob");
                        // In debug builds, code "8" items also get a fixed unit id that overrides
                        // any value from the server.
                        if (App.get().debug) {
                            adConfigItemBean.setAdUnitId("ca-app-pub-3940256099942544/5224354917");
                        }
                        break;
                    case "17":
                        adConfigItemBean.setAdvertiserName("UnityAds");
                        break;
                    case "16":
                        adConfigItemBean.setAdvertiserName("Vungle");
                        break;
                }
            }
        }
        // The final list, including the low-age overrides and the names, is logged only in debug
        // builds.
        if (App.get().debug) {
            LogUtil.biapLog("激励视频请求到的广告数据：" + new Gson().toJson(rewardedVideoItems));
        }
        RewardedVideoPao.initRewardedVideoAd(rewardedVideoItems);
    }

}
