/*
 * Declares Play purchase calls: SKU details for a list, paying for and checking a product, and
 * restoring purchases.
 */
package com.jalnoren.plugins.interfaces;

import java.util.List;

/**
 * Google Play 内购模块接口（插件名 "GooglePlayPurchases"）
 */
public interface IGooglePlayPurchases {
    // 是否已购买去广告
    boolean isAllow();

    void getSkuDetails(List<String> skuList);

    void pay(String productId);

    boolean checkIsPaid(String productId);

    void restorePurchase();
}
