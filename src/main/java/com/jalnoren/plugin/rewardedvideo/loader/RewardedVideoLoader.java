/*
 * Runs a waterfall over a configured list of rewarded-video entries: loadNext requests the entry
 * at currentIndex through its plugin, and any invalid entry or reported load failure advances to
 * the next until the list runs out. The loader is itself the callback passed to each plugin's
 * initRv, so plugin events come back to loadFailure, loadSuccess, sendShow and sendClose.
 * findLoadedAd looks through the entries requested so far for one that is ready, and restarts the
 * waterfall when none is and loading is idle. Readiness is cached in rewardReady by tasks posted
 * through UIUtil, so reads can lag behind.
 */
package com.jalnoren.plugin.rewardedvideo.loader;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugin.rewardedvideo.R;
import com.jalnoren.plugin.rewardedvideo.analytics.RewardedVideoAnalytics;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 处理激励视频广告相关操作。
 */
public class RewardedVideoLoader implements IRewardedVideo.Callback {
    /**
     * Created on the first getInstance call; PluginRewardedVideo and every plugin callback go
     * through this one object.
     */
    private static RewardedVideoLoader instance;
    /**
     * Stored by reference from setAdList; when it is null or empty, loadNext and findLoadedAd
     * return early.
     */
    private List<AdConfigItemBean> adList;
    /** 正在依次加载广告 */
    private static final int STATE_LOADING = 0;
    /** 未在加载（已加载成功或已遍历完） */
    private static final int STATE_IDLE = 1;
    /**
     * Entry being requested. -1 marks an exhausted pass or a pending restart, and loadNext turns
     * any negative value into 0. Example: three entries that all fail move it 0, 1, 2, 3, and 3 >=
     * size sets it to -1.
     */
    private int currentIndex = 0;
    private int loadState = STATE_IDLE;
    /**
     * Written only by posted tasks that run findLoadedAd; isLoaded returns it before its own
     * refresh runs.
     */
    private boolean rewardReady = false;

    private RewardedVideoLoader() {
    }

    public static RewardedVideoLoader getInstance() {
        if (instance == null) {
            synchronized (RewardedVideoLoader.class) {
                if (instance == null) {
                    instance = new RewardedVideoLoader();
                }
            }
        }
        return instance;
    }

    public void loadNext() {
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (!hasAds()) {
            return;
        }

        if (currentIndex >= adList.size()) {
            // 无更多广告可加载
            loadState = STATE_IDLE;
            currentIndex = -1;
            LogUtil.biapLog("rv 广告标识越界");
            return;
        }

        // Marked loading before validation. Invalid entries recurse through loadNextAfterFailure,
        // so a run of bad entries is walked in one call until a plugin is asked or the end sets
        // idle.
        loadState = STATE_LOADING;
        AdConfigItemBean adInfo = adList.get(currentIndex);
        String adType = adInfo.getAdvertiserType();
        String adName = adInfo.getAdvertiserName();
        String adAppKey = adInfo.getAdAppId();
        String adUnitKey = adInfo.getAdUnitId();
        String adFormat = adInfo.getAdFormat();
        LogUtil.biapLog("rv start " + new Gson().toJson(adInfo));
        if (TextUtils.isEmpty(adType)) {
            // 广告类型为空
            loadNextAfterFailure("adtype null");
            return;
        }
        if (TextUtils.isEmpty(adName)) {
            // 无广告名称
            loadNextAfterFailure("name null");
            return;
        }

        // Looked up by advertiser name; a missing plugin or a failed checkRv is treated like a
        // load failure.
        final IRewardedVideo plugin = (IRewardedVideo) PluginUtil.INSTANCE.getPlugin(adName);
        if (plugin == null || !plugin.checkRv()) {
            // 插件不可用
            loadNextAfterFailure(adName + " 插件为空");
            return;
        }
        // initRv runs on the UI thread with adFormat as its type, which PluginIronSource, for
        // example, accepts only as "4". currentIndex is read when the task runs, so the
        // first-request record depends on its value at that time.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                plugin.initRv(RewardedVideoLoader.this, adFormat, adAppKey, adUnitKey);
                if (currentIndex == 0) {
                    RewardedVideoAnalytics.recordFirstRequest(adName, adUnitKey);
                }
                RewardedVideoAnalytics.recordRequest(adName, adUnitKey);
            }
        });
    }

    private boolean hasAds() {
        return adList != null && adList.size() > 0;
    }

    /**
     * 查询可用广告
     *
     * @return AdConfigItemBean | null
     */
    public AdConfigItemBean findLoadedAd() {
        if (!hasAds()) {
            LogUtil.inter("广告数据为空");
            return null;
        }
        for (int i = 0; i <= currentIndex; i++) {
            if (i >= adList.size()) {
                break;
            }

            AdConfigItemBean adItem = adList.get(i);
            String adName = adItem.getAdvertiserName();
            if (TextUtils.isEmpty(adName)) {
                continue;
            }

            String adUnitKey = adItem.getAdUnitId();
            final IRewardedVideo plugin = (IRewardedVideo) PluginUtil.INSTANCE.getPlugin(adName);
            if (plugin != null && plugin.isRvLoaded(adUnitKey)) {
                return adItem;
            }
        }

        // Nothing is ready and no pass is running: -1 makes loadNext start again from entry 0.
        if (loadState == STATE_IDLE) {
            currentIndex = -1;
            loadNext();
        }

        return null;
    }

    /**
     * 触发广告可用状态刷新，返回上次刷新的结果
     */
    public boolean isLoaded() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                rewardReady = findLoadedAd() != null;
            }
        });
        LogUtil.biapLog("rv isLoaded " + rewardReady);
        return rewardReady;
    }

    @Override
    public void loadFailure(String sdkName, String id, String msg) {
        RewardedVideoAnalytics.recordLoadFailure(sdkName, id, msg);
        LogUtil.biapLog("rv loadFailure " + sdkName + " " + msg);
        loadNextAfterFailure(msg);
    }

    @Override
    public void loadSuccess(String sdkName, String id) {
        isLoaded();
        loadState = STATE_IDLE;
        RewardedVideoAnalytics.recordLoadSuccess(sdkName, id);
        LogUtil.biapLog("rv loadSuccess " + sdkName);
    }

    /**
     * Runs as a posted task. Without a network it only shows a toast; otherwise it shows the first
     * ready entry through its plugin, or a please-wait toast when none is ready, and findLoadedAd
     * may then have restarted loading.
     */
    public void showAd() {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort(App.get().getString(R.string.no_network));
                    return;
                }
                AdConfigItemBean adInfo = findLoadedAd();
                if (adInfo != null) {
                    IRewardedVideo plugin = (IRewardedVideo) PluginUtil.INSTANCE.getPlugin(adInfo.getAdvertiserName());
                    if (plugin != null) {
                        plugin.showRv(adInfo.getAdUnitId());
                        return;
                    }
                }
                ToastUtil.showToastShort(App.get().getString(R.string.loading_please_wait));
            }
        });

    }

    @Override
    public void sendCancelAd(String sdkName, String id) {
        RewardedVideoAnalytics.recordCancel(sdkName, id);
        LogUtil.biapLog("rv sendCancelAd " + sdkName);
    }

    @Override
    public void sendClick(String sdkName, String id) {
        RewardedVideoAnalytics.recordClick(sdkName, id);
        LogUtil.biapLog("rv sendClick " + sdkName);
    }

    @Override
    public void sendClose(String sdkName, String id, boolean isSuccess) {
        GameCallbackManager.gameCallback("REWARD_INCENTIVE_VIDEO_BACK", "TYPE", isSuccess ? "1" : "0");
        GameCallbackManager.gameCallback("REWARD_CALLBACK_CLOSE_NAME");
        if (!isSuccess) {
            ToastUtil.showToastShort(App.get().getString(R.string.rewarding_fails));
        }
        RewardedVideoAnalytics.recordClose(sdkName, id, isSuccess);
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // After every close, the cache is refreshed and loading restarts from the first
                // entry, once: an idle loader with nothing ready was restarted by findLoadedAd.
                boolean idle = loadState == STATE_IDLE;
                rewardReady = findLoadedAd() != null;
                if (rewardReady || !idle) {
                    currentIndex = -1;
                    loadNext();
                }
            }
        });
        LogUtil.biapLog("rv sendClose " + sdkName + " " + isSuccess);
    }

    @Override
    public void sendShow(String sdkName, String id) {
        GameCallbackManager.gameCallback("REWARD_START_PLAY_VIDEO");
        RewardedVideoAnalytics.recordShow(sdkName, id);
        LogUtil.biapLog("rv sendShow " + sdkName);
    }

    /**
     * Does not reset currentIndex or loadState, so a new list is read from the current index
     * onward.
     */
    public void setAdList(List<AdConfigItemBean> adList) {
        this.adList = adList;
    }

    /**
     * Skips the current entry; the chain ends once a plugin is asked or the index reaches the list
     * size.
     */
    private void loadNextAfterFailure(String failedMsg) {
        currentIndex++;
        LogUtil.biapLog("rv initNext " + currentIndex + " " + failedMsg);
        loadNext();
    }

    public List<AdConfigItemBean> getAdList() {
        return adList;
    }

}
