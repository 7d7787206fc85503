/*
 * Loads an ad placement table from a JSON file in assets and serves parts of it as JSON strings.
 * reload() reads the English or Chinese table, chosen by ApkUtil.isInternationalApp(), keeps the
 * raw text in configJson and the parsed DefaultSelfAdBean in selfAdBean. Until reload() has run,
 * the getters return an empty string. One shared instance is created lazily through a holder
 * class.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.DefaultSelfAdBean;
import com.jalnoren.plugin.admanager.constant.AdConstants;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 广告配置管理类
 * 处理逻辑：加载本地assets里的广告位配置
 */
public class AdConfigManager {
    private String configJson;
    private DefaultSelfAdBean selfAdBean;
    private List<DefaultDataBean> welcomeAds;

    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * built lazily, and JVM class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    public static synchronized AdConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Gson returns null when configJson is null or empty, and the getters treat that as no
     * configuration.
     */
    private DefaultSelfAdBean parseConfig() {
        Gson gson = new Gson();
        return gson.fromJson(configJson, DefaultSelfAdBean.class);
    }

    /**
     * 加载配置信息
     */
    private void loadConfig() {
        String localConfig = ApkUtil.isInternationalApp() ? "res/android_en.json" : "res/android_zh.json";//国内外宝不同的配置表
        configJson = IOUtil.getJsonFromAssets(localConfig);
        selfAdBean = parseConfig();
    }

    /**
     * 根据类型来获取对应广告列表(json)
     * @param type
     * @return
     */
    public String getAdListJson(String type) {
        // Returns "" both for an unknown type and for a type whose list is missing or empty.
        List<DefaultDataBean> configList = getAdsByType(type);
        String adListJson = "";
        if (null != configList && !configList.isEmpty()) {
            Gson gson = new Gson();
            adListJson = gson.toJson(configList);
        }
        return adListJson;
    }

    public void reload() {
        loadConfig();
    }

    /**
     * 根据类型来获取对应广告列表
     * @param type
     * @return
     */
    private List<DefaultDataBean> getAdsByType(String type) {

        if (!TextUtils.isEmpty(configJson) && null != selfAdBean) {
            return selectAdList(selfAdBean, type);
        }

        return null;
    }


    public String getWelcomeAdsJson() {
        if (!TextUtils.isEmpty(configJson) && null != selfAdBean) {
            List<DefaultDataBean> welcomeList = selfAdBean.getWelcomeRe();
            if (welcomeList != null && welcomeList.size() > 0) {
                // The filtered list is built only on the first call that finds welcome entries,
                // and later calls reuse it.
                if (welcomeAds == null) {
                    welcomeAds = new ArrayList<>();
                    for (int i = 0; i < welcomeList.size(); i++) {
                        DefaultDataBean bean = welcomeList.get(i);
                        String image = bean.getImage();
                        // Relative names get the folder prefix, so "a.png" is checked as
                        // "res/img/xx/g/recommend/a.png"; kept entries have their image rewritten
                        // to that full path.
                        if (!image.startsWith("res/img/xx/g/recommend/")) {
                            image = "res/img/xx/g/recommend/" + image;
                        }
                        if (AssetsUtil.checkFileExist(App.get(), image)) {
                            // Entries whose channel app key equals the running app's packName are
                            // left out.
                            if (!App.get().packName.equals(BusinessAdUtil.getAppKeyWithChannel(bean))) {
                                bean.setImage(image);
                                welcomeAds.add(bean);
                            }
                        }
                    }
                }
                if (welcomeAds != null && !welcomeAds.isEmpty()) {
                    Gson gson = new Gson();
                    return gson.toJson(welcomeAds);
                }
            }
        }
        return "";
    }

    /**
     * 根据广告位id来选择对应的广告位配置
     */
    private List<DefaultDataBean> selectAdList(DefaultSelfAdBean config, String type) {
        List<DefaultDataBean> resultList = null;
        // Only type codes 1, 4, 19 and 2 map to a list; any other code returns null.
        switch (type) {
            case AdConstants.AdTypeCodes.TYPE_1:
                resultList = config.getStartUp();
                break;
            case AdConstants.AdTypeCodes.TYPE_4:
                resultList = config.getWelcomeRe();
                break;
            case AdConstants.AdTypeCodes.TYPE_19:
                resultList = config.getWallad();
                break;
            case AdConstants.AdTypeCodes.TYPE_2:
                resultList = config.getShutDown();
                break;
        }
        return resultList;
    }
}
