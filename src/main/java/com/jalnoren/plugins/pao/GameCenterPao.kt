/*
 * Fetches the game center plugin from BasePao by name on every call and forwards the login,
 * platform ID, goods list, payment and recharge-check calls to it. Without a plugin, isLogin gives
 * false, the getters give null and the other calls do nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGameCenter

object GameCenterPao {

    private var pluginName = "GameCenterForLY"

    fun isLogin(): Boolean {
        // The nullable cast lets a null lookup pass through as a null plugin instead of throwing.
        val plugin = BasePao.getPlugin(pluginName) as IGameCenter?
        return plugin?.isLogin() ?: false
    }

    /* 获取平台ID */
    fun getPlatformID(): String? {
        val plugin = BasePao.getPlugin(pluginName) as IGameCenter?
        return plugin?.getPlatformID()
    }

    /* 刷新商品 */
    fun postGoodsList() {
        val plugin = BasePao.getPlugin(pluginName) as IGameCenter?
        plugin?.postGoodsList()
    }

    /* 返回商品列表 */
    fun getGoodsData(): String? {
        val plugin = BasePao.getPlugin(pluginName) as IGameCenter?
        return plugin?.getGoodsList()
    }

    /* 拉起 支付 */
    fun launch(goods: String) {
        val plugin = BasePao.getPlugin(pluginName) as IGameCenter?
        plugin?.launch(goods)
    }

    /**
     * 验证充值
     * @param goodsId String
     */
    fun checkPay(goodsId: String) {
        val plugin = BasePao.getPlugin(pluginName) as IGameCenter?
        plugin?.checkPay(goodsId)
    }

}
