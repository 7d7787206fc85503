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

    /**
     * This fixed name is reported for closes, because the close button and the back key have no ad
     * name of their own.
     */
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
                    sendCloseCb(placementName, "")
                    finish()
                }
            })
        }
        // The activity passes itself as the callback, so ad events reach the overrides below.
        // Without a plugin the container stays empty and only closing works.
        InterstitialLoader.getPlugin()?.showDomesticInterstitial(adContainer, this)
    }

    /**
     * super is not called. Back goes through the close path, so the close event and the preload
     * still run.
     */
    override fun onBackPressed() {
        // 屏蔽返回键，按关闭广告处理
        sendCloseCb(placementName, "")
        finish()
    }

    /**
     * A click preloads the next ad and finishes the page without sending a close event.
     */
    override fun sendClickCb(adName: String?, extra: String?) {
        UmengAnalytics.get().sendEvent("90d8285cda024b63ba7e072e4db6a457", adName, true)
        InterstitialLoader.preload()
        finish()
    }

    override fun sendUmAdKey(adName: String?, msg: String?) {
        UmengAnalytics.get().sendEvent("b55e3e1ad0cc4ba5b3b49af0be528568", adName, true)
    }

    override fun loadFailure(adName: String?, errorMsg: String?) {
        LogUtil.e(adName, "loadFailure")
        UmengAnalytics.get().sendEvent("fdf883071099426b99fd3eb704241e93", errorMsg, true)
    }

    /**
     * A preload runs after every close so the next showNative can find a ready ad. Finishing the
     * page is left to the caller.
     */
    override fun sendCloseCb(adName: String?, extra: String?) {
        UmengAnalytics.get().sendEvent("07b4cb5d8f854991a0053f915869fa91", adName, true)
        InterstitialLoader.preload()
    }

    override fun sendShowCb(adName: String, extra: String) {
        UmengAnalytics.get().sendEvent("148f619c7d0a48d6a8881b0f34a21647", adName, true)
        // This uses the same event key as the failure reasons in PluginInterstitialForLY, so
        // success and failures are counted together.
        UmengAnalytics.get().sendEvent("fdf883071099426b99fd3eb704241e93", "ShowSuccess", true)
    }

    override fun loadSuccess(adName: String, extra: String) {
        LogUtil.e(adName, "loadSuccess")
    }
}
