/*
 * Declares the parent center plugin's two calls, a login jump and opening the center.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 家长中心模块接口（插件名 "ParentCenter"）
 */
public interface IParentCenter {
    // 跳转到登录页面
    void payToLogin(String from);

    void showParentCenter();
}
