/*
 * Declares a request for hot-fix info from the service and the game patch's path.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 热更新模块接口（插件名 "HotFix"）
 */
public interface IHotFix {
    void startRequestServiceHotFixInfo();

    String getGamePatchPath();
}
