package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * An advertiser plugin that serves the second banner (bannerB) shown by the BannerManager plugin.
 */
public interface IBannerV2 {
    boolean checkBannerB(AdConfigItemBean item);
}
