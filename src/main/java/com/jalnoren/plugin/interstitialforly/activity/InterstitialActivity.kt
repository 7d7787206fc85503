/*
 * Full-screen page that hosts a self-rendered interstitial. initView sizes the frame, the content
 * area and the close button, then asks the preloaded plugin to draw its ad into the content
 * container, with this activity as the callback. The plugin's callbacks come back here as
 * analytics events. Close and click both start another preload so a next ad can be ready.
 */
package com.jalnoren.plugin.interstitialforly.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jalnoren.base.BaseActivity
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.plugin.interstitialforly.R
import com.jalnoren.plugin.interstitialforly.preload.InterstitialLoader
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.LogUtil
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 描述：自渲染类型的插屏广告页面
 */
class InterstitialActivity : BaseActivity(), IInterstitialCallback {

    private val placementName = "Baidu_Interstitial_Native"

    override fun initContentView(): View {
        return View.inflate(this, R.layout.plugin_interstitialforly_interstitial_activity, null)
    }

    override fun initView() {
        super.initView()
        LayoutUtil.adapterView4RL(findView(R.id.iv_ad_frame) as RelativeLayout, 1151F, 803F)
        val adContainer = findView(R.id.rl_ad_content) as RelativeLayout
        LayoutUtil.adapterView4RL(adContainer, 868F, 488F, 138F, 224F, 0F, 0F)
        (findView(R.id.iv_ad_close) as ImageView).apply {
            LayoutUtil.adapterView4RL(this, 150F, 150F, 0F, 18F, 93F, 0F)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The close button reports with placementName and an empty unit id, then
                    // finishes. The back key takes the same path.
                    sendCloseCb(placementName, "")
                    finish()
                }
            })
        }
        // If no plugin is available, the page stays open with an empty container, and only the
        // close button or the back key ends it.
        InterstitialLoader.getPlugin()?.showDomesticInterstitial(adContainer, this)
    }

    override fun onBackPressed() {
        // 屏蔽返回键，按关闭广告处理
        sendCloseCb(placementName, "")
        finish()
    }

    /**
     * A click finishes the page itself. sendCloseCb only reports and preloads without finishing,
     * so the button and the back key call finish on their own.
     */
    override fun sendClickCb(adName: String?, adUnitId: String?) {
        UmengAnalytics.get().sendEvent(InterstitialLoader.EVENT_CLICK, adName, true)
        InterstitialLoader.preload()
        finish()
    }

    override fun sendUmAdKey(adName: String?, msg: String?) {
        UmengAnalytics.get().sendEvent(InterstitialLoader.EVENT_UM_AD_KEY, adName, true)
    }

    override fun loadFailure(adName: String?, errorMsg: String?) {
        LogUtil.e(adName, "loadFailure")
        UmengAnalytics.get().sendEvent(InterstitialLoader.EVENT_LOAD_FAILURE, errorMsg, true)
    }

    override fun sendCloseCb(adName: String?, adUnitId: String?) {
        UmengAnalytics.get().sendEvent(InterstitialLoader.EVENT_CLOSE, adName, true)
        InterstitialLoader.preload()
    }

    override fun sendShowCb(adName: String, adUnitId: String) {
        UmengAnalytics.get().sendEvent(InterstitialLoader.EVENT_SHOW, adName, true)
        // Besides the per-placement show event, a success is logged under the same event id that
        // PluginInterstitialForLY uses for its failure reasons. As a result, every show outcome is
        // counted under one event.
        UmengAnalytics.get().sendEvent("fdf883071099426b99fd3eb704241e93", "ShowSuccess", true)
    }

    override fun loadSuccess(adName: String, adUnitId: String) {
        LogUtil.e(adName, "loadSuccess")
    }
}
