package com.jalnoren.plugins.interfaces;

/**
 * 下载结果回调：成功时 path 为下载好的文件
 */
public interface IDownloadCallback {
    void onResult(boolean success, String path);
}
