/*
 * Looks up the banner plugin by name on each call and forwards banner creation to it, so callers
 * get null when no plugin is available.
 */
package com.jalnoren.plugins.pao

import android.view.View
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugins.interfaces.IBannerManager
import com.jalnoren.utils.PluginUtil

/**
 * Banner 广告
 */
object BannerManagerPao {

    private const val PLUGIN_NAME = "BannerManager"

    private fun getPlugin(): IBannerManager? {
        var iBannerManager: IBannerManager? = null
        try {
            // A result of another type throws ClassCastException, which is caught here, so it ends
            // as null like a missing plugin.
            iBannerManager = PluginUtil.getPlugin(PLUGIN_NAME) as IBannerManager?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return iBannerManager
    }

    /**
     * 创建 banner 广告
     */
    fun createBannerView(adItemBean: AdConfigItemBean, callback: IBannerCallback): View? {
        return getPlugin()?.createBannerView(adItemBean, callback)
    }

}
