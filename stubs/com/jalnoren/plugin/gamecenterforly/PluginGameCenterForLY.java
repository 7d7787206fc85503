// Stand-in for the LY game center plugin of another product: signs in with the device GUID when
// the app starts; the goods list is built from manifest meta-data LY_GOODS (comma separated ids);
// billing answers unpaid.
package com.jalnoren.plugin.gamecenterforly;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.interfaces.IGameCenter;
import com.jalnoren.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginGameCenterForLY extends BasePlugin implements IGameCenter {

    private String platformId;
    private String goodsList;

    @Override
    public void onCreate() {
        platformId = PlatformSystem.getGUID();
    }

    @Override
    public boolean isLogin() {
        return platformId != null;
    }

    @Override
    public String getPlatformID() {
        return platformId;
    }

    @Override
    public void postGoodsList() {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (String id : App.getMetaData().getString("LY_GOODS", "").split(",")) {
            if (!id.trim().isEmpty()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("goodsId", id.trim());
                item.put("paid", false);
                goods.add(item);
            }
        }
        goodsList = new Gson().toJson(goods);
    }

    @Override
    public String getGoodsList() {
        return goodsList;
    }

    @Override
    public void launch(String goods) {
        LogUtil.i("GameCenterForLY", "launch " + goods + ": unpaid");
    }

    @Override
    public void checkPay(String goodsId) {
        LogUtil.i("GameCenterForLY", "checkPay " + goodsId + ": unpaid");
    }
}
