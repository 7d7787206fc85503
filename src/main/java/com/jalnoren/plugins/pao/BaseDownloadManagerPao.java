package com.jalnoren.plugins.pao;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.interfaces.IBaseDownloadManager;
import com.jalnoren.plugins.interfaces.IDownloadCallback;

/**
 * Looks up the BaseDownloadManager plugin by name on each call; without it nothing is downloaded.
 */
public class BaseDownloadManagerPao extends BasePao {
    public static void downloadApkForSystem(OpenAppBean bean, IDownloadCallback callback) {
        IBaseDownloadManager plugin = BasePao.getPlugin("BaseDownloadManager");
        if (plugin != null) {
            plugin.downloadApkForSystem(bean, callback);
        }
    }
}
