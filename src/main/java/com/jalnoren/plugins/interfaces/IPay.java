/*
 * Declares the one payment call, which takes a plan id, a price and a success tip.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 支付模块接口（插件名 "Pay"）
 */
public interface IPay {
    void toPay(String payPlansId, String payPlansPrice, String paySuccessTip);
}
