/*
 * Maps analytics route actions onto the Umeng wrappers (UmPao and UmengAnalytics) and onto
 * AiolosAnalytics, covering events, page tracking, error reports and A/B tests. handleAction calls
 * the base class and then dispatches on the action string, one private method per action. Each
 * method reads named parameters with empty-string or zero defaults and checks the required ones.
 * It then sets a parameter-error code, a success code or a result object. Several Aiolos methods
 * choose a shorter overload when trailing parameters are empty.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.plugins.pao.UmPao;
import com.jalnoren.umeng.UmengAnalytics;

/**
 * 数据统计相关路由
 */
public class AnalyticsRouteHandler extends RouteHandler {

    public AnalyticsRouteHandler(String module) {
        super(module);
    }

    @Override
    public void handleAction(RouteRequest request) {
        super.handleAction(request);
        // Several actions map to methods of other names, for example umengSendEvent runs
        // sendEvent. Keep both in step when renaming.
        switch (request.action) {
            case "umengSendEvent":
                sendEvent();
                break;
            case "umengSendEventWithMap":
                sendUmEventWithMap();
                break;
            case "umengBeginPage":
                beginPage();
                break;
            case "umengEndPage":
                endPage();
                break;
            case "umengOnEventBegin":
                beginUmengEventWithParams();
                break;
            case "umengOnEventEnd":
                endUmengEventWithParams();
                break;
            case "umengEventValue":
                sendUmengEventValue();
                break;
            case "umengEventValueWithMap":
                sendUmengEventValueWithMap();
                break;
            case "umengEventValueWithAge":
                sendUmengEventValueWithAge();
                break;
            case "umengEventValueWithJson":
                sendUmengEventWithJson();
                break;
            case "aiolosSetTag":
                setAiolosTag();
                break;
            case "aiolosEndEvent":
                endAiolosEvent();
                break;
            case "aiolosRecordEvent":
                recordAiolosEvent();
                break;
            case "aiolosStartEvent":
                startAiolosEvent();
                break;
            case "viewActivating":
                reportViewActivating();
                break;
            case "cppCrashPath":
                reportCppCrashPath();
                break;
            case "caughtu3dError":
                reportU3dError();
                break;
            case "getAbTestType":
                getAbTestResult();
                break;
            case "caughtLuaError":
                reportLuaError();
                break;
            case "requestAbTest":
                requestAbTest();
                break;
        }
    }

    /**
     * 设置全局属性
     */
    private void setAiolosTag() {
        // Both key and value must be non-empty. Otherwise a parameter error is set and no tag is
        // sent.
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setCode(RouteCode.paramError());
            return;
        }
        AiolosAnalytics.get().setTag(key, value);
        setCode(RouteCode.success());
    }

    /**
     * 记录虹吸事件
     */
    private void recordAiolosEvent() {
        // Parameters are positional: var1 is the event id, var2 the name and var3 the parameter
        // key. The run of non-empty values starting at var1 picks the overload. For example,
        // var1="a", var2="", var3="k" calls recordEvent("a") and k is dropped.
        String eventID = getStringOrDefault("var1", "");
        String name = getStringOrDefault("var2", "");
        String paramKey = getStringOrDefault("var3", "");
        if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(paramKey)) {
            AiolosAnalytics.get().recordEvent(eventID, name, paramKey);
            setCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(name)) {
            AiolosAnalytics.get().recordEvent(eventID, name);
            setCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(eventID)) {
            AiolosAnalytics.get().recordEvent(eventID);
            setCode(RouteCode.success());
        } else {
            // This branch is reached only when var1 is empty, whatever var2 and var3 hold.
            setCode(RouteCode.paramError());
        }

    }

    /**
     * 开始记录虹吸事件
     */
    private void startAiolosEvent() {
        // Same positional fallback as recordAiolosEvent. An empty var2 makes var3 ignored.
        String eventID = getStringOrDefault("var1", "");
        String name = getStringOrDefault("var2", "");
        String paramKey = getStringOrDefault("var3", "");
        if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(paramKey)) {
            AiolosAnalytics.get().startEvent(eventID, name, paramKey);
            setCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(name)) {
            AiolosAnalytics.get().startEvent(eventID, name);
            setCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(eventID)) {
            AiolosAnalytics.get().startEvent(eventID);
            setCode(RouteCode.success());
        } else {
            setCode(RouteCode.paramError());
        }
    }

    /**
     * 结束记录虹吸事件
     */
    private void endAiolosEvent() {
        // Only var1 is read, so any var2 or var3 sent with the request is ignored.
        String eventID = getStringOrDefault("var1", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(eventID)) {
            setCode(RouteCode.paramError());
            return;
        }
        AiolosAnalytics.get().endEvent(eventID);
        setCode(RouteCode.success());
    }

    /**
     * 请求AB测试
     */
    private void requestAbTest() {
        // testKey becomes the test id and testVar the key. The request's outcome is not returned;
        // only a success code is set.
        String testId = getStringOrDefault("testKey", "");
        String key = getStringOrDefault("testVar", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(testId) || TextUtils.isEmpty(key)) {
            setCode(RouteCode.paramError());
            return;
        }
        AiolosAnalytics.get().requestABTest(testId, key);
        setCode(RouteCode.success());
    }

    /**
     * 友盟发送事件
     */
    private void sendEvent() {
        // desc is optional. When it is empty, the one-argument sendEvent is used; otherwise it is
        // sent as the label.
        String eventName = getStringOrDefault("eventName", "");
        String label = getStringOrDefault("desc", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(eventName)) {
            setCode(RouteCode.paramError());
            return;
        }
        if (TextUtils.isEmpty(label)) {
            UmPao.sendEvent(eventName);
        } else {
            UmPao.sendEvent(eventName, label);
        }
        setCode(RouteCode.success());
    }

    /**
     * 友盟计数事件
     */
    private void sendUmengEventValue() {
        // The event key comes from the id parameter. du is read only after the id check passes and
        // defaults to 0.
        String key = getStringOrDefault("id", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(key)) {
            setCode(RouteCode.paramError());
            return;
        }
        int value = getIntOrDefault("du", 0);
        UmengAnalytics.get().sendEventValue(key, value);
        setCode(RouteCode.success());
    }

    /**
     * 友盟开始页面
     */
    private void beginPage() {
        String pageName = getStringOrDefault("pageName", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(pageName)) {
            setCode(RouteCode.paramError());
            return;
        }
        // The name goes to UmPao unchanged; endPage reads the same pageName key.
        UmPao.beginPage(pageName);
        setCode(RouteCode.success());
    }

    /**
     * 友盟结束页面
     */
    private void endPage() {
        String pageName = getStringOrDefault("pageName", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(pageName)) {
            setCode(RouteCode.paramError());
            return;
        }
        UmPao.endPage(pageName);
        setCode(RouteCode.success());
    }

    /**
     * 友盟发送带属性事件
     */
    private void sendUmEventWithMap() {
        // The map carries a single pair, so eventName, key and value are all required.
        String eventId = getStringOrDefault("eventName", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setCode(RouteCode.paramError());
            return;
        }
        UmPao.sendEventWithMap(eventId, key, value);
        setCode(RouteCode.success());
    }

    /**
     * 友盟开始带属性计数事件
     */
    private void beginUmengEventWithParams() {
        // Reads the same eventName, key and value triple as endUmengEventWithParams.
        String eventId = getStringOrDefault("eventName", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setCode(RouteCode.paramError());
            return;
        }
        UmPao.onEventBegin(eventId, key, value);
        setCode(RouteCode.success());
    }

    /**
     * 友盟结束带属性计数事件
     */
    private void endUmengEventWithParams() {
        String eventName = getStringOrDefault("eventName", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setCode(RouteCode.paramError());
            return;
        }
        // Unlike onEventBegin, onEventEnd also receives the application object from App.get().
        UmPao.onEventEnd(App.get(), eventName, key, value);
        setCode(RouteCode.success());
    }

    /**
     * 友盟计数事件
     */
    private void sendUmengEventValueWithMap() {
        // Unlike sendUmengEventValue, this also requires key and value besides id.
        String eventId = getStringOrDefault("id", "");
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setCode(RouteCode.paramError());
            return;
        }
        // A missing du counts as 0, as in sendUmengEventValue.
        int du = getIntOrDefault("du", 0);
        UmengAnalytics.get().sendEventValueWithMap(eventId, key, value, du);
        setCode(RouteCode.success());
    }

    /**
     * 友盟带年龄的计数事件
     */
    private void sendUmengEventValueWithAge() {
        // The value parameter is passed on as dt, and du defaults to 0 when absent.
        String id = getStringOrDefault("id", "");
        String dt = getStringOrDefault("value", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(dt)) {
            setCode(RouteCode.paramError());
            return;
        }
        int du = getIntOrDefault("du", 0);
        UmengAnalytics.get().sendEventValueWithAge(id, dt, du);
        setCode(RouteCode.success());
    }

    /**
     * 统计带json数据的计数
     */
    private void sendUmengEventWithJson() {
        // The json text is passed on as a string without being parsed here.
        String id = getStringOrDefault("id", "");
        String json = getStringOrDefault("json", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(json)) {
            setCode(RouteCode.paramError());
            return;
        }
        // 调用 JsonObj 作为 参数 的 Event 统计工具
        UmengAnalytics.get().onEventObject(id, json);
        setCode(RouteCode.success());
    }

    /**
     * 虹吸上报当前游戏界面加载路径
     */
    private void reportViewActivating() {
        // spriteName is optional. With only screenName set, the one-argument viewActivating is
        // used. An empty screenName is a parameter error whatever spriteName holds.
        String screenName = getStringOrDefault("screenName", "");
        String componentPath = getStringOrDefault("spriteName", "");
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(componentPath)) {
            AiolosAnalytics.get().viewActivating(screenName, componentPath);
            setCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().viewActivating(screenName);
            setCode(RouteCode.success());
        } else {
            setCode(RouteCode.paramError());
        }
    }

    /**
     * 虹吸上报Cpp崩溃路径
     */
    private void reportCppCrashPath() {
        // Uses the same screenName and spriteName fallback as reportViewActivating.
        String screenName = getStringOrDefault("screenName", "");
        String componentPath = getStringOrDefault("spriteName", "");
        if (!TextUtils.isEmpty(screenName) && !TextUtils.isEmpty(componentPath)) {
            AiolosAnalytics.get().cppCrashPath(screenName, componentPath);
            setCode(RouteCode.success());
        } else if (!TextUtils.isEmpty(screenName)) {
            AiolosAnalytics.get().cppCrashPath(screenName);
            setCode(RouteCode.success());
        } else {
            setCode(RouteCode.paramError());
        }
    }

    /**
     * 虹吸上报手动捕获到的Lua中的错误
     */
    private void reportLuaError() {
        String errInfo = getStringOrDefault("error", "");
        if (!TextUtils.isEmpty(errInfo)) {
            // After the error is reported, a fixed event id is recorded with the name lua, so each
            // reported Lua error also counts one event.
            AiolosAnalytics.get().caughtLuaError(errInfo);
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "lua");
            setCode(RouteCode.success());
        } else {
            setCode(RouteCode.paramError());
        }
    }

    /**
     * 虹吸上报手动捕获到的C#中的错误
     */
    private void reportU3dError() {
        String errInfo = getStringOrDefault("error", "");
        if (!TextUtils.isEmpty(errInfo)) {
            AiolosAnalytics.get().caughtU3dError(errInfo);
            // Records the same fixed event id as reportLuaError but with the name u3d, so both
            // error sources share one event and are told apart by name.
            AiolosAnalytics.get().recordEvent("e52c02c2-72f4-46dc-b697-1fa72cbd3445", "u3d");

            setCode(RouteCode.success());
        } else {
            setCode(RouteCode.paramError());
        }
    }

    /**
     * 获取AB测试的结果
     */
    private void getAbTestResult() {
        String testId = getStringOrDefault("testKey", "");
        String key = getStringOrDefault("testVar", "");
        // 判断参数是否存在
        if (TextUtils.isEmpty(testId) || TextUtils.isEmpty(key)) {
            setCode(RouteCode.paramError());
            return;
        }
        // On success only the result object is filled; no success code is set.
        setResultObject(AiolosAnalytics.get().getABTestResult(testId, key));
    }

}
