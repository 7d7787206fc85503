/*
 * Keeps one banner per activity on a single shared instance: it picks an ad config whose plugin
 * accepts it, builds the banner view through a plugin or BannerManagerPao, wraps it in an inflated
 * container with optional close and paid-close buttons, and adds that container to the activity's
 * content. Holders live in the banners map, and the view is built before anything is attached.
 * Callbacks made per activity turn ad events into analytics, show counts and close-button
 * visibility. onBannerResume and onBannerPause forward lifecycle calls to the stored banner.
 * Resume also turns the leave time saved by onLeaveApp into a duration, and that leave state is
 * shared by all banners.
 */
package com.jalnoren.plugin.admanager.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.constant.AdConstants;
import com.jalnoren.plugin.admanager.constant.AdLogReporter;
import com.jalnoren.plugin.admanager.constant.AdSwitch;
import com.jalnoren.plugin.admanager.constant.BannerSize;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AnalysisStrUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：Banner管理类
 */
public class BannerManager {

    /**
     * Private so that getInstance is the only way in; the nested holder class creates the instance
     * on first use, and JVM class initialization makes that creation happen once.
     */
    private BannerManager() {
    }

    /**
     * showBanner and addBannerToActivity use activityName as the key, while closeBanner,
     * createVipCloseView and the show/hide button helpers look entries up by activity.toString().
     * The HashMap has no synchronization of its own.
     */
    private Map<String, BannerHolder> banners = new HashMap<>();

    public static BannerManager getInstance() {
        return BannerManager.SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final BannerManager INSTANCE = new BannerManager();
    }

    /**
     * Walks the list in order and returns the first non-null entry whose plugin loads and whose
     * checkBanner returns true. For example, with [A (no plugin), B (check false), C (check true)]
     * the result is C. A null list returns null at once; an empty or all-rejected list logs its
     * size and returns null.
     */
    public AdConfigItemBean pickBannerAd(List<AdConfigItemBean> bannerList) {
        if (bannerList == null) {
            LogUtil.ad("ad list null", 1);
            return null;
        }
        IBanner plugin;
        boolean checkBanner;
        for (AdConfigItemBean bannerData : bannerList) {
            if (bannerData != null) {
                String pluginName = AdvertiserMapper.getPluginName(bannerData.getAdvertiserType());
                plugin = null;
                try {
                    // A lookup failure, including a plugin that is not an IBanner, is swallowed,
                    // and that entry is treated as unavailable.
                    plugin = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
                } catch (Exception e) {

                }
                if (plugin != null) {
                    checkBanner = plugin.checkBanner(bannerData);
                    if (checkBanner) {
                        return bannerData;
                    }
                }
            }
        }
        LogUtil.ad("banner 无对应广告:" + bannerList.size(), 1);
        return null;
    }

    /**
     * The paid close button is added only when a pay plugin exists and payment is switched on.
     * Otherwise null is returned and the holder has no vipCloseButton.
     */
    private TextView addVipCloseButton(ViewGroup container, final int orientation, final Activity activity) {
        TextView vipCloseButton = null;
        // The slot is looked up first but only gets a child when a button was actually created.
        FrameLayout vipCloseLayout = container.findViewById(R.id.admanager_fl_vip_close);
        if (!PayPao.hasPayPlugin()) {
            LogUtil.ad("no show close button:no pay plugin", 1);
        } else {
            if (PayUtil.INSTANCE.isPayOpen()) {
                vipCloseButton = createVipCloseView(orientation, activity);
            } else {
                LogUtil.ad("no show close button: switch off", 1);
            }
        }

        if (vipCloseButton != null) {
            vipCloseLayout.addView(vipCloseButton);
        }
        return vipCloseButton;
    }

    private TextView createVipCloseView(final int orientation, final Activity activity) {
        // If the holder stored under this activity already has a paid-close button, that same view
        // is returned instead of making a second one.
        BannerHolder bannerHolder = banners.get(activity.toString());
        if (bannerHolder != null && bannerHolder.vipCloseButton != null) {
            return bannerHolder.vipCloseButton;
        }
        TextView vipCloseView = new TextView(activity);
        // The button starts hidden. showCloseButtons shows it once the ad reports creation or
        // exposure, so it never appears over an empty slot.
        vipCloseView.setVisibility(View.GONE);
        // Height matches the banner height. By default the button uses the standard close width
        // and a 4dp left margin; on a phone in portrait it uses the narrower width, the vertical
        // icon and no margin, and tablets keep the default look in either orientation.
        int tvHeight = UIUtil.dip2Px(AdConstants.BANNER_HEIGHT_DP);
        int tvWidth = UIUtil.dip2Px(AdConstants.CLOSE_BUTTON_WIDTH_DP);
        UIUtil.drawBackgroundWithId(vipCloseView, R.mipmap.ic_close_ad);
        int tvLeftMargin = UIUtil.dip2Px(4);
        if (isVerticalOrientation(orientation) && !UIUtil.isTablet()) {
            tvWidth = UIUtil.dip2Px(AdConstants.CLOSE_BUTTON_PORTRAIT_WIDTH_DP);
            UIUtil.drawBackgroundWithId(vipCloseView, R.mipmap.ic_close_ad_v);
            tvLeftMargin = 0;
        }
        FrameLayout.LayoutParams frameLayParams = new FrameLayout.LayoutParams(
                tvWidth,
                tvHeight);
        frameLayParams.setMargins(tvLeftMargin, 0, 0, 0);
        vipCloseView.setLayoutParams(frameLayParams);
        vipCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟和aiolos记录关闭广告按钮点击
                UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
                AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
                // The orientation captured when the button was built is passed on, so the verify
                // flow uses the banner's orientation, not the screen's orientation at click time.
                VerifyPao.showVerify(7, 8410, "付费去广告", orientation);
            }
        });
        return vipCloseView;
    }

    /**
     * Returns the layout's close view, wired to close this activity's banner, only when AdSwitch
     * allows it; otherwise it returns null, and the show and hide helpers then skip it.
     */
    private View addCloseButton(ViewGroup container, String activityName) {
        View closeButton = null;
        if (AdSwitch.isBannerCloseEnabled()) {
            closeButton = container.findViewById(R.id.admanager_iv_close);
            LogUtil.ad("banner关闭按钮:开启", 1);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //友盟和aiolos记录关闭广告按钮点击
                    UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                    AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                    closeBanner(activityName);
                }
            });
        } else {
            LogUtil.ad("banner关闭按钮:关闭", 1);
        }
        return closeButton;
    }

    private boolean isVerticalOrientation(int orientation) {
        // 0 follows the app's current screen state, 1 means vertical, and any other value, such as
        // 2, means horizontal.
        return (orientation == 0) ? App.get().isScreenVertical : orientation == 1;
    }

    private View createBannerView(AdConfigItemBean bannerData, String activityName) {
        View bannerView;
        String pluginId = AdvertiserMapper.getPluginName(bannerData.getAdvertiserType());
        // Type 1 banners go through BannerManagerPao, which needs the activity name set on the
        // data; all other types are built by the IBanner plugin mapped from the advertiser type.
        // Either way the callback is bound to activityName.
        if (bannerData.getBannerType() == 1) {
            bannerData.setActivityName(activityName);
            bannerView = BannerManagerPao
                    .INSTANCE
                    .createBannerView(bannerData, createBannerCallback(activityName));
        } else {
            IBanner basePlugin = null;
            try {
                basePlugin = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginId);
            } catch (Exception e) {
                LogUtil.ad("banner show error: plugin error(" + pluginId + ")", 1);
            }
            if (basePlugin == null) {
                LogUtil.ad("banner show error:" + pluginId + "=" + bannerData.getAdvertiserType(), 1);
                AdLogReporter.reportStatus("展示异常(" + pluginId + "=" + bannerData.getAdvertiserType() + ")");
                // A missing plugin is reported with the mapped plugin id and the raw advertiser
                // type, and no view is built.
                return null;
            }
            bannerView = basePlugin.createBannerView(bannerData, createBannerCallback(activityName));
        }
        if (bannerView == null) {
            LogUtil.ad("banner can't create:" + pluginId, 1);
            AdLogReporter.reportStatus("创建失败(" + pluginId + "=" + bannerData.getAdvertiserType() + ")");
        }

        return bannerView;
    }

    /**
     * The activity must still resolve, and the view is built before any container is inflated, so
     * a failure leaves nothing attached and no holder recorded; showBanner can then try again. The
     * holder goes into the map only after the container is added to the activity.
     */
    private void addBannerToActivity(AdConfigItemBean bannerData, int orientation, String activityName) {
        Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            LogUtil.ad("banner show error:activity error", 1);
            AdLogReporter.reportStatus("展示异常(activity error)");
            return;
        }
        BannerHolder bannerHolder = new BannerHolder();
        View bannerView = createBannerView(bannerData, activityName);
        if (bannerView == null) {
            LogUtil.ad("banner show error:adview is Empty", 1);
            return;
        }
        // Views that are not BaseBanner leave holder.banner null, so onBannerResume and
        // onBannerPause do nothing for them.
        if (bannerView instanceof BaseBanner) {
            bannerHolder.banner = (BaseBanner) bannerView;
            bannerHolder.banner.setActivityName(activityName);
        }
        // The Dueros app build uses its own container layout; both layouts must provide the
        // content, close and paid-close ids looked up below.
        if (ApkUtil.isDuerosApp()) {
            bannerHolder.container = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_for_dueros, null);
        } else {
            bannerHolder.container = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner, null);
        }
        RelativeLayout bannerContainer = bannerHolder.container
                .findViewById(R.id.admanager_fl_content);

        bannerContainer.addView(bannerView);
        bannerHolder.closeImage = addCloseButton(bannerHolder.container, activityName);
        bannerHolder.vipCloseButton = addVipCloseButton(bannerHolder.container, orientation, activity);
        bannerHolder.container.bringToFront();
        // For example, orientation 1 on a phone gives PHONE_PORTRAIT_SIZE, and on a tablet gives
        // STANDARD_SIZE.
        int bannerSize = getBannerSizeForOrientation(orientation);
        activity.addContentView(bannerHolder.container, BannerSize.getLayoutParams(bannerSize));

        banners.put(activityName, bannerHolder);
        AdLogReporter.reportStatus("展示调用成功");
    }

    /**
     * Groups what one activity's banner needs for later lifecycle calls and teardown; closeImage
     * and vipCloseButton stay null when their switches are off.
     */
    class BannerHolder {
        BaseBanner banner;
        RelativeLayout container;
        View closeImage;
        TextView vipCloseButton;
    }

    /**
     * Each callback captures activityName, so its events always reach that activity's holder,
     * whichever banner instance fires them.
     */
    private IBannerCallback createBannerCallback(final String activityName) {
        return new IBannerCallback() {

            private static final String WEBVIEW_BANNER_CLICK_EVENT = "457820ae-0a37-4df5-ba2e-9449b5a60968";
            private static final String WEBVIEW_BANNER_EXPOSURE_EVENT = "e3843365-62ca-44e5-a2f7-56c1efacabde";

            @Override
            public void onCreate(String formatAndIdStr) {
                LogUtil.ad("banner onCreate:" + formatAndIdStr, 2);
                UmengAnalytics.get().sendEvent("B40747BD4C6A494184D36EA01965ECBC", formatAndIdStr, true);
                // onCreate and onExposure both count a show, report it and reveal the buttons, so
                // a banner that fires both adds two to showCount.
                recordShow(formatAndIdStr);
                showCloseButtons(activityName);
                AdLogReporter.reportShow(formatAndIdStr);
            }

            @Override
            public void onLeaveApp(String formatAndIdStr) {
                LogUtil.ad("banner onLeaveApp:" + formatAndIdStr, 2);
                UmengAnalytics.get().sendEvent("2F69297A5EB448D6098785C5E3B21EEE", formatAndIdStr, true);
                // The leave time is kept in whole seconds, and onBannerResume turns it into a
                // duration.
                lastLeaveTime = System.currentTimeMillis() / 1000;
                leaveAdFormatAndId = formatAndIdStr;
            }

            @Override
            public void onExposure(String formatAndIdStr) {
                LogUtil.ad("banner onExposure:" + formatAndIdStr + ";" + activityName, 2);
                UmengAnalytics.get().sendEvent("3926B044BE827306583B48073651E7A4", formatAndIdStr, true);
                //记录曝光
                AdLogReporter.reportShow(formatAndIdStr);
                //显示关闭按钮
                showCloseButtons(activityName);
                //记录曝光成功次数
                recordShow(formatAndIdStr);

                //友盟和aiolos记录WebView中Banner曝光
                if (!formatAndIdStr.equals("bannerB") && activityName.contains("WebViewActivity")) {
                    UmengAnalytics.get().sendEvent(WEBVIEW_BANNER_EXPOSURE_EVENT, "Banner");
                    AiolosAnalytics.get().recordEvent(WEBVIEW_BANNER_EXPOSURE_EVENT, "Banner");
                }
            }

            @Override
            public void onClick(String formatAndIdStr) {
                // An empty id skips logging and analytics, but the CLICK_BANNER post below is made
                // for every click.
                if (!TextUtils.isEmpty(formatAndIdStr)) {
                    LogUtil.ad("banner onClick:" + formatAndIdStr, 2);
                    UmengAnalytics.get().sendEvent("473265EA7578AE86D5C4102D9DFB5473", formatAndIdStr, true);

                    //友盟和aiolos记录WebView中Banner点击
                    if (!formatAndIdStr.equals("bannerB") && activityName.contains("WebViewActivity")) {
                        UmengAnalytics.get().sendEvent(WEBVIEW_BANNER_CLICK_EVENT, "Banner");
                        AiolosAnalytics.get().recordEvent(WEBVIEW_BANNER_CLICK_EVENT, "Banner");
                    }
                }
                RxBus.get().post("CLICK_BANNER", activityName);
            }

            @Override
            public void onDismiss(String formatAndIdStr) {
                LogUtil.ad("banner onDismiss:" + formatAndIdStr, 2);
                // Dismissal only hides the buttons; the container stays attached and the holder
                // stays in the map, so showBanner will still refuse a second banner.
                hideCloseButtons(activityName);
            }

            @Override
            public void onError(String formatAndIdStr, String message) {
                LogUtil.ad("banner onError:" + formatAndIdStr + " = " + message, 2);
                UmengAnalytics.get().sendEventWithMap(
                        "5AF0FDAD6B662F83584E89791B391B4C",
                        formatAndIdStr,
                        message,
                        true);
                AdLogReporter.reportError(formatAndIdStr, message);
            }

            @Override
            public void onErrorDG(String error) {
                LogUtil.ad("banner onError: dg = " + error, 2);
            }

            @Override
            public void onExposureDG() {
                LogUtil.ad("banner onExposureDG", 2);
                showCloseButtons(activityName);
            }

            @Override
            public void onRequest(String formatAndIdStr) {
                UmengAnalytics.get().sendEvent("D7FE6AF07740AD3C39DAC493D2860B8B", formatAndIdStr, true);
            }
        };
    }

    /**
     * Forwards resume to this activity's BaseBanner, then settles any pending leave, whichever
     * activity it came from. For example, leaving at second 1000 and resuming at 1065 gives a
     * duration of 65, which is formatted and sent with the left ad's id. A duration of 0 (same
     * second) sends nothing, but the leave state is cleared either way, so only the first resume
     * after a leave reports.
     */
    public void onBannerResume(String activityName) {
        if (banners != null && banners.size() > 0) {
            BannerHolder bannerHolder = banners.get(activityName);
            if (bannerHolder != null && bannerHolder.banner != null) {
                bannerHolder.banner.onResume();
            }
        }

        if (lastLeaveTime > 0) {
            long duration = System.currentTimeMillis() / 1000 - lastLeaveTime;
            if (duration > 0) {
                String durationText = AnalysisStrUtil.getDuration4Analytics(duration);
                if (!TextUtils.isEmpty(durationText) && !TextUtils.isEmpty(leaveAdFormatAndId)) {
                    UmengAnalytics.get().sendEventWithMap("F322432A3C275B6CAC776F1409947B36", leaveAdFormatAndId, durationText, true);
                }
            }
            lastLeaveTime = -1;
            leaveAdFormatAndId = null;
        }
    }

    /**
     * Only forwards pause; leave timing is driven by onLeaveApp, not by pause.
     */
    public void onBannerPause(String activityName) {
        if (banners != null && banners.size() > 0) {
            BannerHolder bannerHolder = banners.get(activityName);
            if (bannerHolder != null && bannerHolder.banner != null) {
                bannerHolder.banner.onPause();
            }
        }
    }

    /**
     * Removes the holder right away on the calling thread, so later lookups see no banner, then
     * tears the views down in a task posted through UIUtil. The container is emptied and set GONE
     * but stays in the activity's view tree.
     */
    public void closeBanner(final String activityName) {
        Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            return;
        }
        final BannerHolder removed = banners.remove(activity.toString());
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                hideCloseButtons(activityName);
                if (removed != null && removed.container != null) {
                    removed.container.setVisibility(View.GONE);
                    removed.container.removeAllViews();
                    removed.container.destroyDrawingCache();
                }
            }
        });
    }

    public void closeAllBanners() {
        // Runs on the current activity's UI thread. It empties and hides every stored container,
        // then clears the map, so each activity can show a new banner afterwards.
        App.get().getCurAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banners.size() > 0) {
                    for (final BannerHolder value : banners.values()) {
                        if (value != null) {
                            value.container.setVisibility(View.GONE);
                            value.container.removeAllViews();
                            value.container.destroyDrawingCache();
                        }
                    }
                    banners.clear();
                }
            }
        });
    }

    /**
     * Seconds since the epoch at the last onLeaveApp; -1 means no leave is pending.
     */
    private long lastLeaveTime = -1;
    private String leaveAdFormatAndId = null;
    /**
     * Counts shows since the process started; it is not read back from storage.
     */
    private int showCount = 0;

    /**
     * Stores the running count as text together with the last id; for example, the third show
     * writes "3".
     */
    private void recordShow(String formatAndIdStr) {
        showCount++;
        //记录最近展示情况
        SpUtil.putString("SDK_BANNER_SHOW_TIME", showCount + "");
        SpUtil.putString("SDK_BANNER_SHOW_NAME", formatAndIdStr);
    }

    /**
     * Each call that finds a button sends a show event for it again, so repeated exposure
     * callbacks produce repeated events. Nothing happens when the activity no longer resolves.
     */
    private void showCloseButtons(String activityName) {
        Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            return;
        }
        BannerHolder bannerHolder = banners.get(activity.toString());
        if (bannerHolder != null) {
            if (bannerHolder.closeImage != null) {
                UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "show");
                AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "show");
                bannerHolder.closeImage.setVisibility(View.VISIBLE);
            }
            if (bannerHolder.vipCloseButton != null) {
                UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
                AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
                bannerHolder.vipCloseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideCloseButtons(String activityName) {
        Activity activity = App.get().getActivityByString(activityName);
        if (activity == null) {
            return;
        }
        BannerHolder bannerHolder = banners.get(activity.toString());

        if (bannerHolder == null) {
            return;
        }

        if (bannerHolder.closeImage != null) {
            bannerHolder.closeImage.setVisibility(View.GONE);
        }
        if (bannerHolder.vipCloseButton != null) {
            bannerHolder.vipCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * The orientation is stored on the data before the duplicate check. An existing holder under
     * activityName blocks a second banner until the entry is removed.
     */
    public void showBanner(AdConfigItemBean bannerData, int orientation, String activityName) {
        if (bannerData == null) {
            LogUtil.ad("banner show error:data error", 1);
            AdLogReporter.reportStatus("展示异常(数据异常)");
            return;
        }
        bannerData.setOrientation(orientation);
        LogUtil.ad("banner show:" + bannerData.getAdvertiserType() + " " + bannerData.getAdFormat(), 1);
        BannerHolder bannerHolder = banners.get(activityName);
        if (bannerHolder != null) {
            LogUtil.ad("banner show error:added", 1);
            return;
        }
        addBannerToActivity(bannerData, orientation, activityName);
    }

    private boolean isBannerSizeAllowed(int orientation) {
        if (orientation == 2) {
            return true;
        } else if (orientation == 0) {
            return !App.get().isScreenVertical;
        }
        return false;
    }

    /**
     * Portrait uses getPortraitBannerSize and landscape uses the standard size.
     */
    private int getBannerSize() {
        if (App.get().isScreenVertical) {
            return getPortraitBannerSize();
        } else {
            return getLandscapeBannerSize();
        }
    }

    private int getLandscapeBannerSize() {
        return BannerSize.STANDARD_SIZE;
    }

    private int getPortraitBannerSize() {
        if (UIUtil.isTablet()) {
            return BannerSize.STANDARD_SIZE;
        } else {
            return BannerSize.PHONE_PORTRAIT_SIZE;
        }
    }

    /**
     * 2 gives the landscape size and 1 the portrait size; any other value, including 0, follows
     * the current screen through getBannerSize.
     */
    private int getBannerSizeForOrientation(int orientation) {
        if (orientation == 2) {
            return getLandscapeBannerSize();
        } else if (orientation == 1) {
            return getPortraitBannerSize();
        }

        return getBannerSize();
    }

    /**
     * Same first-match walk as pickBannerAd, using IOpenScreen.checkOpenScreen; lookup failures
     * are swallowed.
     */
    public AdConfigItemBean pickOpenScreenAd(List<AdConfigItemBean> adList) {
        if (adList == null) {
            LogUtil.ad("ad list null", 1);
            return null;
        }
        for (AdConfigItemBean adItem : adList) {
            if (adItem != null) {
                String pluginName = AdvertiserMapper.getPluginName(adItem.getAdvertiserType());
                IOpenScreen plugin = null;
                try {
                    plugin = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
                } catch (Exception e) {

                }
                if (plugin != null && plugin.checkOpenScreen(adItem)) {
                    return adItem;
                }
            }
        }
        LogUtil.ad("开屏 无对应广告:" + adList.size(), 1);
        return null;
    }

    /**
     * The second list is required and supplies the returned entry. If the first list also yields
     * an entry, that entry is saved as Gson JSON in the result's extraInfo. For example, list2
     * gives X and list1 gives Y, so X is returned with extraInfo set to the JSON of Y; if list1
     * gives nothing, X is returned without it.
     */
    public AdConfigItemBean pickBannerPair(List<AdConfigItemBean> bannerList, List<AdConfigItemBean> bannerList2) {
        if (bannerList2 == null || bannerList2.isEmpty()) {
            LogUtil.ad("bannerB2 list is null", 1);
            return null;
        }
        AdConfigItemBean bannerData = pickBannerBean(bannerList2);

        if (bannerData != null) {
            if (bannerList != null && !bannerList.isEmpty()) {
                AdConfigItemBean adConfigItemBean = pickBannerBean(bannerList);
                if (adConfigItemBean != null) {
                    bannerData.setExtraInfo(new Gson().toJson(adConfigItemBean));
                }
            }
        }
        return bannerData;
    }

    /**
     * Both lists are checked with checkBannerB here, not checkBanner. Returns the first accepted
     * entry or null; lookup failures are printed and skipped.
     */
    private AdConfigItemBean pickBannerBean(List<AdConfigItemBean> bannerList2) {
        for (AdConfigItemBean adConfig : bannerList2) {
            if (adConfig != null) {
                String pluginName = AdvertiserMapper.getPluginName(adConfig.getAdvertiserType());
                IBannerV2 plugin = null;
                try {
                    plugin = (IBannerV2) PluginUtil.INSTANCE.getPluginWithoutCheck(pluginName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (plugin != null && plugin.checkBannerB(adConfig)) {
                    return adConfig;
                }
            }
        }
        return null;
    }
}
