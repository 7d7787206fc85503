/*
 * Routes character-rest requests: it shows the rest page with timing, force flag and credentials
 * from the caller, and it records an analytics event saying whether a given package is installed.
 * dispatch runs the base dispatch, then matches request.method exactly; an unknown method does
 * nothing here.
 */
package com.jalnoren.bbmodule.system.route.handler;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.plugins.pao.CharacterRestPao;
import com.jalnoren.utils.ApkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：角色休息页相关路由
 */
public class CharacterRestRoute extends RouteHandler {

    public CharacterRestRoute(String appId) {
        super(appId);
    }


    @Override
    protected void dispatch(RouteRequest request) {
        super.dispatch(request);
        switch (request.method) {
            case "showCharactersRest":
                showCharactersRest();
                break;
            // The route name differs from the handler name, so a caller must send
            // "startTrackWith3DLittleGame" to reach the install tracking.
            case "startTrackWith3DLittleGame":
                trackTalk2KikiInstall();
                break;
        }
    }


    /**
     * 角色休息页
     */
    public void showCharactersRest() {
        // No param is validated: a missing time arrives as -1 and a missing forceRest as false,
        // and all five values go to showRest as read.
        int time = getIntParam("time", -1);
        boolean forceRest = getBooleanParam("forceRest", false);
        String clientInfo = getStringParamRaw("clientInfo");
        String accessToken = getStringParamRaw("accessToken");
        String appId = getStringParamRaw("appId");
        CharacterRestPao.showRest(time, forceRest, clientInfo, accessToken, appId);
        sendCode(RouteCode.success());
    }

    /**
     * talk2kiki - 追踪 应用安装状态
     */
    private void trackTalk2KikiInstall() {
        // The event carries a one-entry map keyed by the package name, whose value is one of two
        // fixed labels chosen by the install check; success is always sent after the event.
        String result = ApkUtil.isInstalled("com.sinyee.jalnoren.talk2kiki") ? "打开" : "跳转渠道";
        Map<String, String> extensionInfo = new HashMap<>();
        extensionInfo.put("com.sinyee.jalnoren.talk2kiki", result);
        AiolosAnalytics.get().startTrack("ZMT017", extensionInfo);
        sendCode(RouteCode.success());
    }

}
