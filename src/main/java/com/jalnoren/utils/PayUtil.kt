package com.jalnoren.utils

/**
 * 支付开关：服务器开关 "pay4ad_state2"（AdSwitchManager 保存）为 "1" 时开启付费去广告。
 */
object PayUtil {
    fun isPayOpen(): Boolean = "1" == SpUtil.getString("pay4ad_state2", "")
}
