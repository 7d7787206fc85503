package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.app.App;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用(apk)相关工具：本应用的版本类型、其他应用的安装、下载、启动。
 * The build facts are manifest meta-data booleans: INTERNATIONAL, LY, DUEROS, SUPER_APP,
 * COMBINED_TRANSPORT.
 */
public class ApkUtil {
    /** The extra a super app hands its child app's launch parameters in. */
    public static final String LAUNCH_APP_PARAMS = "LAUNCH_APP_PARAMS";

    private static boolean meta(String key) {
        return App.getMetaData().getBoolean(key, false);
    }

    /** 国际版 */
    public static boolean isInternationalApp() {
        return meta("INTERNATIONAL");
    }

    /** A domestic build running in a language other than Chinese. */
    public static boolean isDomesticChannelInternationalApp() {
        return !isInternationalApp() && !"zh".equals(UIUtil.getLanguage());
    }

    public static boolean isLY() {
        return meta("LY");
    }

    public static boolean isDuerosApp() {
        return meta("DUEROS");
    }

    public static boolean isSuperApp() {
        return meta("SUPER_APP");
    }

    public static boolean isCombinedTransport() {
        return meta("COMBINED_TRANSPORT");
    }

    public static boolean isInstalled(String packageName) {
        return getPackageInfo(packageName) != null;
    }

    /** Each package name with whether it is installed, in the order given. */
    public static Map<String, Boolean> isInstalleds(List<String> packageNames) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (String name : packageNames) {
            result.put(name, isInstalled(name));
        }
        return result;
    }

    /** Each package name with whether its apk is downloaded, in the order given. */
    public static Map<String, Boolean> isDownloadeds(List<String> appKeys) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (String appKey : appKeys) {
            result.put(appKey, isDownloaded(appKey));
        }
        return result;
    }

    public static boolean isDownloaded(String appKey) {
        File file = getApkFile(appKey);
        return file.isFile() && file.length() > 0;
    }

    public static PackageInfo getPackageInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return App.get().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The folder downloaded apks go to. */
    public static File getApkDir() {
        File dir = App.get().getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(App.get().getFilesDir(), "apk");
        }
        dir.mkdirs();
        return dir;
    }

    /** A save path as given: absolute as it is, a bare name inside the apk folder. */
    public static File resolveApkPath(String dlPath) {
        File file = new File(dlPath);
        return file.isAbsolute() ? file : new File(getApkDir(), dlPath);
    }

    /** The apk of an app: where its last download was saved, else <appKey>.apk in the apk folder. */
    public static File getApkFile(String appKey) {
        String path = SpUtil.getString("APK_PATH_" + appKey, "");
        return TextUtils.isEmpty(path) ? new File(getApkDir(), appKey + ".apk") : new File(path);
    }

    public static void setApkFile(String appKey, File file) {
        SpUtil.putString("APK_PATH_" + appKey, file.getAbsolutePath());
    }

    /** Starts the page from the current activity, or from the application in a new task. */
    public static void startActivity(Intent intent) {
        UserUtil.startActivity(intent);
    }

    /** Opens an installed app; cleanup starts it afresh in a new task. False when not installed. */
    public static boolean launchApp(String packageName, boolean cleanup) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtil.e("launchApp: not installed " + packageName);
            return false;
        }
        if (cleanup) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        return true;
    }

    /** Opens a super app's child app, handing it the launch parameters. */
    public static boolean launchSuperAppWithParams(String packageName, String params) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtil.e("launchSuperAppWithParams: not installed " + packageName);
            return false;
        }
        intent.putExtra(LAUNCH_APP_PARAMS, params);
        startActivity(intent);
        return true;
    }

    /** The system installer for an apk file. */
    public static boolean installApkFile(File file) {
        if (!file.isFile()) {
            LogUtil.e("installApk: no file " + file);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        return true;
    }

    public static void uninstallApp(String packageName) {
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    /** The installed app's version code, -1 when it is not installed. */
    public static int getVersionCode(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null ? -1 : (int) info.getLongVersionCode();
    }
}
