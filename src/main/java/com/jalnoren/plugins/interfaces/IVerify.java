/*
 * Declares the one call that shows the verify page with a kind, place, title and orientation.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 家长验证模块接口（插件名 "Verify"）
 */
public interface IVerify {
    void showVerify(int kind, String place, String title, int orientation);
}
