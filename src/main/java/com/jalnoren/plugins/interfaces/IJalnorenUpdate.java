/*
 * Declares update checks, a forced-update flag, a download status and the call that handles the
 * update.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 应用更新模块接口（插件名 "JalnorenUpdate"）
 */
public interface IJalnorenUpdate {
    boolean isUpdate();

    boolean isForceUpdate();

    int getUpdateDownloadStatus();

    void handleAppUpdate();
}
