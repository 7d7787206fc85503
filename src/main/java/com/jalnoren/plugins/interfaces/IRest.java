/*
 * Declares the one call that shows the rest page; it takes no arguments.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 休息页模块接口（插件名 "Rest"）
 */
public interface IRest {
    void showRest();
}
