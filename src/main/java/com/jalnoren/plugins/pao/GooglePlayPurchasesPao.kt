/*
 * Forwards to the purchases plugin with safe calls. A missing plugin skips each call, and the
 * elvis turns the two checks into false.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases

/**
 * Google Play 内购。每次调用按名称查找插件；插件不存在时不允许去广告、未付费，其他调用不做任何事。
 */
object GooglePlayPurchasesPao {

    private const val PLUGIN_NAME = "GooglePlayPurchases"

    /**
     * The nullable cast lets null through but throws on an object of another type.
     */
    private fun plugin(): IGooglePlayPurchases? = BasePao.getPlugin(PLUGIN_NAME) as IGooglePlayPurchases?

    fun isAllow(): Boolean = plugin()?.isAllow() ?: false

    fun getSkuDetails(skuList: List<String>?) {
        plugin()?.getSkuDetails(skuList)
    }

    fun pay(productId: String?) {
        plugin()?.pay(productId)
    }

    fun checkIsPaid(productId: String?): Boolean = plugin()?.checkIsPaid(productId) ?: false

    fun restorePurchase() {
        plugin()?.restorePurchase()
    }
}
