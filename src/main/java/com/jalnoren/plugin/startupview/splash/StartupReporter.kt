/*
 * Sends splash-screen analytics events to Umeng and Aiolos. reportStartupStatus() describes the
 * network and a reason. reportAdDisplay() and reportAdOpen() read the current bean from
 * StartupAdRepository, and each returns without sending anything when that bean is null. Event
 * keys come from the private constants and are chosen by the download-market check, the
 * isSkipMarket flag and the open result.
 */
package com.jalnoren.plugin.startupview.splash

import com.jalnoren.aiolos.Aiolos
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.managers.AppAdManager
import com.jalnoren.managers.DeviceInfoManager
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.plugin.startupview.data.StartupAdRepository

/**
 * 开屏事件上报器
 * <p>
 * 职责：处理所有开屏相关的埋点上报逻辑，包括开屏展示、点击、成功、失败等事件。
 */
object StartupReporter {

    // ==================== 事件编码定义 ====================

    const val EVENT_STARTUP_GAME_STATE = "bf7f6864520a4e2aa3fd375f219de6d4"

    const val EVENT_CAN_ENTER_GAME = "17cf83c05dcc47de92c4d1bac5a9b25f"

    const val EVENT_SLOW_START = "1968682b7a144dc8a3c93d43451f22a8"

    const val EVENT_CATEGORY_RJ = "b166bb0133864069b0e59fced80d472b"

    const val EVENT_CATEGORY_RK = "46c09d3456634dc7b271e13888773c74"

    const val EVENT_CATEGORY_QQ = "D5DF1AE929D342BF75BA5DE593AE1624"

    const val EVENT_HD_STARTUP_SHOW = "05e70cec994746888e18121f89f4ae91"

    const val EVENT_SCENE_STARTUP_SHOW = "b3b04d4765464b348d552580483853b4"

    const val EVENT_BOMB_USER_INTERRUPTED = "418e3b49b3ba493dae094fa0d55e434c"

    const val EVENT_INTERSTITIAL_CLOSE_STARTUP = "0a61410f0f0e482192367048c552944d"

    const val EVENT_SCENE_SELF_MEDIA = "22862B4BB7CB9A61EA7E4CAFA57E849A"

    const val EVENT_BOMB_USER_INTERRUPTED_OTHER = "d716026a67684c4895e7ff0db8917512"

    const val EVENT_MIDDLE_SELF_MEDIA = "1AB17F2743BC86FA7DD09E56A7D1590B"

    const val EVENT_END_SELF_MEDIA = "CEBB467BBF3665B9C0884C96883893B8"

    // ==================== 事件Key常量 ====================

    private const val SPLASH_STATUS = "1EA67A5C5EF170FCD61A836A33586831"
    private const val STARTUP_SHOW_MARKET = "6A78B6C861B96977AF76380EF01B7583"
    private const val STARTUP_SHOW_NORMAL = "be020d6b708e4574ade12ccdad3e3d21"
    private const val STARTUP_CLICK_MARKET = "0A16C028B3A8119A11C0A31FA01E959B"
    private const val STARTUP_CLICK_NORMAL = "488cada247f640ce814cf72f51e115ff"
    private const val DEFAULT_AD_OPEN = "2FC9476BFA62A16B52704E7D581EFE96"
    private const val OPEN_SCREEN_SUCCESS = "1FD7C4302E61FF600854C46B6B803CA1"
    private const val OPEN_SCREEN_FAIL = "F1CF6AE55C343D469D3158E63701FFED"

    // ==================== 上报方法 ====================

    /**
     * 上报开屏状态
     * <p>
     * 记录当前网络状态和跳转渠道信息。
     * <p>
     */
    fun reportStartupStatus() {
        // The label is built as "<channel>_<network>"; for example, a passing market check on WiFi
        // gives "跳转渠道_WIFI".
        var netType = if (BusinessMarketUtil.checkDownloadMarket()) "跳转渠道" else "非跳转渠道"
        netType += "_"
        when {
            NetUtil.isWiFiActive() -> netType += "WIFI"
            NetUtil.isUseTraffic() -> netType += "数据网络"
            else -> netType += "无网络"
        }
        var reason = "未知错误"
        // The first true branch wins, so without WiFi the reason is always "无wifi" even when a
        // switch is closed. "未知错误" remains only when WiFi is on, both switches are open and the
        // default image is ready.
        when {
            !NetUtil.isWiFiActive() -> reason = "无wifi"
            !AdManagerPao.isMediaStartUpOpen() || StartupAdRepository.isSelfMediaSwitchClosed() -> reason = "关闭自媒体开关"
            !StartupAdRepository.isDefaultImageReady() -> reason = "无数据且默认图装完"
        }
        UmengAnalytics.get()
            .sendEventWithMap(SPLASH_STATUS, netType, reason)
    }

    /**
     * 上报开屏展示
     * <p>
     * 记录广告展示事件。
     * <p>
     *
     * @param isSkipMarket 是否跳转应用市场
     */
    fun reportAdDisplay(isSkipMarket: Boolean) {
        // With no current bean, nothing at all is reported.
        val bean = StartupAdRepository.getCurrentMediaBean() ?: return

        // 记录广告事件
        reportAdEvent(bean, isSkipMarket)

        // A true isSkipMarket sends only the event from reportAdEvent. A false one adds the extra
        // Umeng, Aiolos, oid and default-ad events below.
        if (!isSkipMarket) {
            // Beans with mediaType "5" also send an event labelled with their pushId.
            if (bean.mediaType == "5") {
                UmengAnalytics.get().sendEvent("2fc7a3dadef04b5b8cf1c0a304958401", bean.pushId)
            }

            Aiolos.getInstance().recordEvent("A4EE55F3-5AED-0F75-5DC5-86C7A5FA91F3", bean.appKey)

            // oid打点，只发送展示
            if (!BusinessAdUtil.isDefaultAd(bean.adType)) {
                AppAdManager.get()
                    .sendAiolos4OidDataWithExposure("1", bean.oid)
            }

            // 默认开屏开屏广告动作上报
            reportDefaultAdOpen(bean)
        }
    }


    /**
     * 上报广告事件
     * <p>
     * 统一处理不同类型开屏广告的事件上报逻辑。
     * 包括：判断市场类型、确定广告类型标签等。
     * <p>
     *
     * @param bean          开屏数据Bean
     * @param isSkipMarket  是否跳转应用市场
     */
    private fun reportAdEvent(bean: ADMediaBean, isSkipMarket: Boolean) {
        // 确定广告类型标签
        val adTypeLabel = when {
            // All-age is checked before one-age, and one-age before default. A one-age ad's label
            // is the text getStrFromMediaAge derives from mediaAge.
            BusinessAdUtil.isAllAgeSelfAd(bean.mediaType) -> "通龄"
            BusinessAdUtil.isOneAgeSelfAd(bean.mediaType) -> BusinessAdUtil.getStrFromMediaAge(bean.mediaAge)
            BusinessAdUtil.isDefaultAd(bean.adType) -> "默认图"
            else -> "未知错误"
        }

        // 确定事件标识
        val eventId = if (BusinessAdUtil.isDefaultAd(bean.adType)) {
            // Default ads are identified by appKey and all others by adID, matching the
            // isDefaultAd test used for the label above.
            bean.appKey
        } else {
            bean.adID
        }

        // 根据是否跳转应用市场和展示/点击类型选择事件Key
        val eventKey = if (isSkipMarket) {
            // isSkipMarket true selects a SHOW key and false selects a CLICK key, and each pair is
            // then split by the market check. For example, isSkipMarket false with a passing check
            // gives STARTUP_CLICK_MARKET.
            if (BusinessMarketUtil.checkDownloadMarket()) {
                STARTUP_SHOW_MARKET  // 跳转渠道展示
            } else {
                STARTUP_SHOW_NORMAL  // 非跳转渠道展示
            }
        } else {
            if (BusinessMarketUtil.checkDownloadMarket()) {
                STARTUP_CLICK_MARKET  // 跳转渠道点击
            } else {
                STARTUP_CLICK_NORMAL  // 非跳转渠道点击
            }
        }

        // 发送事件
        UmengAnalytics.get().sendEventWithMap(eventKey, adTypeLabel, eventId)
    }

    /**
     * 上报默认开屏广告动作
     * <p>
     * 当使用默认开屏图时，额外上报默认广告动作事件。
     * <p>
     *
     * @param bean 开屏数据Bean
     */
    private fun reportDefaultAdOpen(bean: ADMediaBean) {
        // 只处理默认开屏
        if (!BusinessAdUtil.isDefaultAd(bean.adType)) return

        // The label becomes "<network string>_<single-app string>", joining NetUtil's network text
        // to the DeviceInfoManager flag.
        var netType = NetUtil.getNetString()
        netType += "_${DeviceInfoManager.get().isOnlyOneJalnorenAppStr()}"
        UmengAnalytics.get()
            .sendEventWithMap(DEFAULT_AD_OPEN, "开屏", netType)
    }

    /**
     * 上报广告打开状态
     * <p>
     * 记录广告打开的结果。
     * <p>
     *
     * @param isSuccess 是否打开成功
     */
    fun reportAdOpen(isSuccess: Boolean) {
        // As in reportAdDisplay, a missing bean means no event is sent.
        val bean = StartupAdRepository.getCurrentMediaBean() ?: return

        // 打开成功且打开方式为"0"时不上报
        if (isSuccess && bean.openType == "0") {
            return
        }

        // 确定事件Key
        val eventKey = if (isSuccess) OPEN_SCREEN_SUCCESS else OPEN_SCREEN_FAIL

        // 发送事件
        UmengAnalytics.get().sendEventWithMap(
            eventKey,
            BusinessAdUtil.getOpenTypeString(bean.openType),
            bean.adID,
            true
        )
    }
}
