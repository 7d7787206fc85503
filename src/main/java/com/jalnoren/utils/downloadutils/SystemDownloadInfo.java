package com.jalnoren.utils.downloadutils;

import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.utils.ApkUtil;

/**
 * 系统下载的一个apk：地址、应用、保存路径，以及查询时的状态和进度(0-100)。
 */
public class SystemDownloadInfo {
    public static final String STATUS_NONE = "none";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_RUNNING = "running";
    public static final String STATUS_PAUSED = "paused";
    public static final String STATUS_SUCCESSFUL = "successful";
    public static final String STATUS_FAILED = "failed";

    public String url;
    public String appKey;
    public String dlPath;
    public String status = STATUS_NONE;
    public int progress;

    public SystemDownloadInfo(String url, String appKey, String dlPath) {
        this.url = url;
        this.appKey = appKey;
        this.dlPath = dlPath;
    }

    /**
     * The bean the download manager takes, its path made absolute (a bare name goes into the apk
     * folder). From now on the app's apk is looked for at that path.
     */
    public OpenAppBean getOpenAppBean() {
        OpenAppBean bean = new OpenAppBean();
        bean.url = url;
        bean.appKey = appKey;
        bean.dlPath = ApkUtil.resolveApkPath(dlPath).getAbsolutePath();
        ApkUtil.setApkFile(appKey, ApkUtil.resolveApkPath(dlPath));
        return bean;
    }
}
