package com.jalnoren.plugin.admanager.callback;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * What the banner AdConfigManager's config request hands back.
 */
public interface AdConfigCallback {
    /** The banner list (type "17"). */
    void onBannerLoaded(List<AdConfigItemBean> list);

    /** The startup (open-screen) list (type "1"), null when the reply has none. */
    void onStartupLoaded(List<AdConfigItemBean> list);

    /** The banner pair lists (types "30" and "31"). */
    void onBannerPair(List<AdConfigItemBean> bimg, List<AdConfigItemBean> bimgv);

    void onBannerFail(String error);
}
