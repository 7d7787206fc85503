/*
 * Routes general system requests: exiting, reading typed values from metadata or shared
 * preferences, device and storage info, two key-chain stores, and the game patch path. dispatch
 * runs the base dispatch and matches request.method exactly. Getters send one backend value
 * through the typed send methods, and handlers that need a key answer missingParam when it is
 * empty. The plain key-chain routes use PlatformSystem, while the key-specific A-prefixed routes
 * use KeyChainProxy with the caller's identity. getGamePatchPath may also store the game version
 * and start a hot-fix info request before it sends the path.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteCode;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：系统层通用路由
 */
public class SystemRoute extends RouteHandler {


    public SystemRoute(String appId) {
        super(appId);
    }


    @Override
    public void dispatch(RouteRequest request) {
        super.dispatch(request);
        switch (request.method) {
            case "exit":
                exit();
                break;
            case "getMetaData":
                getMetaData();
                break;
            case "getDebug":
                getDebug();
                break;
            case "getLanguage":
                getLanguage();
                break;
            case "getDeviceInfo":
                getDeviceInfo();
                break;
            case "getVersionName":
                getVersionName();
                break;
            case "getPackageName":
                getPackageName();
                break;
            case "getCountry":
                getCountry();
                break;
            case "getLocalMacAddress":
                getLocalMacAddress();
                break;
            case "isTablet":
                isTablet();
                break;
            case "getDeviceModel":
                getDeviceModel();
                break;
            case "getCarrier":
                getCarrier();
                break;
            // The route "getAndroidId" reads the platform value;
            // "getNewDeviceId" reads its value from AiolosAnalytics instead.
            case "getAndroidId":
                getAndroidId();
                break;
            case "getOldDeviceId":
                getOldDeviceId();
                break;
            case "getNewDeviceId":
                getNewDeviceId();
                break;
            case "getSDTotalSize":
                getSDTotalSize();
                break;
            // The route string is spelled differently from the handler method, so a rename must
            // keep "getSDCardAvailaleSize" as the case label or callers stop matching.
            case "getSDCardAvailaleSize":
                getSDAvailableSize();
                break;
            case "getSDCardPath":
                getSDCardPath();
                break;
            case "getStringForKey":
                getStringForKey();
                break;
            case "setKeyChain":
                setKeyChain();
                break;
            case "getKeyChain":
                getKeyChain();
                break;
            case "deleteKeyChain":
                deleteKeyChain();
                break;
            case "getGUID":
                getGUID();
                break;
            case "getGamePatchPath":
                getGamePatchPath();
                break;
            case "exitGameForSuperApp":
                exitGameForSuperApp();
                break;
            case "setSharedPreferences":
                setSharedPreferences();
                break;
            case "getSharedPreferences":
                getSharedPreferences();
                break;
            case "setAKeyChain":
                setAKeyChain();
                break;
            case "getAKeyChain":
                getAKeyChain();
                break;
            case "getAllAKeyChain":
                getAllAKeyChain();
                break;
            case "removeAKeyChainKey":
                removeAKeyChainKey();
                break;
            case "getChannel":
                getChannel();
                break;
        }
    }


    /**
     * 获取渠道
     */
    private void getChannel() {
        sendString(ChannelUtil.getModificationChannel());
    }


    private void exit() {
        PlatformSystem.exit();
        sendCode(RouteCode.success());
    }


    // region ======================================== get meta data ========================================

    private void getMetaData() {
        String key = getStringParamRaw("key");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        // parmType defaults to "string" and is lower-cased, so "INT" and "int" pick the same
        // branch. A type outside the five listed ends the switch without calling any send method.
        String parmType = getStringParam("parmType", "string");
        switch (parmType.toLowerCase()) {
            case "string":
                sendString(App.get().METADATA.getString(key, ""));
                break;
            case "int":
                sendInt(App.get().METADATA.getInt(key, 0));
                break;
            case "long":
                sendLong(App.get().METADATA.getInt(key, 0));
                break;
            case "double":
                sendDouble(App.get().METADATA.getFloat(key, 0));
                break;
            case "boolean":
                sendBoolean(App.get().METADATA.getBoolean(key, false));
                break;
        }
    }

    // endregion


    // region ======================================== get ========================================


    private void getDebug() {
        sendBoolean(PlatformSystem.getDebug());
    }

    private void getLanguage() {
        sendString(PlatformSystem.getLanguage());
    }

    private void getDeviceInfo() {
        sendString(PlatformSystem.getDeviceInfo());
    }

    private void getVersionName() {
        sendString(PlatformSystem.getVersionName());
    }

    private void getPackageName() {
        sendString(PlatformSystem.getPackageName());
    }

    private void getCountry() {
        sendString(PlatformSystem.getCountry());
    }

    private void getLocalMacAddress() {
        sendString(PlatformSystem.getLocalMacAddress());
    }

    private void isTablet() {
        sendBoolean(PlatformSystem.isTablet());
    }

    private void getDeviceModel() {
        sendString(PlatformSystem.getDeviceModel());
    }

    private void getCarrier() {
        sendString(PlatformSystem.getCarrier());
    }

    private void getAndroidId() {
        sendString(PlatformSystem.getAndroidId());
    }

    private void getOldDeviceId() {
        sendString(PlatformSystem.getDeviceId());
    }

    private void getNewDeviceId() {
        sendString(AiolosAnalytics.get().getDeviceId(App.get()));
    }

    private void getSDTotalSize() {
        sendString(PlatformSystem.getSDTotalSize());
    }

    private void getSDAvailableSize() {
        sendString(PlatformSystem.getSDAvailableSize());
    }

    private void getSDCardPath() {
        sendString(PlatformSystem.getSDCardPath());
    }

    private void getStringForKey() {
        // Both params are read before the key check, and the same case-insensitive type switch
        // then reads shared preferences. Each branch falls back to "", 0, 0L, 0f or false, so a
        // missing key reads the same as a stored default.
        String key = getStringParam("key", "");
        String parmType = getStringParam("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        switch (parmType.toLowerCase()) {
            case "string":
                sendString(SpUtil.getString(key, ""));
                break;
            case "int":
                sendInt(SpUtil.getInt(key, 0));
                break;
            case "long":
                sendLong(SpUtil.getLong(key, 0L));
                break;
            case "double":
                sendDouble(SpUtil.getFloat(key, 0f));
                break;
            case "boolean":
                sendBoolean(SpUtil.getBoolean(key, false));
                break;
        }
    }

    private void setKeyChain() {
        String key = getStringParam("key", "");
        String value = getStringParam("value", "");
        // Both key and value must be non-empty, unlike setSharedPreferences, which accepts an
        // empty value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        PlatformSystem.setKeyChain(key, value);
        sendCode(RouteCode.success());
    }

    private void getKeyChain() {
        String key = getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        // Sends whatever PlatformSystem.getKeyChain returns for the key; this store is separate
        // from the KeyChainProxy one behind the A-prefixed routes.
        sendString(PlatformSystem.getKeyChain(key));
    }

    private void deleteKeyChain() {
        String key = getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        PlatformSystem.deleteKeyChain(key);
        sendCode(RouteCode.success());
    }

    private void getGUID() {
        sendString(PlatformSystem.getGUID());
    }

    private void getGamePatchPath() {
        String version = getStringParam("version", "");
        // The version bookkeeping runs only in non-u3d builds; u3d builds go straight to the patch
        // path. In a non-u3d build an empty version answers "" and returns before the patch path
        // is read.
        if (!App.get().u3d) {
            if (TextUtils.isEmpty(version)) {
                sendString("");
                return;
            } else {
                // The hot-fix request starts only when no game2dversion was stored yet. For
                // example, a first call with "1.0" stores it and starts the request, and a later
                // call with "1.1" only overwrites the stored value.
                if (TextUtils.isEmpty(SpUtil.getString("game2dversion", ""))) {
                    SpUtil.putString("game2dversion", version);
                    HotFixPao.startRequestServiceHotFixInfo();
                } else {
                    SpUtil.putString("game2dversion", version);
                }
            }
        }
        sendString(HotFixPao.getGamePatchPath());
    }


    private void exitGameForSuperApp() {
        ShutdownPao.exitGameForSuperApp();
        sendCode(RouteCode.success());
    }


    private void setSharedPreferences() {
        String key = getStringParam("key", "");
        String value = getStringParam("value", "");
        // An empty value is allowed, and storing "" reads back the same as a missing key, because
        // getSharedPreferences defaults to "".
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        SpUtil.putString(key, value);
        sendCode(RouteCode.success());
    }


    private void getSharedPreferences() {
        String key = getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.missingParam());
            return;
        }
        sendString(SpUtil.getString(key, ""));
    }


    private void setAKeyChain() {
        String key = getStringParamRaw("key");
        String value = getStringParamRaw("value");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.missingParam());
        } else {
            // The value is not checked. getIdentity() goes with the key on each set, get and
            // remove, so these entries are tied to the caller's identity.
            KeyChainProxy.get().platformPutExtra(key, value, getIdentity());
            sendCode(RouteCode.success());
        }
    }

    private void getAKeyChain() {
        String key = getStringParamRaw("key");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.missingParam());
        } else {
            sendString(KeyChainProxy.get().platformGetExtra(key, "", getIdentity()));
        }
    }

    private void getAllAKeyChain() {
        // Unlike the other A-prefixed routes, this one passes no key or identity and sends
        // whatever getAllData returns.
        sendString(KeyChainProxy.get().getAllData());
    }

    private void removeAKeyChainKey() {
        String key = getStringParamRaw("key");
        if (TextUtils.isEmpty(key)) {
            sendCode(RouteCode.missingParam());
        } else {
            // Removal needs a non-empty key and uses the same getIdentity() value as the set and
            // get routes.
            KeyChainProxy.get().platformRemoveKey(key, getIdentity());
            sendCode(RouteCode.success());
        }
    }


    // endregion

}
