/*
 * Gives the routes static entry points to device and app facts, key-chain storage, app market and
 * install actions, system intents, toasts, sharing, file checks, the local recommend box, age and
 * language groups, and ad data. Most methods read from the shared App instance or forward to a
 * utility, manager or plugin proxy, and pages are opened through one startActivity helper. The
 * methods need App.onCreate to have run, because ctx() and the App fields come from App.get().
 * Failed package lookups and file work end in an empty string, false or a log line instead of an
 * exception.
 */
package com.jalnoren.bbmodule.system.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.admanager.config.AdConfigManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 描述：平台层给路由调用的系统方法
 */
public class PlatformSystem {

    /**
     * Key-chain key under which getGUID keeps the generated id.
     */
    private static final String GUID_KEY = "JALNOREN_GUID";

    /**
     * The application from App, so these calls work without an activity at hand.
     */
    private static Context ctx() {
        return App.get();
    }

    /** The activity to start pages from; the application context with NEW_TASK otherwise. */
    private static void startActivity(Intent intent) {
        com.jalnoren.utils.UserUtil.startActivity(intent);
    }

    // region ======================================== SystemRoute ========================================

    /** Finishes the game's activities and leaves the process's work to the system. */
    public static void exit() {
        Activity main = App.get().mainActivity;
        Activity cur = App.get().curActivity;
        // The current activity is finished separately because finishAffinity on main only covers
        // main and the activities below it in its task with the same affinity.
        if (cur != null && cur != main) {
            cur.finish();
        }
        if (main != null) {
            main.finishAffinity();
        }
    }

    public static boolean getDebug() {
        // The DEBUG meta-data flag App read at start; false when absent.
        return App.get().debug;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Brand, model and OS of the device, "|" separated. */
    public static String getDeviceInfo() {
        // Joins brand, model, "Android " with the release, then the API level, e.g. a release 14
        // device on API 34 gives brand|model|Android 14|34.
        return Build.BRAND + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT;
    }

    public static String getVersionName() {
        try {
            PackageInfo info = ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
            // A null versionName becomes "", as does a failed package lookup below.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The package name App.onCreate stored, not a fresh lookup.
     */
    public static String getPackageName() {
        return App.get().packName;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocalMacAddress() {
        // Goes through the application context for the wifi service; no service, no connection
        // info or no address gives "".
        WifiManager wifi = (WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static boolean isTablet() {
        // Compares the size bits of screenLayout with LARGE, so large and xlarge screens both
        // count as a tablet.
        return (ctx().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
        // No telephony service or a null operator name gives "" instead of null.
        if (tm == null || tm.getNetworkOperatorName() == null) {
            return "";
        }
        return tm.getNetworkOperatorName();
    }

    public static String getAndroidId() {
        // A missing id gives "".
        String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The old device id: a UUID built from the android id and the hardware facts. */
    public static String getDeviceId() {
        // The seed joins the android id with board, brand, device, manufacturer and model, so the
        // same device and android id always give the same name-based UUID; getBytes uses the
        // platform charset.
        String seed = getAndroidId() + Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }

    public static String getSDTotalSize() {
        return SdUtil.getSDTotalSize();
    }

    public static String getSDAvailableSize() {
        return SdUtil.getSDAvailableSize();
    }

    public static String getSDCardPath() {
        return SdUtil.getSDCardPath();
    }

    public static void setKeyChain(String key, String value) {
        KeyChainUtil.get().setKeyChain(key, value);
    }

    public static String getKeyChain(String key) {
        return KeyChainUtil.get().getKeyChain(key);
    }

    public static void deleteKeyChain(String key) {
        KeyChainUtil.get().deleteKeyChain(key);
    }

    /** A random id made once and kept in the key chain, so it stays the same for the device. */
    public static String getGUID() {
        String guid = KeyChainUtil.get().getKeyChain(GUID_KEY);
        // An empty or missing stored id makes a new random one and stores it; later calls return
        // the stored value for as long as the key chain keeps it.
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            KeyChainUtil.get().setKeyChain(GUID_KEY, guid);
        }
        return guid;
    }

    // endregion

    // region ======================================== AppMarketRouteHandler ========================================

    public static boolean isQQInstalled() {
        return com.jalnoren.utils.ApkUtil.isInstalled("com.tencent.mobileqq");
    }

    public static boolean isWXInstalled() {
        return com.jalnoren.utils.ApkUtil.isInstalled("com.tencent.mm");
    }

    public static boolean checkSamsungMarket() {
        return com.jalnoren.utils.MarketUtil.isMarketInstalled(com.jalnoren.utils.MarketUtil.SAMSUNG_MARKET);
    }

    public static boolean checkXiaoMiMarket() {
        return com.jalnoren.utils.MarketUtil.isMarketInstalled(com.jalnoren.utils.MarketUtil.XIAOMI_MARKET);
    }

    public static boolean checkDownloadMarket() {
        return com.jalnoren.utils.BusinessMarketUtil.checkDownloadMarket();
    }

    /** The installed app's version code, -1 when it is not installed. */
    public static int getApkVersionCode(String appKey) {
        return com.jalnoren.utils.ApkUtil.getVersionCode(appKey);
    }

    public static void openOtherMarket(String appKey) {
        com.jalnoren.utils.MarketUtil.openOtherMarket(appKey);
    }

    public static Object getApkDlProgress(String url, String appKey, String dirPath) {
        return com.jalnoren.managers.DownloadAndInstallApkManager.get().getProgress(url, appKey, dirPath);
    }

    public static void install(String filePath, String appKey, String type) {
        com.jalnoren.managers.DownloadAndInstallApkManager.get().install(filePath, appKey, type);
    }

    public static void installApk(String appKey) {
        com.jalnoren.managers.DownloadAndInstallApkManager.get().installApk(appKey);
    }

    public static void launchApp(String appKey, boolean isCleanup) {
        com.jalnoren.utils.ApkUtil.launchApp(appKey, isCleanup);
    }

    public static void uninstallApp(String appKey) {
        com.jalnoren.utils.ApkUtil.uninstallApp(appKey);
    }

    // endregion

    // region ======================================== SystemRouteHandler ========================================

    public static void joinQQGroup() {
        // An app without that meta-data key passes an empty key.
        com.jalnoren.utils.UserUtil.joinQQGroup(App.getMetaData().getString("QQ_GROUP_KEY", ""));
    }

    public static void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivity(intent);
    }

    public static boolean isCurrentHaveSDCardPermission() {
        return SdUtil.hasSDCardPermission();
    }

    public static void addGameLog(String msg, String code, int type) {
        // Logs as type|code|msg under the GameLog tag, e.g. type 2, code "E1" and msg "boom" give
        // 2|E1|boom.
        LogUtil.i("GameLog", type + "|" + code + "|" + msg);
    }

    public static void openBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the app's page in the market so the user can rate it. */
    public static void giveMePraise(String appKey) {
        // The market: scheme opens whichever installed store handles details pages for that
        // package id.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appKey)));
    }

    public static void playBoxMovie(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "video/*");
        startActivity(intent);
    }

    public static void showToast(String text) {
        // Uses the application context, so the toast does not need a live activity.
        Toast.makeText(ctx(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(String text) {
        Toast.makeText(ctx(), text, Toast.LENGTH_LONG).show();
    }

    /** Shares through the system chooser; platform picks nothing more than the chooser's title. */
    public static void shareOne(int platform, String title, String text, String imagePath, String url, int x, int y) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Text and link share one text extra, joined by a space.
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra("platform", platform);
        startActivity(Intent.createChooser(intent, title));
    }

    /** A PNG is complete when it starts with the PNG signature and ends with the IEND chunk. */
    public static boolean isCompletePng(String filePath) {
        File file = new File(filePath);
        // A file under 20 bytes cannot hold the 8-byte signature plus the 12-byte IEND chunk;
        // missing paths and non-regular files fail here before any read.
        if (!file.isFile() || file.length() < 20) {
            return false;
        }
        byte[] head = new byte[8];
        byte[] tail = new byte[12];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.readFully(head);
            // The last 12 bytes are the IEND chunk: a 4-byte zero length, the chunk type and its
            // 4-byte CRC.
            raf.seek(file.length() - 12);
            raf.readFully(tail);
        } catch (IOException e) {
            // A read error counts as incomplete rather than being thrown.
            return false;
        }
        byte[] sign = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
        byte[] iend = {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82};
        // Only the first 8 and last 12 bytes are compared; the chunks in between are not read.
        return Arrays.equals(head, sign) && Arrays.equals(tail, iend);
    }

    /** Copies the image into the shared Pictures folder and has the media scanner add it to the album. */
    public static void saveImageToAlbum(String filePath) {
        File src = new File(filePath);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The copy keeps the source's file name, so an existing picture of that name in Pictures
        // is overwritten.
        File dest = new File(dir, src.getName());
        try {
            // A failed mkdirs is turned into an IOException so the single catch below logs it like
            // a copy error.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of stream; the loop stops on any count of 0 or less.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // The scan runs after try-with-resources has closed both streams, so the scanner sees
            // the whole file.
            MediaScannerConnection.scanFile(ctx(), new String[]{dest.getAbsolutePath()}, null, null);
        } catch (IOException e) {
            LogUtil.e("saveImageToAlbum: " + e.getMessage());
        }
    }

    // endregion

    // region ======================================== AdPurchaseRoute ========================================

    /** The local box is the recommend apps of the local (assets) config, shown when the server's box switch is on. */
    public static boolean isOpenLocalBox() {
        // Reads box_state as a string; only exactly "1" means on, while empty or missing means
        // off.
        return "1".equals(SpUtil.getString("box_state", ""));
    }

    /** Lists the local recommend apps; choosing one opens it, or its market page when not installed. */
    public static void openLocalBox() {
        Activity act = App.get().curActivity;
        String json = AdConfigManager.getInstance().getWelcomeAdsJson();
        // Without a current activity to host the dialog, or without welcome ads JSON, nothing is
        // shown.
        if (act == null || TextUtils.isEmpty(json)) {
            return;
        }
        // Parsed into a final list so the click lambda can look up the chosen app by its index.
        final List<DefaultDataBean> apps = new Gson().fromJson(json, new TypeToken<List<DefaultDataBean>>() {
        }.getType());
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).getName();
        }
        new AlertDialog.Builder(act).setItems(names, (dialog, which) -> {
            OpenAppBean bean = new OpenAppBean();
            // which is the tapped row, the same index as in names, so it picks the matching app;
            // the app key gets its channel form before opening.
            bean.appKey = BusinessAdUtil.getAppKeyWithChannel(apps.get(which));
            BusinessMarketUtil.openApp(bean);
        }).show();
    }

    /** Opens url in the browser; an empty url opens the browser itself. */
    public static void openWebNavigator(String url, int type) {
        // makeMainSelectorActivity builds a main-launch intent whose selector targets an app in
        // the browser category.
        Intent intent = TextUtils.isEmpty(url)
                ? Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    public static void showVerify(int kind, String place) {
        VerifyPao.showVerify(kind, place);
    }

    public static void showParentCenter() {
        ParentCenterPao.showParentCenter();
    }

    /** The user's age from the birth year the age setting saved, -1 when none is saved. */
    private static int savedAge() {
        // 0 is the default for no saved year; e.g. a birth year 7 years before the current one
        // gives 7.
        int year = SpUtil.getInt("AD_AGE_YEAR", 0);
        return year == 0 ? -1 : Calendar.getInstance().get(Calendar.YEAR) - year;
    }

    /** The user's age group for Umeng: 0-3, 4-6, 7-12, 13+, or unknown. */
    public static String getAge4Umeng() {
        int age = savedAge();
        if (age < 0) {
            return "unknown";
        }
        // Bounds are inclusive: 3 gives 0-3, 4 and 6 give 4-6, 12 gives 7-12, and 13 and up give
        // 13+.
        return age <= 3 ? "0-3" : age <= 6 ? "4-6" : age <= 12 ? "7-12" : "13+";
    }

    /** The user's age in years, "" when no birth year is saved. */
    public static String getAppAge() {
        int age = savedAge();
        // A birth year ahead of the current year gives a negative age and the same "" as no year.
        return age < 0 ? "" : String.valueOf(age);
    }

    /** The language group: zh (simplified Chinese), zht (traditional Chinese) or the language code. */
    public static String getLangGroup() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return locale.getLanguage();
        }
        String country = locale.getCountry();
        // Chinese counts as traditional by the Hant script or by the TW, HK or MO country; e.g.
        // zh-CN gives zh and zh-TW gives zht.
        boolean traditional = "Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
        return traditional ? "zht" : "zh";
    }

    public static void requestAdList(String type) {
        AdManagerPao.requestAdList(type);
    }

    public static String getADData(String kind) {
        return BBAdSystemPao.getADData(kind);
    }

    /** Loads the local (assets) ad config again; type names the list the game will read. */
    public static void handleLocalData(String type) {
        // Reloads first so the JSON logged below comes from the freshly read config.
        AdConfigManager.getInstance().reload();
        LogUtil.ad("local data " + type + ": " + AdConfigManager.getInstance().getAdListJson(type), 3);
    }

    public static String getDefaultData(String kind) {
        // Reads the list from the local config as last loaded, without reloading; handleLocalData
        // does the reload.
        return AdConfigManager.getInstance().getAdListJson(kind);
    }

    // endregion
}
