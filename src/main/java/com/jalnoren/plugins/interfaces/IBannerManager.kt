/*
 * Plugin contract for building a banner View from one ad config item, reporting through the
 * callback.
 */
package com.jalnoren.plugins.interfaces

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback

interface IBannerManager {

    /**
     * 显示 banner 广告
     */
    fun createBannerView(adItemBean: AdConfigItemBean, iBannerCallback: IBannerCallback): View

}
