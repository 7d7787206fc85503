/*
 * Dispatches route requests by their method name to handlers for system features such as network
 * type, image scaling and saving, toasts, sharing, and opening a browser or album. handle first
 * runs the inherited handling and then switches on request.method. Each private handler reads its
 * parameters through the inherited getters and passes them to PlatformSystem, BitmapUtil, NetUtil
 * or SdUtil. It answers through sendResult, sendString, sendBoolean or sendLong. Handlers that
 * take required parameters check them first; if one is empty or zero, they reply with
 * RouteCode.paramError() and make no platform call. A method name that matches no case gets no
 * reply.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SdUtil;

import java.io.IOException;

/**
 * 描述:System模块的RouteHandler
 * <p>
 */
public class SystemRouteHandler extends RouteHandler {
    public SystemRouteHandler(String name) {
        super(name);
    }

    @Override
    public void handle(RouteRequest request) {
        super.handle(request);

        // A switch on a String compares with equals, so method names must match exactly, including
        // case, and a null method throws NullPointerException.
        switch (request.method) {
            case "getNetworkType":
                sendNetworkType();
                break;
            case "joinQQGroup":
                joinQqGroup();
                break;
            case "isCompletePng":
                checkCompletePng();
                break;
            case "imageScaleByPercentage":
                scaleImageByPercentage();
                break;
            case "imageScaleBySize":
                // This case sends two replies in order: first the scaling result (success,
                // paramError or error), then the SD available size as a long, even when scaling
                // failed.
                scaleImageBySize();
                // 之后同样回传SD可用大小
                getSdAvailableSize();
                break;
            case "saveImageToAlbum":
                saveImage();
                break;
            case "openAlbum":
                openAlbum();
                break;
            case "isCurrentHaveSDCardPermission":
                checkSdCardPermission();
                break;
            case "addGameLog":
                addGameLog();
                break;
            case "getSDAvailableSizeByte":
                getSdAvailableSize();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "giveMePraise":
                giveMePraise();
                break;
            case "playBoxMovie":
                playBoxMovie();
                break;
            case "showToast":
                showToast();
                break;
            case "shareOne":
                share();
                break;
        }
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        String filePath = getString("filePath");// 原始图片路径
        if (TextUtils.isEmpty(filePath)) {
            sendResult(RouteCode.paramError());
        } else {
            // The reply is success as soon as this call returns, because nothing from the save
            // itself feeds the reply.
            PlatformSystem.saveImageToAlbum(filePath);
            sendResult(RouteCode.success());
        }

    }

    /**
     * 百分比缩放图片
     */
    private void scaleImageByPercentage() {
        String pathIn = getString("pathIn");// 原始图片路径
        String pathOut = getString("pathOut");// 保存目标路径
        double scale = getDouble("scale");// 缩放百分比

        // Only an exact 0 scale is rejected; the double is then narrowed to float for BitmapUtil,
        // so 0.5 is passed as 0.5f.
        if (TextUtils.isEmpty(pathIn)
                || TextUtils.isEmpty(pathOut)
                || scale == 0) {
            sendResult(RouteCode.paramError());
            return;
        }
        try {
            // An IOException from BitmapUtil.scaleImage is answered with RouteCode.error(), and
            // the stack trace is printed after that reply is sent.
            BitmapUtil.scaleImage(App.get().curActivity, pathIn, pathOut, (float) scale);
            sendResult(RouteCode.success());
        } catch (IOException e) {
            sendResult(RouteCode.error());
            e.printStackTrace();
        }
    }

    /**
     * 尺寸缩放图片
     */
    private void scaleImageBySize() {
        String pathIn = getString("pathIn");// 原始图片路径
        String pathOut = getString("pathOut");// 保存目标路径
        double width = getDouble("width");// 缩放成宽度
        double height = getDouble("height");// 缩放成高度

        if (TextUtils.isEmpty(pathIn)
                || TextUtils.isEmpty(pathOut)
                || width == 0
                || height == 0) {
            sendResult(RouteCode.paramError());
            return;
        }
        try {
            // The (int) casts drop the fraction, so a width of 320.9 is passed as 320.
            BitmapUtil.scaleImage(App.get().curActivity, pathIn, pathOut, (int) width, (int) height);
            sendResult(RouteCode.success());
        } catch (IOException e) {
            sendResult(RouteCode.error());
            e.printStackTrace();
        }
    }

    /**
     * 获取网络类型
     */
    private void sendNetworkType() {
        String networkType = NetUtil.getNetworkType();
        // Sends the string as NetUtil returns it, with no RouteCode wrapper.
        sendString(networkType);
    }

    /**
     * 加入QQ群
     */
    private void joinQqGroup() {
        PlatformSystem.joinQQGroup();
        sendResult(RouteCode.success());
    }

    private void openAlbum() {
        PlatformSystem.openAlbum();
        sendResult(RouteCode.success());
    }

    /**
     * 检查SD卡是否有权限
     */
    private void checkSdCardPermission() {
        // The reply is a plain boolean rather than a RouteCode.
        sendBoolean(PlatformSystem.isCurrentHaveSDCardPermission());
    }

    /**
     * 增加游戏事件
     */
    private void addGameLog() {
        String msg = getString("msg");
        if (TextUtils.isEmpty(msg)) {
            sendResult(RouteCode.paramError());
            return;
        }
        // type is read only after msg has passed its check, and it is sent along with a fixed "0"
        // as the middle argument.
        int type = getInt("type");
        PlatformSystem.addGameLog(msg, "0", type);
        sendResult(RouteCode.success());
    }

    /**
     * 获取SD可用大小
     */
    private void getSdAvailableSize() {
        // 剩余空间大小（单位：Byte）
        long gameSDAvailableSizeByte = SdUtil.getGameSDAvailableSizeByte(ApkUtil.isInternationalApp() ? 200000000 : 300000000);
        // The argument given to SdUtil depends on ApkUtil.isInternationalApp(): 200000000 when it
        // is true, otherwise 300000000. The byte count that comes back is sent as a long.
        sendLong(gameSDAvailableSizeByte);
    }

    /**
     * 打开浏览器
     */
    private void openBrowser() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            sendResult(RouteCode.paramError());
            return;
        }
        PlatformSystem.openBrowser(url);
        sendResult(RouteCode.success());
    }

    /**
     * 好评
     */
    private void giveMePraise() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            sendResult(RouteCode.paramError());
            return;
        }
        PlatformSystem.giveMePraise(appKey);
        sendResult(RouteCode.success());
    }

    /**
     * 视频播放助手
     */
    private void playBoxMovie() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            sendResult(RouteCode.paramError());
            return;
        }
        PlatformSystem.playBoxMovie(filePath);
        sendResult(RouteCode.success());
    }

    /**
     * 吐司，根据长短吐司标识选择显示时间
     */
    private void showToast() {
        String toastStr = getString("toastStr");
        // isLongToast is read before the text check; it only picks between showToastLong and
        // showToast.
        boolean isLongToast = getBoolean("isLongToast");
        if (TextUtils.isEmpty(toastStr)) {
            sendResult(RouteCode.paramError());
            return;
        }
        if (isLongToast) {
            PlatformSystem.showToastLong(toastStr);
        } else {
            PlatformSystem.showToast(toastStr);
        }

        sendResult(RouteCode.success());
    }

    /**
     * 分享
     */
    private void share() {
        int platform = getInt("platform");
        String title = getString("title");
        String text = getString("text");
        String imagePath = getString("imagePath");
        String url = getString("url");
        // All five values are required: platform 0 or any empty string gives paramError, so a
        // share without a title, text, image path or url is never started.
        if (platform == 0
                || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(text)
                || TextUtils.isEmpty(imagePath)
                || TextUtils.isEmpty(url)) {
            sendResult(RouteCode.paramError());
            return;
        }

        // Every call from this route passes 0 for the last two arguments.
        PlatformSystem.shareOne(platform, title, text, imagePath, url, 0, 0);
        sendResult(RouteCode.success());
    }

    /**
     * 检查png的完整性
     */
    private void checkCompletePng() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            sendResult(RouteCode.paramError());
            return;
        }
        // The reply is the boolean PlatformSystem returns for this file, not a RouteCode.
        sendBoolean(PlatformSystem.isCompletePng(filePath));
    }
}
