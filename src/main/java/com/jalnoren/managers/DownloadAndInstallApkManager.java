/*
 * Gets an app's apk onto the device and hands it to the installer through ApkUtil.
 * installPublicApk reports the bean's analytics and then either installs an apk already on disk or
 * starts a system download whose callback installs the finished file. getProgress reads the system
 * DownloadManager to report a download's status and percentage. One lazily made instance is
 * shared, and it keeps no state of its own.
 */
package com.jalnoren.managers;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.interfaces.IDownloadCallback;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;

import java.io.File;

/**
 * 下载并安装apk：已下载的直接安装，否则用系统下载，下载完成后安装。
 */
public class DownloadAndInstallApkManager {
    private static DownloadAndInstallApkManager instance;

    public static synchronized DownloadAndInstallApkManager get() {
        if (instance == null) {
            instance = new DownloadAndInstallApkManager();
        }
        return instance;
    }

    /** Installs the app's apk when it is downloaded, else downloads it and installs it when done. */
    public void installPublicApk(OpenAppBean bean) {
        BusinessMarketUtil.reportAnalysis(bean);
        // An apk already on disk skips the network, so url and dlPath are not needed on this path.
        if (ApkUtil.isDownloaded(bean.appKey)) {
            ApkUtil.installApkFile(ApkUtil.getApkFile(bean.appKey));
            return;
        }
        if (TextUtils.isEmpty(bean.url)) {
            LogUtil.e("installPublicApk: not downloaded and no url for " + bean.appKey);
            return;
        }
        // With no dlPath the file is named after the package; for example, appKey com.example.game
        // gives com.example.game.apk.
        String dlPath = TextUtils.isEmpty(bean.dlPath) ? bean.appKey + ".apk" : bean.dlPath;
        OpenAppBean download = new SystemDownloadInfo(bean.url, bean.appKey, dlPath).getOpenAppBean();
        // The callback runs after this method has returned, and bean is captured so that the
        // failure log can still name the url.
        BaseDownloadManagerPao.downloadApkForSystem(download, new IDownloadCallback() {
            @Override
            public void onResult(boolean success, String path) {
                if (success) {
                    ApkUtil.installApkFile(new File(path));
                } else {
                    LogUtil.e("installPublicApk: download failed " + bean.url);
                }
            }
        });
    }

    /** Installs the apk at filePath as the app's apk; type is the position the request came from. */
    public void install(String filePath, String appKey, String type) {
        File file = new File(filePath);
        LogUtil.d("install " + appKey + " from " + filePath + " type " + type);
        // The file is stored as the app's apk only when installApkFile returns true, so a failed
        // install leaves the earlier record in place.
        if (ApkUtil.installApkFile(file)) {
            ApkUtil.setApkFile(appKey, file);
        }
    }

    /** Installs the app's downloaded apk. */
    public boolean installApk(String appKey) {
        return ApkUtil.installApkFile(ApkUtil.getApkFile(appKey));
    }

    /**
     * The state of the url's system download; with no such download, a finished apk (the app's, or
     * the url's file in dirPath) counts as done.
     */
    public SystemDownloadInfo getProgress(String url, String appKey, String dirPath) {
        SystemDownloadInfo info = new SystemDownloadInfo(url, appKey, dirPath);
        DownloadManager dm = (DownloadManager) App.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query lists every download the system knows of, and the loop takes the
        // first row whose URI equals url.
        Cursor cursor = dm == null ? null : dm.query(new DownloadManager.Query());
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    if (!url.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                        continue;
                    }
                    long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    info.status = statusName(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)));
                    // A successful download counts as 100 whatever the sizes say. Otherwise
                    // progress is bytes done times 100 over total, so 3000 of 12000 bytes gives
                    // 25. It is 0 while total is not above zero, which also avoids dividing by
                    // zero.
                    info.progress = SystemDownloadInfo.STATUS_SUCCESSFUL.equals(info.status) ? 100
                            : total > 0 ? (int) (done * 100 / total) : 0;
                    return info;
                }
            } finally {
                // Closing in finally releases the cursor even on the early return from a matching
                // row.
                cursor.close();
            }
        }
        // This is reached only when no row matches url. With no dirPath the app's own apk file is
        // checked; otherwise the url's last path segment inside dirPath is checked, or appKey.apk
        // when the url has no path. A non-empty file counts as done.
        String name = Uri.parse(url).getLastPathSegment();
        File file = TextUtils.isEmpty(dirPath) ? ApkUtil.getApkFile(appKey)
                : new File(dirPath, name == null ? appKey + ".apk" : name);
        if (file.isFile() && file.length() > 0) {
            info.status = SystemDownloadInfo.STATUS_SUCCESSFUL;
            info.progress = 100;
        }
        return info;
    }

    /**
     * Any status other than the four listed, including the system's pending state, reads as
     * pending.
     */
    private static String statusName(int status) {
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                return SystemDownloadInfo.STATUS_FAILED;
            case DownloadManager.STATUS_RUNNING:
                return SystemDownloadInfo.STATUS_RUNNING;
            case DownloadManager.STATUS_PAUSED:
                return SystemDownloadInfo.STATUS_PAUSED;
            case DownloadManager.STATUS_SUCCESSFUL:
                return SystemDownloadInfo.STATUS_SUCCESSFUL;
            default:
                return SystemDownloadInfo.STATUS_PENDING;
        }
    }
}
