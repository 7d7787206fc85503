package com.jalnoren.utils;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;

/**
 * Rules on ad data: ad and media type codes, network matching for third-party ads and the
 * located province and city.
 */
public class BusinessAdUtil {
    /** ADMediaBean.adType: a direct-client ad and the app's default image. */
    public static final String AD_TYPE_AD = "1";
    public static final String AD_TYPE_DEFAULT = "3";
    /** ADMediaBean.mediaType: self media for all ages and for one age group. */
    public static final String MEDIA_ALL_AGE = "1";
    public static final String MEDIA_ONE_AGE = "2";

    private static final String PROVINCE_KEY = "province_data";
    private static final String CITY_KEY = "city_data";

    public static boolean isAd(String adType) {
        return AD_TYPE_AD.equals(adType);
    }

    public static boolean isDefaultAd(String adType) {
        return AD_TYPE_DEFAULT.equals(adType);
    }

    public static boolean isAllAgeSelfAd(String mediaType) {
        return MEDIA_ALL_AGE.equals(mediaType);
    }

    public static boolean isOneAgeSelfAd(String mediaType) {
        return MEDIA_ONE_AGE.equals(mediaType);
    }

    /** "3" gives "3岁"; no age gives "". */
    public static String getStrFromMediaAge(String mediaAge) {
        return TextUtils.isEmpty(mediaAge) ? "" : mediaAge + "岁";
    }

    /** How an ad opens, in words for reports. */
    public static String getOpenTypeString(String openType) {
        if (openType == null) return "未知";
        switch (openType) {
            case "0":
                return "无跳转";
            case "1":
                return "网页";
            case "2":
                return "应用市场";
            case "3":
                return "打开应用";
            case "4":
                return "下载";
            default:
                return "未知";
        }
    }

    /**
     * Whether the current network allows third-party ads: a network must be up, and when the
     * network switch (thirdad_network_state) is "1" it must be WiFi.
     */
    public static boolean isRightNet4ThirdAd() {
        if (!NetUtil.isNetActive()) return false;
        if ("1".equals(SpUtil.getString("thirdad_network_state", "0"))) {
            return NetUtil.isWiFiActive();
        }
        return true;
    }

    /** As isRightNet4ThirdAd(), for an item with an advertiser; none ("") never matches. */
    public static boolean isRightNet4ThirdAd(String advertiserType) {
        return !TextUtils.isEmpty(advertiserType) && isRightNet4ThirdAd();
    }

    /** The app a default ad points at, for this app's channel when the bean names one. */
    public static String getAppKeyWithChannel(DefaultDataBean bean) {
        String channel = App.get().channel;
        if (bean.getChannelKeys() != null && channel != null && bean.getChannelKeys().containsKey(channel)) {
            return bean.getChannelKeys().get(channel);
        }
        return bean.getAppKey();
    }

    public static String getProvinceData() {
        return SpUtil.getString(PROVINCE_KEY, "");
    }

    public static void setProvinceData(String province) {
        SpUtil.putString(PROVINCE_KEY, province);
    }

    public static String getCityData() {
        return SpUtil.getString(CITY_KEY, "");
    }

    public static void setCityData(String city) {
        SpUtil.putString(CITY_KEY, city);
    }
}
