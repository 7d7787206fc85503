/*
 * Routes ad, purchase, app-update, parent-center and local-box requests to static platform and
 * plugin calls, and answers through the base class's send methods. dispatch runs the base dispatch
 * first, then picks one private handler by request.method. Each handler reads its named params,
 * checks the required ones, calls its backends and sends either a value or a RouteCode. A handler
 * with a required param answers invalidParam and stops before any backend call when that param is
 * empty. The rewarded-video handlers branch on ApkUtil.isInternationalApp(): international builds
 * use RewardedVideoPao, and other builds use YoMobPao with a "sceneid" param.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.YoMobPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述：广告和内购相关通用路由
 */
public class AdPurchaseRoute extends RouteHandler {


    public AdPurchaseRoute(String appId) {
        super(appId);
    }


    @Override
    public void dispatch(RouteRequest request) {
        super.dispatch(request);
        // The switch compares with String.equals, so route names are case-sensitive and must match
        // exactly; for example "exitgameanalytics" is all lower-case. A method that matches no
        // case runs no handler and sends nothing from this class, and a null method throws
        // NullPointerException at the switch.
        switch (request.method) {
            case "isOpenLocalBox":
                isOpenLocalBox();
                break;
            case "openLocalBox":
                openLocalBox();
                break;
            case "openWebNavigator":
                openWebNavigator();
                break;
            case "showRest":
                showRest();
                break;
            case "showVerify":
                showVerify();
                break;

            case "showParentCenter":
                showParentCenter();
                break;
            case "getAge4Umeng":
                getAge4Umeng();
                break;
            case "getAppAge":
                getAppAge();
                break;
            case "getLangGroup":
                getLangGroup();
                break;
            case "requestAdList":
                requestAdList();
                break;
            case "getADData":
                getADData();
                break;
            case "handleLocalData":
                handleLocalData();
                break;
            case "getDefaultData":
                getDefaultData();
                break;
            case "getSoundPath":
                getSoundPath();
                break;
            case "isInspireOpen":
                isInspireOpen();
                break;
            case "showWebPrivacyAgreement":
                showWebPrivacyAgreement();
                break;
            case "exitgameanalytics":
                exitGameAnalytics();
                break;
            case "incentiveVideoPreload":
                incentiveVideoPreload();
                break;
            case "isPlayInspireVideo":
                isPlayInspireVideo();
                break;
            case "allowInspireVideo":
                allowInspireVideo();
                break;
            case "rejectedInspireVideo":
                rejectedInspireVideo();
                break;
            case "showInspireVideo":
                showInspireVideo();
                break;
            case "stopIncentiveVideoSound":
                stopIncentiveVideoSound();
                break;
            case "getAppUpdateStatus":
                getAppUpdateStatus();
                break;
            case "getAppUpdateDownloadStatus":
                getAppUpdateDownloadStatus();
                break;
            case "handleAppUpdate":
                handleAppUpdate();
                break;
            case "showWebUserAgreement":
                showWebUserAgreement();
                break;
            case "getSkuDetails":
                getSkuDetails();
                break;
            case "thirdPay":
                thirdPay();
                break;
            case "checkIsPaid":
                checkIsPaid();
                break;
            case "restorePurchase":
                restorePurchase();
                break;
        }
    }


    // region ======================================== 本地盒子、家长中心等 ========================================

    private void isOpenLocalBox() {
        sendBoolean(PlatformSystem.isOpenLocalBox());
    }

    private void openLocalBox() {
        PlatformSystem.openLocalBox();
        sendCode(RouteCode.success());
    }

    private void openWebNavigator() {
        // The empty string and 0 are fixed arguments; no request param is read for this route.
        PlatformSystem.openWebNavigator("", 0);
        sendCode(RouteCode.success());
    }

    private void showRest() {
        RestPao.showRest();
        sendCode(RouteCode.success());
    }

    private void showVerify() {
        // -1 is both the default and the rejection value, so a caller that really sends kind -1 is
        // treated as sending none. For example, kind=-1 with place="home" answers invalidParam and
        // showVerify is never called.
        int kind = getIntParam("kind", -1);
        String place = getStringParamRaw("place");
        if (kind == -1 || TextUtils.isEmpty(place)) {
            sendCode(RouteCode.invalidParam());
            return;
        }
        PlatformSystem.showVerify(kind, place);
        sendCode(RouteCode.success());
    }


    private void showParentCenter() {
        PlatformSystem.showParentCenter();
        sendCode(RouteCode.success());
    }

    // endregion


    // region ======================================== get ========================================

    private void getAge4Umeng() {
        sendString(PlatformSystem.getAge4Umeng());
    }

    private void getAppAge() {
        sendString(PlatformSystem.getAppAge());
    }

    private void getLangGroup() {
        sendString(PlatformSystem.getLangGroup());
    }

    private void requestAdList() {
        // Only emptiness is checked; the ad list is not returned to the caller here, only a
        // success code once the request call returns.
        String type = getStringParamRaw("type");
        if (TextUtils.isEmpty(type)) {
            sendCode(RouteCode.invalidParam());
            return;
        }
        PlatformSystem.requestAdList(type);
        sendCode(RouteCode.success());
    }

    private void getADData() {
        // The string from getADData is sent back unchanged; an empty kind is rejected before the
        // backend is asked.
        String kind = getStringParamRaw("kind");
        if (TextUtils.isEmpty(kind)) {
            sendCode(RouteCode.invalidParam());
            return;
        }
        sendString(PlatformSystem.getADData(kind));
    }

    private void getSoundPath() {
        sendString(GoogleDownloadSoundPao.gameGetSoundPath());
    }

    private void handleLocalData() {
        String type = getStringParamRaw("type");
        if (TextUtils.isEmpty(type)) {
            sendCode(RouteCode.invalidParam());
            return;
        }
        PlatformSystem.handleLocalData(type);
        sendCode(RouteCode.success());
    }

    private void getDefaultData() {
        String kind = getStringParamRaw("kind");
        if (TextUtils.isEmpty(kind)) {
            sendCode(RouteCode.invalidParam());
            return;
        }
        // Replies through sendResult rather than sendString, unlike the other getters in this
        // region, so the caller receives whatever form sendResult gives.
        sendResult(PlatformSystem.getDefaultData(kind));
    }


    // endregion


    // region ======================================== 广告联盟 ========================================


    private void isInspireOpen() {
        // The answer is true only when all three hold: the inspire switch is open, the build is
        // not a domestic-channel international app, and GooglePlayPurchasesPao.isAllow() returns
        // false. For example, open=true, domestic-international=false and isAllow()=false gives
        // true, and flipping any one of them gives false.
        boolean isOpen = AdManagerPao.isInspireOpen();
        boolean isDomesticChannelInternationalApp = ApkUtil.isDomesticChannelInternationalApp();
        boolean isAllow = !isDomesticChannelInternationalApp;
        boolean isNoAd = !GooglePlayPurchasesPao.INSTANCE.isAllow();
        boolean result = isOpen && isAllow && isNoAd;
        LogUtil.d("isInspireOpen isInspireOpen:" + isOpen + " isDomesticChannelInternationalApp:" + isAllow + " isNoAd:" + isNoAd + " isOpen:" + result);
        sendBoolean(result);
    }

    private void showWebPrivacyAgreement() {
        AccountPao.showWebPrivacyAgreementActivity();
        sendCode(RouteCode.success());
    }


    private void exitGameAnalytics() {
        int type = getIntParam("type", -1);
        // Only type and var1 are required; var2 and var3 are passed to setExitGameAnalysis as
        // read, without checks.
        String value1 = getStringParamRaw("var1");
        String value2 = getStringParamRaw("var2");
        String value3 = getStringParamRaw("var3");
        if (type == -1 || TextUtils.isEmpty(value1)) {
            sendCode(RouteCode.invalidParam());
            return;
        }
        ShutdownPao.setExitGameAnalysis(type, value1, value2, value3);
        sendCode(RouteCode.success());
    }

    private void incentiveVideoPreload() {
        YoMobPao.incentiveVideoPreload();
        sendCode(RouteCode.success());
    }

    private void isPlayInspireVideo() {
        // International builds ignore sceneid; other builds pass sceneid as read, without an
        // emptiness check.
        if (ApkUtil.isInternationalApp()) {
            sendBoolean(RewardedVideoPao.isPlayRewardedVideo());
        } else {
            String sceneid = getStringParamRaw("sceneid");
            sendBoolean(YoMobPao.yomobCouldShowAd(sceneid));
        }
    }

    private void allowInspireVideo() {
        // International builds report nothing, yet success is still sent, so the caller gets the
        // same code on both paths.
        if (!ApkUtil.isInternationalApp()) {
            String sceneid = getStringParamRaw("sceneid");
            YoMobPao.yomobReportAdAllow(sceneid);
        }
        sendCode(RouteCode.success());
    }

    private void rejectedInspireVideo() {
        // Same shape as allowInspireVideo: only non-international builds report the rejection, and
        // success is sent either way.
        if (!ApkUtil.isInternationalApp()) {
            String sceneid = getStringParamRaw("sceneid");
            YoMobPao.yomobReportAdRejected(sceneid);
        }
        sendCode(RouteCode.success());
    }

    private void showInspireVideo() {
        // The international path takes no scene; the other path passes sceneid unchecked. In both
        // cases success only means the show call returned.
        if (ApkUtil.isInternationalApp()) {
            RewardedVideoPao.playRewardedVideo();
        } else {
            String sceneid = getStringParamRaw("sceneid");
            YoMobPao.yomobShowAd(sceneid);
        }
        sendCode(RouteCode.success());
    }

    private void stopIncentiveVideoSound() {
        // Only non-international builds stop the sound; international builds just answer success.
        if (!ApkUtil.isInternationalApp()) {
            YoMobPao.stopIncentiveVideoSound();
        }
        sendCode(RouteCode.success());
    }


    // endregion


    // region ======================================== 更新 ========================================

    private void getAppUpdateStatus() {
        boolean isUpdate = JalnorenUpdatePao.INSTANCE.isUpdate();
        boolean isForceUpdate = JalnorenUpdatePao.INSTANCE.isForceUpdate();
        // Encodes the two flags as 0 for no update, 1 for an optional update and 2 for a forced
        // update. The force flag counts only when an update exists, so isUpdate=false with
        // isForceUpdate=true still gives "0".
        int val = isUpdate ? (
                isForceUpdate ? 2 : 1
        ) : 0;
        sendString(val + "");
    }

    private void getAppUpdateDownloadStatus() {
        int status = JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus();
        // The int status goes back as its decimal string, so a caller compares text such as "3"
        // rather than a number.
        sendString(status + "");
    }

    private void handleAppUpdate() {
        JalnorenUpdatePao.INSTANCE.handleAppUpdate();
        sendCode(RouteCode.success());
    }

    // endregion


    // region ======================================== 内购 ========================================

    private void showWebUserAgreement() {
        boolean isVertical = getBooleanParam("isVertical", false);
        // Missing isVertical defaults to false, which opens the web agreement screen; true opens
        // the other agreement activity.
        if (isVertical) {
            AccountPao.showUserAgreementActivity();
        } else {
            AccountPao.showWebUserAgreementActivity();
        }
        sendCode(RouteCode.success());
    }

    private void getSkuDetails() {
        // skuList 为 JSON 字符串数组
        String skuList = getStringParamRaw("skuList");
        // The anonymous TypeToken subclass keeps the List<String> element type at runtime so Gson
        // builds a list of strings; for example ["a","b"] becomes a two-element list.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Malformed JSON makes Gson throw JsonSyntaxException before any reply is sent, and a null
        // skuList gives a null list that is passed on as is.
        List<String> listSku = new Gson().fromJson(skuList, type);
        GooglePlayPurchasesPao.INSTANCE.getSkuDetails(listSku);
        sendCode(RouteCode.success());
    }

    private void thirdPay() {
        String productId = getStringParamRaw("productId");
        // productId is not checked; success only means pay returned, and no purchase outcome is
        // reported by this route.
        GooglePlayPurchasesPao.INSTANCE.pay(productId);
        sendCode(RouteCode.success());
    }

    private void checkIsPaid() {
        String productId = getStringParamRaw("productId");
        // Replies with the boolean from checkIsPaid for the given productId, which is passed
        // unchecked.
        sendBoolean(GooglePlayPurchasesPao.INSTANCE.checkIsPaid(productId));
    }

    private void restorePurchase() {
        // Restore takes no params; success only means the restore call returned.
        GooglePlayPurchasesPao.INSTANCE.restorePurchase();
        sendCode(RouteCode.success());
    }

    // endregion

}
