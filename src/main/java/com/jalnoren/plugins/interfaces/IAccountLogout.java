/*
 * Declares the one call that shows a logout dialog with two texts.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 账号登出模块接口（插件名 "AccountLogout"）
 */
public interface IAccountLogout {
    void showLogoutDialog(String text1, String text2);
}
