/*
 * Handles app-market routes. It checks whether messengers and markets are present, reports version
 * codes and download progress, and starts system or server downloads. It also installs, launches
 * and uninstalls apps, and opens markets or recommended apps. handleAction calls the base class,
 * then switches on the action string to one private method. Most methods set a parameter error
 * when a required string is empty, otherwise delegate to PlatformSystem, the download managers or
 * the market utilities and set success. Routes that act on a bean parse the whole request JSON
 * into an OpenAppBean with Gson.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.analysis.market.builder.AppBeanAnalyzer;
import com.jalnoren.analysis.market.builder.RecommendBeanAnalyzer;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * Desc 应用市场相关路由
 */
public class AppMarketRouteHandler extends RouteHandler {
    public AppMarketRouteHandler(String module) {
        super(module);
    }

    @Override
    public void handleAction(RouteRequest request) {
        super.handleAction(request);
        // Action names do not always match method names. For example, existsApk runs
        // checkApkExists and install runs installApkFile, while installApk and installApkWithInfo
        // are separate routes.
        switch (request.action) {
            case "isQQInstalled":
                checkQQInstalled();
                break;
            case "isWXInstalled":
                checkWXInstalled();

                break;
            case "checkSamsungMarket":
                checkSamsungMarket();

                break;
            case "checkXiaoMiMarket":
                checkXiaoMiMarket();

                break;
            case "checkDownloadMarket":
                checkDownloadMarket();

                break;
            case "getApkVersionCode":
                getApkVersionCode();

                break;
            case "openApp":
                openApp();

                break;
            case "openOtherMarket":
                openOtherMarket();

                break;
            case "openLink":
                openLink();

                break;
            case "openMarketOrTip":
                openMarketOrTip();

                break;
            case "existsApk":
                checkApkExists();

                break;
            case "isAppInstalled":
                checkAppsInstalled();

                break;
            case "downloadApk":
                downloadApk();

                break;
            case "downloadFromServer":
                downloadFromServer();

                break;
            case "getApkDlProgress":
                getApkDownloadProgress();

                break;
            case "installApkWithInfo":
                installApkWithInfo();

                break;
            case "installApk":
                installApk();

                break;
            case "install":
                installApkFile();

                break;
            case "launchApp":
                launchApp();

                break;
            case "uninstallApp":
                uninstallApp();

                break;
            case "joinQQGroup":
                joinQQGroup();

                break;
        }
    }

    /**
     * 加入QQ群
     */
    private void joinQQGroup() {
        String groupKey = getString("groupKey");
        // 判断参数是否存在
        if (TextUtils.isEmpty(groupKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        // The code follows the boolean returned by joinQQGroup: true gives success and false gives
        // fail, not a parameter error.
        if (UserUtil.joinQQGroup(groupKey)) {
            setCode(RouteCode.success());
        } else {
            setCode(RouteCode.fail());
        }
    }

    /**
     * 打开App
     */
    private void launchApp() {
        String appKey = getString("appKey");
        // 判断参数是否存在
        if (TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        // isCleanup is not validated; it is read only after appKey passes and is handed on as is.
        boolean isCleanup = getBoolean("isCleanup");
        PlatformSystem.launchApp(appKey, isCleanup);
        setCode(RouteCode.success());
    }

    /**
     * 卸载App
     */
    private void uninstallApp() {
        String appKey = getString("appKey");
        // 判断参数是否存在
        if (TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        PlatformSystem.uninstallApp(appKey);
        setCode(RouteCode.success());
    }

    /**
     * 安装App
     */
    private void installApkFile() {
        String filePath = getString("filePath");
        String appKey = getString("appKey");
        // 判断参数是否存在
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        // type is optional and is passed on even when empty.
        String type = getString("type");
        PlatformSystem.install(filePath, appKey, type);
        setCode(RouteCode.success());
    }

    /**
     * 安装App
     */
    private void installApk() {
        String appKey = getString("appKey");
        // 判断参数是否存在
        if (TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        PlatformSystem.installApk(appKey);
        setCode(RouteCode.success());
    }

    /**
     * 安装App
     */
    private void installApkWithInfo() {
        String requestJson = getRequestJson();
        // appKey is only checked for presence. The bean itself is built entirely from the request
        // JSON.
        String appKey = getString("appKey");
        // 判断参数是否存在
        if (TextUtils.isEmpty(requestJson) || TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        Gson gson = new Gson();
        OpenAppBean bean = gson.fromJson(requestJson, OpenAppBean.class);
        // Only a bean whose type is the string "33" gets its analysis list from
        // RecommendBeanAnalyzer; other types keep the list as parsed.
        if (TextUtils.equals("33", bean.type)) {
            bean.analysisBeanList = RecommendBeanAnalyzer.analyze(bean);
        }
        DownloadAndInstallApkManager.get().installPublicApk(bean);
        setCode(RouteCode.success());
    }

    /**
     * 获取APK文件下载进度
     */
    private void getApkDownloadProgress() {
        String appKey = getString("appKey");
        String url = getString("url");
        // url and appKey are required, while dirPath is passed on even when empty.
        String dirPath = getString("dirPath");
        // 判断参数是否存在
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            setCode(RouteCode.paramError());
            return;
        }
        // The argument order here is url before appKey. The progress value becomes the result
        // object, and no code is set.
        setResultObject(PlatformSystem.getApkDlProgress(url, appKey, dirPath));
    }

    /**
     * 下载应用(系统下载)
     */
    private void downloadApk() {
        String appKey = getString("appKey");
        String url = getString("url");
        // The download path comes from the request's shortName parameter.
        String dlPath = getString("shortName");
        // 判断参数是否存在
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url) || TextUtils.isEmpty(dlPath)) {
            setCode(RouteCode.paramError());
            return;
        }
        String countryCode = RouteConfig.countryCode;
        if (countryCode != null) {
            if (countryCode.equals("1")) {

            } else if (countryCode.equals("2")) {

            } else if (countryCode.equals("3")) {

            } else {

            }
        }
        // SystemDownloadInfo builds the OpenAppBean handed to the system downloader, with null as
        // the second argument.
        SystemDownloadInfo download = new SystemDownloadInfo(url, appKey, dlPath);
        BaseDownloadManagerPao.downloadApkForSystem(download.getOpenAppBean(), null);
        setCode(RouteCode.success());
    }

    /**
     * 下载应用(服务器下载)
     */
    private void downloadFromServer() {
        // The request names differ from the local names: savePath is passed as dlPath and
        // suffixName as tempSuffix. All three are required.
        String dlPath = getString("savePath");
        String url = getString("url");
        String tempSuffix = getString("suffixName");
        // 判断参数是否存在
        if (TextUtils.isEmpty(tempSuffix) || TextUtils.isEmpty(url) || TextUtils.isEmpty(dlPath)) {
            setCode(RouteCode.paramError());
            return;
        }
        DownloadManagerPao.startDownloadFromServer(url, dlPath, tempSuffix, null);
        setCode(RouteCode.success());
    }

    /**
     * 打开应用市场或者提示
     */
    private void openMarketOrTip() {
        String json = getRequestJson();
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        Gson gson = new Gson();
        OpenAppBean bean = gson.fromJson(json, OpenAppBean.class);
        // Unlike openLink and installApkWithInfo, this bean goes on without any analyzer step.
        BusinessMarketUtil.openMarketOrTip(bean);
        setCode(RouteCode.success());
    }

    /**
     * 打开推荐应用
     */
    private void openLink() {
        String json = getRequestJson();
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        Gson gson = new Gson();
        OpenAppBean bean = gson.fromJson(json, OpenAppBean.class);
        // Uses the same type "33" rule as installApkWithInfo before the recommended app is opened.
        if (TextUtils.equals("33", bean.type)) {
            bean.analysisBeanList = RecommendBeanAnalyzer.analyze(bean);
        }
        MarketUtil.openRecommendApp(bean);
        setCode(RouteCode.success());
    }

    /**
     * 单个App打开
     */
    private void openApp() {
        String json = getRequestJson();
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        Gson gson = new Gson();
        OpenAppBean bean = gson.fromJson(json, OpenAppBean.class);
        // appKey is checked twice, first as a request parameter and then inside the parsed bean. A
        // bean without its own appKey is a parameter error.
        if (TextUtils.isEmpty(bean.appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        // Every bean opened here is flagged to allow opening the market over mobile data. It also
        // gets its analysis list from AppBeanAnalyzer whatever its type, unlike the type-33 rule
        // in openLink.
        bean.isNetUseTrafficToOpenMarket = true;
        bean.analysisBeanList = AppBeanAnalyzer.analyze(bean);
        BusinessMarketUtil.openApp(bean);
        setCode(RouteCode.success());
        return;
    }

    /**
     * 打开其他市场
     */
    private void openOtherMarket() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        PlatformSystem.openOtherMarket(appKey);
        setCode(RouteCode.success());
    }

    /**
     * 查询应用版本号
     */
    private void getApkVersionCode() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setCode(RouteCode.paramError());
            return;
        }
        // The version code is returned as an int result, and no code is set.
        setResultInt(PlatformSystem.getApkVersionCode(appKey));
    }

    /**
     * 下载市场是否存在
     */
    private void checkDownloadMarket() {
        // The market and messenger checks take no parameters and report only a boolean result.
        setResultBoolean(PlatformSystem.checkDownloadMarket());
    }

    /**
     * 小米市场是否存在
     */
    private void checkXiaoMiMarket() {
        setResultBoolean(PlatformSystem.checkXiaoMiMarket());
    }

    /**
     * 三星市场是否存在
     */
    private void checkSamsungMarket() {
        setResultBoolean(PlatformSystem.checkSamsungMarket());
    }

    /**
     * 校验是否微信可以使用
     */
    private void checkWXInstalled() {
        setResultBoolean(PlatformSystem.isWXInstalled());
    }

    /**
     * 校验是否QQ可以使用
     */
    private void checkQQInstalled() {
        setResultBoolean(PlatformSystem.isQQInstalled());
    }

    /**
     * 获取apk是否存在
     */
    private void checkApkExists() {
        List<String> appKeys = getList("appKeys");
        // appKeys must be a non-empty list; a null or zero-size list is a parameter error.
        if (appKeys == null || appKeys.size() == 0) {
            setCode(RouteCode.paramError());
            return;
        }
        // The answer ApkUtil gives for the key list becomes the result data.
        setResultData(ApkUtil.isDownloadeds(appKeys));
    }

    /**
     * 查询应用是否安装
     */
    private void checkAppsInstalled() {
        List<String> appKeys = getList("appKeys");
        if (appKeys == null || appKeys.size() == 0) {
            setCode(RouteCode.paramError());
            return;
        }
        // Same list check as checkApkExists, but the result says which keys are installed rather
        // than downloaded.
        setResultData(ApkUtil.isInstalleds(appKeys));
    }

}
