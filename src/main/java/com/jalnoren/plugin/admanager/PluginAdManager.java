/*
 * Connects the plugin lifecycle and the IAdManager calls to the ad singletons. onCreate reloads
 * the local config and then initialises the request manager. Resume and pause of the main activity
 * go to the banner under that activity's toString as its name. The other methods delegate in one
 * line each: switches to AdSwitch, the network check to BusinessAdUtil, banner showing and startup
 * ads to AdRequestManager, and banner closing to BannerManager.
 */
package com.jalnoren.plugin.admanager;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugin.admanager.banner.BannerManager;
import com.jalnoren.plugin.admanager.config.AdConfigManager;
import com.jalnoren.plugin.admanager.config.AdRequestManager;
import com.jalnoren.plugin.admanager.constant.AdSwitch;
import com.jalnoren.plugins.interfaces.IAdManager;
import com.jalnoren.utils.BusinessAdUtil;

/**
 * The AdManager plugin: at start loads the local default ads and starts the ad requests; passes
 * the main activity's resume and pause to its banner; answers AdManagerPao from the stored
 * switches and the ad managers.
 */
public class PluginAdManager extends BasePlugin implements IAdManager {

    @Override
    public void onCreate() {
        // On every create, the config reload runs before the request manager's init.
        AdConfigManager.getInstance().reload();
        AdRequestManager.getInstance().init();
    }

    @Override
    public void onResume() {
        // Nothing is forwarded while App has no main activity; onPause keys the banner by the same
        // toString form.
        Activity main = App.get().mainActivity;
        if (main != null) onBannerResume(main.toString());
    }

    @Override
    public void onPause() {
        Activity main = App.get().mainActivity;
        if (main != null) onBannerPause(main.toString());
    }

    @Override
    public boolean isInspireOpen() {
        return AdSwitch.isInspireOn();
    }

    @Override
    public boolean isMediaStartUpOpen() {
        return AdSwitch.isMediaStartUpOn();
    }

    @Override
    public boolean isRightNet4ThirdAd() {
        return BusinessAdUtil.isRightNet4ThirdAd();
    }

    @Override
    public boolean isThirdBannerOpen() {
        return AdSwitch.isBannerSwitchOn();
    }

    @Override
    public void requestAdList(String type) {
        AdRequestManager.getInstance().requestAdList(type);
    }

    @Override
    public String getDefaultData(String kind) {
        // kind picks which local default ad list is returned, as JSON text.
        return AdConfigManager.getInstance().getAdListJson(kind);
    }

    @Override
    public boolean showBanner(int orientation, String activityName) {
        return AdRequestManager.getInstance().showBanner(orientation, activityName);
    }

    @Override
    public void closeBanner(String activityName) {
        // Closing goes straight to BannerManager, whereas showing goes through AdRequestManager.
        BannerManager.getInstance().closeBanner(activityName);
    }

    @Override
    public void closeAllBanners() {
        BannerManager.getInstance().closeAllBanners();
    }

    private void onBannerResume(String activityName) {
        AdRequestManager.getInstance().onBannerResume(activityName);
    }

    private void onBannerPause(String activityName) {
        AdRequestManager.getInstance().onBannerPause(activityName);
    }

    @Override
    public boolean canShowStartupAd() {
        return AdRequestManager.getInstance().canShowStartupAd();
    }

    @Override
    public void showBannerInView(ViewGroup container, IShowOpenScreenCallback callback) {
        AdRequestManager.getInstance().showBannerInView(container, callback);
    }
}
