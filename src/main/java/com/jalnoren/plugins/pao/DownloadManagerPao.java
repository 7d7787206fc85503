package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IDownloadCallback;
import com.jalnoren.plugins.interfaces.IDownloadManager;

/**
 * Looks up the DownloadManager plugin by name on each call; without it nothing is downloaded.
 */
public class DownloadManagerPao extends BasePao {
    public static void startDownloadFromServer(String url, String dlPath, String tempSuffix, IDownloadCallback callback) {
        IDownloadManager plugin = BasePao.getPlugin("DownloadManager");
        if (plugin != null) {
            plugin.startDownloadFromServer(url, dlPath, tempSuffix, callback);
        }
    }
}
