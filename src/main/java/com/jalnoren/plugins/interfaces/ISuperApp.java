/*
 * Declares super app data calls: saving a child package's params, reading all, group and default
 * data, setting group data, and downloading an app.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.OpenAppBean;

/**
 * 超级APP模块接口（插件名 "SuperApp"）
 */
public interface ISuperApp {
    void saveChildPackageData(String appKey, String params);

    String getSuperAppDatas();

    String getSuperAppGroupData();

    void setSuperAppGroupData(String data);

    String getDefaultSuperAppData();

    void downloadSuperApp(OpenAppBean bean);
}
