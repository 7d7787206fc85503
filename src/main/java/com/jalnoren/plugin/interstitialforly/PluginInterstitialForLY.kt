/*
 * Decides whether a self-rendered interstitial can be shown. Preloading starts in onCreate.
 * showNative checks for an active network, the network type and the third-party banner switch
 * before opening InterstitialActivity for the preloaded plugin. Each branch that ends without
 * showing logs an analytics event naming the reason, and all of them return false.
 */
package com.jalnoren.plugin.interstitialforly

import android.content.Intent

import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.plugin.interstitialforly.activity.InterstitialActivity
import com.jalnoren.plugin.interstitialforly.preload.InterstitialLoader
import com.jalnoren.plugins.interfaces.INative
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.UIUtil

class PluginInterstitialForLY : BasePlugin(), INative {

    override fun onCreate() {
        super.onCreate()
        InterstitialLoader.preload()
    }

    override fun showNative(): Boolean {
        if (!NetUtil.isNetActive()) {
            UmengAnalytics.get().sendEvent("fdf883071099426b99fd3eb704241e93", "NoNet", true)
        } else if (AdManagerPao.isRightNet4ThirdAd()) {
            if (AdManagerPao.isThirdBannerOpen()) {
                val plugin = InterstitialLoader.getPlugin()
                if (plugin != null) {
                    // Only a ready ad launches the activity and returns true. Otherwise a new
                    // preload starts and the failure is logged. A null plugin returns false
                    // without sending any event.
                    if (plugin.isDomesticInterstitialReady()) {
                        val curAct = App.get().currentAct
                        UIUtil.startActivityForResult(Intent(curAct, InterstitialActivity::class.java))
                        return true
                    }
                    InterstitialLoader.preload()
                    UmengAnalytics.get().sendEvent("fdf883071099426b99fd3eb704241e93", "ShowFail_NoAd", true)
                }
            } else {
                UmengAnalytics.get().sendEvent("fdf883071099426b99fd3eb704241e93", "SwitchOff", true)
            }
        } else {
            UmengAnalytics.get().sendEvent("fdf883071099426b99fd3eb704241e93", "NetNoMatch", true)
        }
        return false
    }
}
