package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;

/**
 * 应用市场工具：查市场、打开市场详情页。
 */
public class MarketUtil {
    public static final String XIAOMI_MARKET = "com.xiaomi.market";
    public static final String SAMSUNG_MARKET = "com.sec.android.app.samsungapps";

    public static Intent marketIntent(String appKey) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appKey));
    }

    /** Whether any installed app opens market links. */
    public static boolean hasMarket() {
        return !App.get().getPackageManager().queryIntentActivities(marketIntent(App.get().packName), 0).isEmpty();
    }

    public static boolean isMarketInstalled(String marketPackage) {
        return ApkUtil.isInstalled(marketPackage);
    }

    /** The app's page in the given market (any market for null); false when none can open it. */
    public static boolean openMarket(String appKey, String marketPackage) {
        Intent intent = marketIntent(appKey);
        if (marketPackage != null) {
            intent.setPackage(marketPackage);
        }
        if (intent.resolveActivity(App.get().getPackageManager()) == null) {
            LogUtil.e("openMarket: no market for " + appKey);
            return false;
        }
        ApkUtil.startActivity(intent);
        return true;
    }

    /** The app's page in a market the user picks among all installed ones. */
    public static boolean openOtherMarket(String appKey) {
        Intent intent = marketIntent(appKey);
        if (intent.resolveActivity(App.get().getPackageManager()) == null) {
            LogUtil.e("openOtherMarket: no market for " + appKey);
            return false;
        }
        ApkUtil.startActivity(Intent.createChooser(intent, null));
        return true;
    }

    /** A recommended app: opened when installed, else its link, else its market page or a tip. */
    public static void openRecommendApp(OpenAppBean bean) {
        BusinessMarketUtil.reportAnalysis(bean);
        if (ApkUtil.launchApp(bean.appKey, false)) {
            return;
        }
        if (!TextUtils.isEmpty(bean.url)) {
            ApkUtil.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)));
            return;
        }
        BusinessMarketUtil.openMarket(bean);
    }
}
