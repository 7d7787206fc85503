/*
 * Declares what the Account plugin offers: request headers and user info as maps, a paid flag and
 * three agreement pages.
 */
package com.jalnoren.plugins.interfaces;

import java.util.Map;

/**
 * 账号模块接口（插件名 "Account"）
 */
public interface IAccount {
    // 请求头信息
    Map<String, String> getHeaderInfo();

    // 用户信息
    Map<String, Object> getUserInfo();

    // 是否已付费
    boolean isPaid();

    void showWebPrivacyAgreementActivity();

    void showUserAgreementActivity();

    void showWebUserAgreementActivity();
}
