package com.jalnoren.plugins.interfaces;

import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;

/**
 * An advertiser plugin that serves banners.
 */
public interface IBanner {
    /** Whether it can serve this config item. */
    boolean checkBanner(AdConfigItemBean item);

    /** A banner view for the item; it reports through callback. Null when it can't. */
    View createBannerView(AdConfigItemBean item, IBannerCallback callback);
}
