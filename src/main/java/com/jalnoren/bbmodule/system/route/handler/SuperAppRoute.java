/*
 * Routes super-app requests: launching or downloading an app by its appKey, storing and reading
 * super-app and group data, and handing over launch parameters kept in shared preferences.
 * dispatch runs the base dispatch and matches request.method exactly. Handlers that need appKey,
 * and params where both are required, answer missingParam when a value is empty. Otherwise they
 * call SuperAppPao, ApkUtil or SpUtil and reply with success or a string.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.SuperAppPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：超级APP相关路由
 */
public class SuperAppRoute extends RouteHandler {


    public SuperAppRoute(String appId) {
        super(appId);
    }


    @Override
    public void dispatch(RouteRequest request) {
        super.dispatch(request);

        switch (request.method) {
            case "launchAppWithParams":
                launchAppWithParams();
                break;
            case "getLaunchAppParams":
                getLaunchAppParams();
                break;
            case "saveChildPackageData":
                saveChildPackageData();
                break;
            case "getSuperAppDatas":
                getSuperAppDatas();
                break;
            case "getSuperAppGroupData":
                getSuperAppGroupData();
                break;
            case "setSuperAppGroupData":
                setSuperAppGroupData();
                break;
            case "getDefaultSuperAppData":
                getDefaultSuperAppData();
                break;
            case "downloadSuperApp":
                downloadSuperApp();
                break;
        }
    }


    /**
     * Only appKey is required; params and position may be empty and are copied into the bean as
     * read, with position stored in bean.type.
     */
    private void downloadSuperApp() {
        String appKey = getStringParamRaw("appKey");
        String params = getStringParamRaw("params");
        String position = getStringParamRaw("position");
        if (TextUtils.isEmpty(appKey)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        OpenAppBean bean = new OpenAppBean();
        bean.appKey = appKey;
        bean.superAppJumpParams = params;
        bean.type = position;
        //下载
        SuperAppPao.downloadSuperApp(bean);
        sendCode(RouteCode.success());
    }


    public void getDefaultSuperAppData() {
        sendString(SuperAppPao.getDefaultSuperAppData());
    }


    /**
     * 读取启动参数后将其清空
     */
    private void getLaunchAppParams() {
        // The value must be read before it is cleared, so each stored value is handed out once.
        // For example, with "a=1" stored, the first call returns "a=1" and the next returns the ""
        // default.
        String launchAppParams = SpUtil.getString("LAUNCH_APP_PARAMS", "");
        SpUtil.putString("LAUNCH_APP_PARAMS", "");
        sendString(launchAppParams);
    }


    private void launchAppWithParams() {
        // params is optional here and goes to launchSuperAppWithParams as read.
        String appKey = getStringParamRaw("appKey");
        String params = getStringParamRaw("params");
        if (TextUtils.isEmpty(appKey)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        ApkUtil.launchSuperAppWithParams(appKey, params);
        sendCode(RouteCode.success());
    }


    private void saveChildPackageData() {
        String appKey = getStringParamRaw("appKey");
        String params = getStringParamRaw("params");
        // Both values are required here, unlike launch and download, where only appKey is checked.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(params)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        SuperAppPao.saveChildPackageData(appKey, params);
        sendCode(RouteCode.success());
    }


    public void getSuperAppDatas() {
        sendString(SuperAppPao.getSuperAppDatas());
    }


    public void getSuperAppGroupData() {
        sendString(SuperAppPao.getSuperAppGroupData());
    }


    public void setSuperAppGroupData() {
        // data is not checked; an empty or null value is handed to setSuperAppGroupData as read.
        String data = getStringParamRaw("data");
        SuperAppPao.setSuperAppGroupData(data);
        sendCode(RouteCode.success());
    }


}
