/*
 * Fetches the ad configuration from the server and passes its lists to an AdConfigCallback; it
 * also builds fallback configurations from cached values or from the app channel. requestConfig
 * stores the callback and sends the app's version, channel, language, package and brand. On reply
 * it reads only the first map of the response data. The "17" list goes to onBannerLoaded, the "1"
 * list to onStartupLoaded, and the "30" and "31" lists to onBannerPair. A failed request, a
 * non-"1" status, empty response data or an empty "17" list each end in onBannerFail. The holder
 * class creates the single instance on first use.
 */
package com.jalnoren.plugin.admanager.banner;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigBean;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.api.AdApiClient;
import com.jalnoren.plugin.admanager.callback.AdConfigCallback;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述:请求广告配置
 */
public class AdConfigManager {

    /**
     * Holds the last callback given to requestConfig. notifyBannerList and notifyStartupList read
     * it, so it must be set before they run.
     */
    private AdConfigCallback callback;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without explicit locking.
     */
    private static class InstanceHolder {
        private static final AdConfigManager instance = new AdConfigManager();
    }

    /**
     * 从本地缓存读取广告配置
     */
    public static AdConfigItemBean loadCachedConfig() {
        // With nothing cached, the result is advertiserType "0", adFormat "5" and empty adAppId
        // and adUnitId. The constructor order is advertiserType, adFormat, adAppId, adUnitId.
        String advertiserType = SpUtil.getString("SU_AT", "0");
        String adFormat = SpUtil.getString("SU_AF", "5");
        String adAppId = SpUtil.getString("SU_AI", "");
        String adUnitId = SpUtil.getString("SU_UI", "");
        return new AdConfigItemBean(advertiserType, adFormat, adAppId, adUnitId);
    }

    /**
     * 获得渠道对应的广告
     */
    public static AdConfigItemBean defaultChannelConfig() {
        // The checks run in order and the first match wins, so an LY build always gets ("2", "5")
        // whatever its channel. For example, channel A017 in a combined-transport build gets
        // ("14", "5") and without it gets ("2", "5"). Any channel not listed also falls back to
        // ("2", "5").
        if (ApkUtil.isLY()) {
            return new AdConfigItemBean("2", "5");
        } else {
            if ("A016".equals(App.get().channel)) {
                return new AdConfigItemBean("11", "5");
            } else if ("A017".equals(App.get().channel)) {
                if (ApkUtil.isCombinedTransport()) {
                    return new AdConfigItemBean("14", "5");
                } else {
                    return new AdConfigItemBean("2", "5");
                }
            } else if ("A023_SDK".equals(App.get().channel)) {
                return new AdConfigItemBean("0", "7");
            } else {
                return new AdConfigItemBean("2", "5");
            }
        }
    }

    /**
     * 请求广告配置
     */
    public void requestConfig(final AdConfigCallback callback) {
        // Stored so notifyBannerList and notifyStartupList can reach it. Each call replaces the
        // previous callback, and each reply stores its own call's callback again before using it.
        this.callback = callback;

        //地址
        String url = UrlUtil.getAdConfigUrl();
        //版本
        String versionCode = "" + App.get().versionCode;
        //渠道
        String channel = App.get().channel;
        //语言
        String selectLanguage = "" + UIUtil.getLanguageInt();
        //包名
        String packName = App.get().packName;
        //品牌
        String brand = UIUtil.getDeviceManufacturer();

        LogUtil.ad("request ad config", 2);
        AdApiClient.get()
                .requestAdConfig(url, "2", packName, versionCode, channel, selectLanguage, brand)
                .enqueue(new BBCallback<AdConfigBean>() {
                    @Override
                    protected void onFail(String errorMsg) {
                        LogUtil.d("requestAdConfig onFail");
                        // A transport failure uses this call's callback parameter directly, not
                        // the stored field.
                        callback.onBannerFail("request ad fail");
                    }

                    @Override
                    protected void onSuccess(Call<AdConfigBean> call, Response<AdConfigBean> response) {
                        LogUtil.d("requestAdConfig onSuccess");
                        AdConfigManager.this.callback = callback;

                        AdConfigBean responseBean = response.body();
                        // Only status "1" counts as success. Any other status gives onBannerFail
                        // and delivers no lists.
                        if ("1".equals(responseBean.getStatus())) {//成功
                            LogUtil.ad(new Gson().toJson(responseBean, AdConfigBean.class), 2);
                            if ((responseBean.getData() != null) && !responseBean.getData().isEmpty()) {
                                //banner
                                List<AdConfigItemBean> bannerList = responseBean.getData().get(0).get("17");
                                // An empty or missing banner list reports onBannerFail but does
                                // not stop the processing: the startup and pair lists are still
                                // delivered after it.
                                if ((bannerList != null) && !bannerList.isEmpty()) {
                                    AdConfigManager.this.notifyBannerList(bannerList);
                                } else {
                                    callback.onBannerFail("response banner data empty");
                                }
                                // The "1" entry is passed on even when it is absent, so
                                // onStartupLoaded then gets null; the same holds for "30" and "31"
                                // in onBannerPair.
                                AdConfigManager.this.notifyStartupList(responseBean.getData().get(0).get("1"));
                                callback.onBannerPair(responseBean.getData().get(0).get("30"),
                                                                    responseBean.getData().get(0).get("31"));
                            } else {
                                callback.onBannerFail("response data empty");
                            }
                        } else {
                            callback.onBannerFail("response code error");
                        }
                    }
                });
    }

    /**
     * 回调配置中 "1" 对应的广告列表
     */
    private void notifyStartupList(List<AdConfigItemBean> adConfigItemBeanList) {
        callback.onStartupLoaded(adConfigItemBeanList);
    }

    /**
     * 设置Banner广告位
     */
    private void notifyBannerList(List<AdConfigItemBean> bannerList) {
        callback.onBannerLoaded(bannerList);
    }
}
