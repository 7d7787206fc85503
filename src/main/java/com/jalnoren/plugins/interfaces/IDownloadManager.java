/*
 * Declares a download of a URL to a path with a temporary suffix, with its result through
 * IDownloadCallback.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 服务器下载模块接口（插件名 "DownloadManager"）
 */
public interface IDownloadManager {
    void startDownloadFromServer(String url, String dlPath, String tempSuffix, IDownloadCallback callback);
}
