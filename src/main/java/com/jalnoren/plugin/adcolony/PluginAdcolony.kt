/*
 * Connects an AdColony interstitial to the host's plugin interface. init checks the ad format,
 * resolves the app and zone keys, configures the SDK and requests one ad. Its listener stores the
 * filled ad and forwards open, click and close events to the caller's callback. isLoaded and show
 * both work off the single stored interstitialAd, so init must run and its request must fill
 * before show has anything to display. On expiry the stored ad is cleared and a new one is
 * requested with the same listener, so the same callback keeps receiving events.
 */
package com.jalnoren.plugin.adcolony

import android.text.TextUtils

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAppOptions
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.interfaces.IInterstitial
import com.jalnoren.interfaces.IInterstitialCallback
import com.jalnoren.utils.CountryUtil
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.ManifestUtil

/**
 * 描述：Adcolony 插件
 */
class PluginAdcolony : BasePlugin(), IInterstitial {
    /**
     * 插屏广告对象
     *
     */
    private var interstitialAd: AdColonyInterstitial? = null


    /**
     * Chooses between two AdColony.configure overloads. When CountryUtil.isEuropeOrUS() is true,
     * GDPR is marked required and a fixed consent string is passed through app options. Otherwise
     * the plain overload runs with only the app id and zone.
     */
    private fun configureSdk(appId: String, adUnitId: String) {
        if (CountryUtil.isEuropeOrUS()) {
            val appOptions = AdColonyAppOptions()
                .setGDPRConsentString("0")
                .setGDPRRequired(true)
            AdColony.configure(App.get(), appOptions, appId, adUnitId)
        } else {
            AdColony.configure(App.get(), appId, adUnitId)
        }
    }

    /**
     * Only format "2" goes on. Any other value, null included, reports loadFailure tagged
     * "Adcolony_<adUnitId>" and returns without touching the SDK.
     */
    override fun init(callback: IInterstitialCallback?, adFormat: String?, appId: String?, adUnitId: String?) {
        if (!TextUtils.equals(adFormat, "2")) {
            callback?.loadFailure("${TAG}_${adUnitId}", "无对应广告类型:$adFormat")
            return
        }
        // Both keys come from one source. If either argument is empty, both are replaced by
        // manifest values, so a caller's non-empty app id is dropped when its zone is missing.
        val sAppId: String
        val sAdUnitId: String
        // 任一参数为空时，改用清单中配置的 key
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId)) {
            sAppId = getAppId()
            sAdUnitId = getAdUnitId()
        } else {
            // The !! cannot throw here because the condition above has already ruled out null and
            // empty for both values.
            sAppId = appId!!
            sAdUnitId = adUnitId!!
        }
        // The manifest lookups can also come back empty. In that case the failure is reported with
        // the resolved zone, which may leave the tag ending in a blank, and no SDK call is made.
        if (TextUtils.isEmpty(sAppId) || TextUtils.isEmpty(sAdUnitId)) {
            callback?.loadFailure("${TAG}_${sAdUnitId}", "key为空")
            return
        }

        configureSdk(sAppId, sAdUnitId)
        // The listener captures sAdUnitId and callback, so every event is reported under the
        // resolved zone rather than the raw argument.
        val listener = object : AdColonyInterstitialListener() {
            /** Ad passed back in request filled callback, ad can now be shown */
            override fun onRequestFilled(ad: AdColonyInterstitial?) {
                LogUtil.i(TAG, "onRequestFilled")
                // A null ad counts as no fill and reports the same "NoAd" message as
                // onRequestNotFilled.
                if (ad != null) {
                    interstitialAd = ad
                    callback?.loadSuccess(TAG, sAdUnitId)
                } else {
                    callback?.loadFailure("${TAG}_${sAdUnitId}", "NoAd")
                }
            }

            /** Ad request was not filled */
            override fun onRequestNotFilled(zone: AdColonyZone) {
                super.onRequestNotFilled(zone)
                LogUtil.i(TAG, "onRequestNotFilled")
                callback?.loadFailure("${TAG}_${sAdUnitId}", "NoAd")
            }

            /** Ad opened */
            override fun onOpened(ad: AdColonyInterstitial) {
                super.onOpened(ad)
                LogUtil.i(TAG, "onOpened")
                callback?.sendShowCb(TAG, sAdUnitId)
            }

            /** Ad is expiring: it can no longer be shown, so it is dropped and another is requested */
            override fun onExpiring(ad: AdColonyInterstitial) {
                super.onExpiring(ad)
                LogUtil.i(TAG, "onExpiring")
                // Cleared before re-requesting so that isLoaded returns false until
                // onRequestFilled stores the replacement. Passing this reuses the same listener
                // and callback.
                interstitialAd = null
                AdColony.requestInterstitial(sAdUnitId, this)
            }

            override fun onClicked(ad: AdColonyInterstitial) {
                super.onClicked(ad)
                LogUtil.i(TAG, "onClicked")
                callback?.sendClickCb(TAG, sAdUnitId)
            }

            /** Ad closed */
            override fun onClosed(ad: AdColonyInterstitial) {
                super.onClosed(ad)
                LogUtil.i(TAG, "onClosed")
                callback?.sendCloseCb(TAG, sAdUnitId)
            }
        }
        // Request an interstitial ad for the zone with the listener above
        AdColony.requestInterstitial(sAdUnitId, listener)
    }

    /**
     * Ignores adUnitId because the plugin holds at most one interstitial. Readiness only means one
     * has been filled and not yet shown or expired.
     */
    override fun isLoaded(adUnitId: String?): Boolean {
        return interstitialAd != null
    }

    override fun show(adUnitId: String?) {
        // The reference is dropped right after show, so a second call does nothing and isLoaded
        // reports false. No new request is issued in this method.
        interstitialAd?.show()
        interstitialAd = null
    }

    /**
     * Both keys are read through ManifestUtil.getValueWithSubString with the literal keys used as
     * given.
     */
    private fun getAppId(): String {
        return ManifestUtil.getValueWithSubString("A62")
    }

    private fun getAdUnitId(): String {
        return ManifestUtil.getValueWithSubString("A63")
    }

    companion object {
        const val TAG = "Adcolony"
    }
}
