/*
 * Declares login state, platform id, posting and reading the goods list, launching goods and
 * checking a payment.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 游戏中心模块接口（插件名 "GameCenterForLY"）
 */
public interface IGameCenter {
    boolean isLogin();

    String getPlatformID();

    void postGoodsList();

    String getGoodsList();

    void launch(String goods);

    void checkPay(String goodsId);
}
