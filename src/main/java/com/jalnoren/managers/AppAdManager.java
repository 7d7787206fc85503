package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;

/**
 * App-wide ad state: the launch count kept at start, oid exposure records and the
 * third-party material collect switch.
 */
public class AppAdManager {
    private static final String OID_EXPOSURE_EVENT = "6F3A2D9C0B1E4F5A8C7D2E1B0A9F8E7D";
    private static final String START_COUNT_KEY = "ad_start_count";
    private static AppAdManager instance;

    public static synchronized AppAdManager get() {
        if (instance == null) {
            instance = new AppAdManager();
        }
        return instance;
    }

    /** Counts this launch (ad_start_count). */
    public void startUp() {
        int count = SpUtil.getInt(START_COUNT_KEY, 0) + 1;
        SpUtil.putInt(START_COUNT_KEY, count);
        LogUtil.ad("app start:" + count, 3);
    }

    /** Records one exposure of the ad with this oid at the given place (type); none without oid. */
    public void sendAiolos4OidDataWithExposure(String type, String oid) {
        if (TextUtils.isEmpty(oid)) return;
        AiolosAnalytics.get().recordEvent(OID_EXPOSURE_EVENT, type + "_" + oid);
    }

    /** The collect switch (thirdad_collect_state) as the ad server last stored it. */
    public boolean isCollectThirdAdMaterial() {
        return "1".equals(SpUtil.getString("thirdad_collect_state", "0"));
    }
}
