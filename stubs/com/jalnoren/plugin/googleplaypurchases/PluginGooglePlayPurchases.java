// Stand-in for the Google Play billing plugin: answers unpaid. Asked SKUs are kept; a purchase
// never completes here, and only a test's own setPaid call marks a product paid.
package com.jalnoren.plugin.googleplaypurchases;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PluginGooglePlayPurchases extends BasePlugin implements IGooglePlayPurchases {

    private final Set<String> paid = new HashSet<>();
    public final List<String> skus = new ArrayList<>();

    /** Only a test's own call marks a product paid. */
    public void setPaid(String productId) {
        paid.add(productId);
    }

    /** True once any product (the no-ads purchase) is paid. */
    @Override
    public boolean isAllow() {
        return !paid.isEmpty();
    }

    @Override
    public void getSkuDetails(List<String> skuList) {
        skus.clear();
        if (skuList != null) {
            skus.addAll(skuList);
        }
    }

    @Override
    public void pay(String productId) {
        LogUtil.i("GooglePlayPurchases", "pay " + productId + ": unpaid");
    }

    @Override
    public boolean checkIsPaid(String productId) {
        return paid.contains(productId);
    }

    @Override
    public void restorePurchase() {
        LogUtil.i("GooglePlayPurchases", "restored " + paid);
    }
}
