/*
 * Preloads a domestic interstitial ad through a plugin chosen by app channel, and reports the ad's
 * lifecycle to Umeng analytics. preload() checks network activity and two AdManagerPao switches,
 * then hands the plugin a new callback. That callback sends one analytics event per ad event and
 * calls preload() again after a click or a close, so each clicked or dismissed ad queues the next
 * one. Load failures are logged and reported but are not retried here.
 */
package com.jalnoren.plugin.interstitialforly.preload

import com.jalnoren.app.App
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugins.interfaces.IDomesticInterstitial
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.BasePao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.NetUtil

/**
 * 插页广告预加载器
 * 
 * 封装预加载逻辑，统一管理插页广告的预加载流程
 */
object InterstitialLoader {
    
    // 埋点常量
    const val EVENT_UM_AD_KEY = "b55e3e1ad0cc4ba5b3b49af0be528568"
    const val EVENT_CLICK = "90d8285cda024b63ba7e072e4db6a457"
    const val EVENT_SHOW = "148f619c7d0a48d6a8881b0f34a21647"
    const val EVENT_CLOSE = "07b4cb5d8f854991a0053f915869fa91"
    const val EVENT_LOAD_FAILURE = "fdf883071099426b99fd3eb704241e93"
    
    /**
     * 创建广告回调，处理埋点统计
     */
    private fun createCallback(): IInterstitialCallback {
        // Each call builds a new stateless callback, so every preload gets its own instance.
        return object : IInterstitialCallback {
            override fun sendUmAdKey(adName: String?, msg: String?) {
                // msg is dropped; only adName is sent as the event label.
                UmengAnalytics.get().sendEvent(EVENT_UM_AD_KEY, adName, true)
            }

            override fun sendClickCb(adName: String?, adUnitId: String?) {
                UmengAnalytics.get().sendEvent(EVENT_CLICK, adName, true)
                // A click queues the next ad, just as a close does below.
                preload()
            }

            override fun sendShowCb(adName: String, adUnitId: String) {
                UmengAnalytics.get().sendEvent(EVENT_SHOW, adName, true)
                // This literal equals EVENT_LOAD_FAILURE's value, so a successful show is also
                // counted under that key with the label ShowSuccess.
                UmengAnalytics.get().sendEvent("fdf883071099426b99fd3eb704241e93", "ShowSuccess", true)
            }

            override fun sendCloseCb(adName: String?, adUnitId: String?) {
                UmengAnalytics.get().sendEvent(EVENT_CLOSE, adName, true)
                //关闭后重新预加载
                preload()
            }

            override fun loadFailure(adName: String?, errorMsg: String?) {
                LogUtil.e(adName, "loadFailure")
                // The failure event is labelled with errorMsg rather than adName.
                UmengAnalytics.get().sendEvent(EVENT_LOAD_FAILURE, errorMsg, true)
            }

            override fun loadSuccess(adName: String, adUnitId: String) {
                LogUtil.e(adName, "loadSuccess")
            }
        }
    }
    
    /**
     * 获取插页广告插件实例
     * 
     * @return 插页广告插件，如果获取失败则返回null
     */
    fun getPlugin(): IDomesticInterstitial? {
        // Channel "A023" gets the name Skydex; every other channel, including an unset one, gets
        // BaiduMobAds.
        val pluginName = if (App.get().channel == "A023") "Skydex" else "BaiduMobAds"
        
        // A failed lookup is swallowed and returns null, which makes preload()'s safe call skip
        // the request.
        return try {
            BasePao.getPlugin<IDomesticInterstitial>(pluginName)
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
    
    /**
     * 执行预加载
     * 
     * 预加载检查流程：
     * 1. 检查是否有网络，没有返回
     * 2. 检查第三方广告开关是否开启，没有返回
     * 3. 检查当前网络是否适合请求第三方广告
     */
    fun preload() {
        if (!NetUtil.isNetActive()) {
            return
        }

        if (!AdManagerPao.isThirdBannerOpen()) {
            return
        }

        // If any gate fails, preload() returns without retrying; the next attempt happens only
        // when something calls preload() again.
        if (AdManagerPao.isRightNet4ThirdAd()) {
            getPlugin()?.preloadDomesticInterstitial(createCallback())
        }
    }
}
