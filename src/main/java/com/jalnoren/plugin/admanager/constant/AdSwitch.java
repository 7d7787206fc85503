package com.jalnoren.plugin.admanager.constant;

import com.jalnoren.utils.SpUtil;

/**
 * Reads the switches AdSwitchManager stored from the ad server: "1" is on. Until the server has
 * answered, a switch reads off, except the banner close button (admanager_4), which every
 * non-DuerOS app stores as on anyway.
 */
public class AdSwitch {

    private static boolean isOn(String key) {
        return "1".equals(SpUtil.getString(key, "0"));
    }

    /** Third-party banner. */
    public static boolean isBannerSwitchOn() {
        return isOn(AdConstants.AdStateKeys.BANNER_STATE_KEY);
    }

    /** The banner's own close button. */
    public static boolean isBannerCloseEnabled() {
        return "1".equals(SpUtil.getString(AdConstants.AdStateKeys.ADMANAGER_KEY, "1"));
    }

    /** Type 1, startup (self media). */
    public static boolean isAdType1SwitchOn() {
        return isOn("startup_state");
    }

    /** Type 2, the ad on closing the app. */
    public static boolean isAdType2SwitchOn() {
        return isOn("shutdown_state");
    }

    /** Type 3, infix (interstitial) self media. */
    public static boolean isAdType3SwitchOn() {
        return isOn("infix_state");
    }

    /** Type 4, welcome recommendations. */
    public static boolean isAdType4SwitchOn() {
        return isOn("welcome_re_state");
    }

    /** Type 16, in-game recommendations. */
    public static boolean isAdType16SwitchOn() {
        return isOn("game_re_state");
    }

    /** Type 17, the self-media banner. */
    public static boolean isAdType17SwitchOn() {
        return isOn("banner");
    }

    /** Type 19, the ad wall. */
    public static boolean isAdType19SwitchOn() {
        return isOn("ad_wall_state");
    }

    /** Type 22, video recommendations. */
    public static boolean isAdType22SwitchOn() {
        return isOn("mv_re_state");
    }

    /** Rewarded video. */
    public static boolean isInspireOn() {
        return isOn("inspire_state");
    }

    /** Self-media startup screen. */
    public static boolean isMediaStartUpOn() {
        return isOn("startup_state");
    }
}
