package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.jalnoren.baseservice.R;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.umeng.UmengAnalytics;

/**
 * 业务层的市场跳转：打开应用，或跳转市场，或提示。
 */
public class BusinessMarketUtil {
    public static final String WAY_OPEN = "打开";
    public static final String WAY_MARKET = "跳转渠道";
    public static final String WAY_NO_NET = "无网络";
    public static final String WAY_TRAFFIC = "流量提示";
    public static final String WAY_NO_MARKET = "无市场提示";

    /** Whether ads and recommendations can jump to a download market on this device. */
    public static boolean checkDownloadMarket() {
        return MarketUtil.hasMarket();
    }

    /** How openApp will serve the bean: open it, go to the market, or one of the tips. */
    public static String getOpenWay(OpenAppBean bean) {
        return ApkUtil.isInstalled(bean.appKey) ? WAY_OPEN : getMarketWay(bean);
    }

    /** The market page, unless there is no network, no market, or only mobile data not allowed. */
    public static String getMarketWay(OpenAppBean bean) {
        if (!NetUtil.isNetActive()) {
            return WAY_NO_NET;
        }
        if (NetUtil.isUseTraffic() && !bean.isNetUseTrafficToOpenMarket) {
            return WAY_TRAFFIC;
        }
        return checkDownloadMarket() ? WAY_MARKET : WAY_NO_MARKET;
    }

    public static void openApp(OpenAppBean bean) {
        reportAnalysis(bean);
        if (!ApkUtil.launchApp(bean.appKey, false)) {
            openMarket(bean);
        }
    }

    public static void openMarketOrTip(OpenAppBean bean) {
        reportAnalysis(bean);
        openMarket(bean);
    }

    static void openMarket(OpenAppBean bean) {
        String way = getMarketWay(bean);
        if (WAY_MARKET.equals(way) && MarketUtil.openMarket(bean.appKey, null)) {
            return;
        }
        int tip = WAY_NO_NET.equals(way) ? R.string.no_network
                : WAY_TRAFFIC.equals(way) ? R.string.market_traffic_tip : R.string.market_not_found;
        ToastUtil.showToastShort(App.get().getString(tip));
    }

    /** Sends the bean's analytics events to Umeng and Aiolos. */
    public static void reportAnalysis(OpenAppBean bean) {
        if (bean.analysisBeanList == null) {
            return;
        }
        for (OpenAppBean.AnalysisBean analysis : bean.analysisBeanList) {
            UmengAnalytics.get().sendEventWithMap(analysis.eventId, analysis.key, analysis.value, true);
        }
    }
}
