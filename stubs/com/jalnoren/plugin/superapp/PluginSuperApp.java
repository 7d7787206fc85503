// Stand-in for the SuperApp plugin of another product: keeps the child packages' data and the
// group data the game gives and answers them back; the default data is this app's own entry;
// a super app download keeps its jump params as the child's data.
package com.jalnoren.plugin.superapp;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.interfaces.ISuperApp;

import java.util.LinkedHashMap;
import java.util.Map;

public class PluginSuperApp extends BasePlugin implements ISuperApp {

    private final Map<String, String> childData = new LinkedHashMap<>();
    private String groupData = "";

    @Override
    public void saveChildPackageData(String appKey, String params) {
        childData.put(appKey, params);
    }

    @Override
    public String getSuperAppDatas() {
        return new Gson().toJson(childData);
    }

    @Override
    public String getSuperAppGroupData() {
        return groupData;
    }

    @Override
    public void setSuperAppGroupData(String data) {
        groupData = data == null ? "" : data;
    }

    @Override
    public String getDefaultSuperAppData() {
        Map<String, Object> self = new LinkedHashMap<>();
        self.put("appKey", App.get().packName);
        self.put("versionCode", App.get().versionCode);
        return new Gson().toJson(self);
    }

    @Override
    public void downloadSuperApp(OpenAppBean bean) {
        if (bean.superAppJumpParams != null && !bean.superAppJumpParams.isEmpty()) {
            childData.put(bean.appKey, bean.superAppJumpParams);
        }
    }
}
