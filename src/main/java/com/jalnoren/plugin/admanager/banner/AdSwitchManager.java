/*
 * Requests the direct-ad, media, third-party ad, payment and rewarded-video switches from the
 * server, stores them locally and reports each one to analytics. requestSwitch sends the channel,
 * package, language, brand and version. On success, applySwitches turns the five groups of the
 * response into string maps through the build methods. It saves the merged map with
 * SpUtil.putStringMap and sends one analytics event per switch, and then the callback's
 * onSwitchLoaded runs. A transport failure goes to onSwitchFailed instead, and nothing is stored.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.app.App;
import com.jalnoren.app.ExtendC;
import com.jalnoren.plugin.admanager.bean.OpenTypeBean;
import com.jalnoren.plugin.admanager.api.AdApiClient;
import com.jalnoren.plugin.admanager.callback.AdSwitchCallback;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:广告开关的数据处理
 */
public class AdSwitchManager {

    private AdSwitchManager() {
    }

    public static AdSwitchManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final AdSwitchManager instance = new AdSwitchManager();
    }

    public void requestSwitch(final AdSwitchCallback callback) {
        String url = UrlUtil.getAdSwitchUrl();
        String channel = App.get().channel;
        String packName = App.get().packName;
        String language = "" + UIUtil.getLanguageInt();
        String brand = UIUtil.getDeviceManufacturer();

        LogUtil.e("requestOpenType data = " + "2" + "|" + channel + "|" + packName + "|" + language + "|" + brand + "|" + App.get().versionCode);

        LogUtil.ad("request ad switch", 2);

        AdApiClient.get()
                .requestAdSwitch(url, "2", App.get().channel, App.get().packName, "" + UIUtil.getLanguageInt(), UIUtil.getDeviceManufacturer(), "" + App.get().versionCode)
                .enqueue(new BBCallback<OpenTypeBean>() {
                    @Override
                    public void onFail(String errorMsg) {
                        LogUtil.ad("request ad switch fail", 2);
                        callback.onSwitchFailed("request ad switch fail");
                    }

                    @Override
                    public void onSuccess(Call<OpenTypeBean> call, Response<OpenTypeBean> response) {
                        LogUtil.ad("request ad switch success", 2);
                        applySwitches(response.body());
                        // onSwitchLoaded runs once applySwitches returns, also when the status was
                        // not "1" or the data was null and nothing was stored.
                        callback.onSwitchLoaded();
                    }
                });
    }

    /**
     * 保存并上报各个开关
     */
    private void applySwitches(OpenTypeBean body) {
        // Switches are stored and reported only when the status is "1" and data is present;
        // otherwise this method writes nothing.
        if ("1".equals(body.getStatus())) {
            LogUtil.ad(new Gson().toJson(body, OpenTypeBean.class), 3);
            OpenTypeBean.DataBean data = body.getData();
            if (data != null) {
                OpenTypeBean.DataBean.AdBean ad = data.getAd();// 直客
                OpenTypeBean.DataBean.MediaBean media = data.getMedia();// 自媒体
                OpenTypeBean.DataBean.ThirdAdBean thirdAd = data.getThirdAd();// 第三方广告
                OpenTypeBean.DataBean.PayBean pay = data.getPay();// 支付
                OpenTypeBean.DataBean.InspireBean inspire = data.getInspire();// 激励视频

                Map<String, String> adSwitchMap = buildAdMap(ad);
                Map<String, String> mediaSwitchMap = buildMediaMap(media);
                Map<String, String> thirdAdSwitchMap = buildThirdAdMap(thirdAd);
                Map<String, String> paySwitchMap = buildPayMap(pay);
                Map<String, String> inspireSwitchMap = buildInspireMap(inspire);

                // The direct-ad group is reported before the merge because putAll adds the other
                // groups into adSwitchMap itself. Reporting it afterwards would list every switch
                // under "直客".
                reportSwitches("直客", adSwitchMap);

                adSwitchMap.putAll(mediaSwitchMap);
                adSwitchMap.putAll(thirdAdSwitchMap);
                adSwitchMap.putAll(paySwitchMap);
                adSwitchMap.putAll(inspireSwitchMap);
                // A single putStringMap call saves all five groups together as one map.
                SpUtil.putStringMap(adSwitchMap);

                reportSwitches("自媒体", mediaSwitchMap);
                reportSwitches("第三方广告", thirdAdSwitchMap);
                reportSwitches("支付", paySwitchMap);
                reportSwitches("激励视频", inspireSwitchMap);
            }
        }
    }

    /**
     * Sends one event per entry under the fixed event id, with the group name and a "key_value"
     * label. For example, ad_banner with value 1 becomes "ad_banner_1".
     */
    private void reportSwitches(String adName, Map<String, String> adSwitchMap) {
        for (Map.Entry<String, String> entry : adSwitchMap.entrySet()) {
            //广告开关
            UmengAnalytics.get().sendEventWithMap("D56965EB25FC413890D66E3A2FFDC85D", adName, entry.getKey() + "_" + entry.getValue());
        }
    }

    private Map<String, String> buildAdMap(OpenTypeBean.DataBean.AdBean ad) {
        Map<String, String> temp = new HashMap<>();
        temp.put("ad_banner", ad.getBanner());
        temp.put("ad_startup_state", ad.getStartUp());
        temp.put("ad_infix_state", ad.getInfix());
        temp.put("ad_parent_banner_state", ad.getParentBanner());
        temp.put("ad_paster_state", ad.getPaster());
        temp.put("ad_rest_state", ad.getRest());
        temp.put("ad_unlock_state", ad.getUnlock());
        temp.put("ad_custom_state", ad.getCustom());
        temp.put("ad_shutdown_state", ad.getShutDown());
        return temp;
    }

    private Map<String, String> buildMediaMap(OpenTypeBean.DataBean.MediaBean media) {
        Map<String, String> temp = new HashMap<>();
        temp.put("banner", media.getBanner());
        temp.put("startup_state", media.getStartUp());
        temp.put("shutdown_state", media.getShutDown());
        temp.put("infix_state", media.getInfix());
        temp.put("welcome_re_state", media.getWelcomeRe());
        temp.put("game_re_state", media.getGameRe());
        temp.put("push_state", media.getPush());
        temp.put("box_state", media.getBox());
        temp.put("introduction_state", media.getIntroduction());
        temp.put("natural_state", media.getNatural());
        temp.put("mv_re_state", media.getMvRe());
        temp.put("download_state", media.getDonwloadType());
        temp.put("pay4ad_state", media.getPay4Ad());
        temp.put("ad_wall_state", media.getAdWallState());
        temp.put("box_style", media.getBoxStyle());

        temp.put("rest_story_state", media.getStoryState());
        temp.put("rest_app_state", media.getAppState());

        temp.put(ExtendC.ExtendMediaSwitchStr.ACCOMPANY_STATE, media.getAccompanyState());
        temp.put(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE,media.getActivityInspireState());

        return temp;
    }

    private Map<String, String> buildThirdAdMap(OpenTypeBean.DataBean.ThirdAdBean thirdAd) {
        Map<String, String> temp = new HashMap<>();
        temp.put("thirdad_banner_state", thirdAd.getBanner());
        temp.put("thirdad_startup_state", thirdAd.getStartUp());
        temp.put("thirdad_network_state", thirdAd.getNetWork());
        temp.put("thirdad_collect_state", thirdAd.getCollectState());
        temp.put("thirdad_collect_interval", thirdAd.getCollectInterval());
        temp.put("admanager_4", thirdAd.getCloseBannerState());
        // This branch decides the value stored for admanager_4: thirdAd.getCloseBannerState() when
        // ApkUtil.isDuerosApp() is true, and otherwise the constant "1".
        if (ApkUtil.isDuerosApp()) {
            temp.put("admanager_4", thirdAd.getCloseBannerState());
        } else {
            temp.put("admanager_4", "1");
        }
        return temp;
    }

    private Map<String, String> buildPayMap(OpenTypeBean.DataBean.PayBean pay) {
        Map<String, String> temp = new HashMap<>();
        temp.put("pay4ad_state2", pay.getVipState());
        // A vip state of "1" also removes TAG_SOLD_OUT from SpUtil. This happens while the map is
        // being built, before anything is saved.
        if ("1".equals(pay.getVipState())) {
            SpUtil.remove("TAG_SOLD_OUT");
        }
        temp.put("ali_pay_state", pay.getAliPayState());
        temp.put("baidu_pay_state", pay.getBdPayState());
        temp.put("weixin_pay_state", pay.getWxPayState());
        LogUtil.ad(pay.getVipState() + " == " + pay.getAliPayState() + " == " + pay.getBdPayState() + " == " + pay.getWxPayState(), 3);
        return temp;
    }

    private Map<String, String> buildInspireMap(OpenTypeBean.DataBean.InspireBean inspire) {
        Map<String, String> temp = new HashMap<>();
        // The rewarded-video group holds a single switch, inspire_state.
        temp.put("inspire_state", inspire.getInspireState());
        LogUtil.ad(inspire.getInspireState(), 3);
        return temp;
    }
}
