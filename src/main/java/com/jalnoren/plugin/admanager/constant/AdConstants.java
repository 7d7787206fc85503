/*
 * Groups the constants the ad plugin shares: banner and close-button sizes in dp, an app key,
 * storage keys for ad state, and numeric codes held as strings for ad results, ad sources and ad
 * placement types. Fields declared in the interfaces are implicitly public static final.
 * AdTypeCodes is a class, so it spells these modifiers out.
 */
package com.jalnoren.plugin.admanager.constant;

/**
 * @desc : 广告常量配置
 */
public interface AdConstants {

    int BANNER_WIDTH_DP = 320;
    int BANNER_HEIGHT_DP = 50;
    int CLOSE_BUTTON_PORTRAIT_WIDTH_DP = 43;
    int CLOSE_BUTTON_WIDTH_DP = 59;

    interface AppKeys {
        String APP_KEY = "YOUR_APP_KEY";
    }

    interface AdStateKeys {
        String NETWORK_STATE_KEY = "thirdad_network_state";
        String STARTUP_STATE_KEY = "thirdad_startup_state";
        String BANNER_STATE_KEY = "thirdad_banner_state";
        String ADMANAGER_KEY = "admanager_4";
        String COLLECT_STATE_KEY = "thirdad_collect_state";
        String COLLECT_INTERVAL_KEY = "thirdad_collect_interval";
    }

    interface AdCodes {
        String CODE_0 = "0";
        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";
        String CODE_7 = "7";
        String CODE_8 = "8";
        String CODE_9 = "9";
        String CODE_10 = "10";
        String CODE_11 = "11";
        String CODE_12 = "12";
        String CODE_13 = "13";
        String CODE_14 = "14";
        String CODE_15 = "15";
        String CODE_16 = "16";
        String CODE_17 = "17";
        String CODE_18 = "18";
        String CODE_99 = "99";
    }

    interface AdSourceCodes {
        String SOURCE_1 = "1";
        String SOURCE_2 = "2";
        String SOURCE_4 = "4";
        String SOURCE_5 = "5";
        String SOURCE_7 = "7";
    }

    /**
     * These values must stay compile-time constants because AdConfigManager uses TYPE_1, TYPE_4,
     * TYPE_19 and TYPE_2 as switch case labels, and computed values would not compile there.
     */
    class AdTypeCodes {
        public static final String TYPE_1 = "1";//启动屏
        public static final String TYPE_2 = "2";//关闭应用广告
        public static final String TYPE_3 = "3";
        public static final String TYPE_4 = "4";//欢迎页
        public static final String TYPE_5 = "5";
        public static final String TYPE_6 = "6";
        public static final String TYPE_7 = "7";
        public static final String TYPE_16 = "16";
        public static final String TYPE_8 = "8";
        public static final String TYPE_17 = "17";
        public static final String TYPE_18 = "18";
        public static final String TYPE_9 = "9";
        public static final String TYPE_10 = "10";
        public static final String TYPE_11 = "11";
        public static final String TYPE_12 = "12";
        public static final String TYPE_14 = "14";
        /**
         * TYPE_19 selects the wall ad list in AdConfigManager.
         */
        public static final String TYPE_19 = "19";

        public static final String TYPE_21 = "21";
        public static final String TYPE_22 = "22";
        public static final String TYPE_23 = "23";
    }


}
