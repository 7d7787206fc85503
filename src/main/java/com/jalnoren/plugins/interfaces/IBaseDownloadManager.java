/*
 * Declares an APK download for an app item, with its result through IDownloadCallback.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OpenAppBean;

/**
 * 系统下载模块接口（插件名 "BaseDownloadManager"）
 */
public interface IBaseDownloadManager {
    void downloadApkForSystem(OpenAppBean bean, IDownloadCallback callback);
}
