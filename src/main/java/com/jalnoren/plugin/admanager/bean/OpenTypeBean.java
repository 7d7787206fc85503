/*
 * Holds the parsed reply of AdApi.requestAdSwitch. Gson fills the private fields by matching their
 * names to the JSON keys, so renaming a field silently stops it being filled, and its getter then
 * returns null. Every switch stays the raw string the server sent, and the getters do no parsing.
 * An absent category or switch is null, so a check written as "1".equals(value) stays correct when
 * it is missing.
 */
package com.jalnoren.plugin.admanager.bean;

/**
 * The ad server's switch reply: status ("1" is success) and the switches by category.
 */
public class OpenTypeBean {
    /**
     * Null when the reply has no status key, so compare with the literal first.
     */
    private String status;
    /**
     * Null when the reply carries no data object; check it before calling any category getter.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each category is its own static nested class, so Gson can create it without an enclosing
     * OpenTypeBean instance.
     */
    public static class DataBean {
        /**
         * One field per JSON category key; a category missing from the reply leaves its field
         * null, so each getter below may return null.
         */
        private AdBean ad;
        private MediaBean media;
        private ThirdAdBean thirdAd;
        private PayBean pay;
        private InspireBean inspire;

        public AdBean getAd() {
            return ad;
        }

        public MediaBean getMedia() {
            return media;
        }

        public ThirdAdBean getThirdAd() {
            return thirdAd;
        }

        public PayBean getPay() {
            return pay;
        }

        public InspireBean getInspire() {
            return inspire;
        }

        /** 直客 (direct-client ad) switches. */
        public static class AdBean {
            /**
             * The switch values are not checked here; any string the server sends, whether "0",
             * "1" or something else, is stored as is.
             */
            private String banner;
            private String startUp;
            private String infix;
            private String parentBanner;
            private String paster;
            private String rest;
            private String unlock;
            private String custom;
            private String shutDown;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getInfix() {
                return infix;
            }

            public String getParentBanner() {
                return parentBanner;
            }

            public String getPaster() {
                return paster;
            }

            public String getRest() {
                return rest;
            }

            public String getUnlock() {
                return unlock;
            }

            public String getCustom() {
                return custom;
            }

            public String getShutDown() {
                return shutDown;
            }
        }

        /** 自媒体 (self media) switches. */
        public static class MediaBean {
            /**
             * Nineteen media switches, all raw strings; a key added on the server needs a matching
             * field here before it can be read.
             */
            private String banner;
            private String startUp;
            private String shutDown;
            private String infix;
            private String welcomeRe;
            private String gameRe;
            private String push;
            private String box;
            private String introduction;
            private String natural;
            private String mvRe;
            /**
             * Gson matches this field to the JSON key exactly, so changing its spelling would stop
             * it being filled.
             */
            private String donwloadType;
            private String pay4Ad;
            private String adWallState;
            private String boxStyle;
            private String storyState;
            private String appState;
            private String accompanyState;
            private String activityInspireState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getShutDown() {
                return shutDown;
            }

            public String getInfix() {
                return infix;
            }

            public String getWelcomeRe() {
                return welcomeRe;
            }

            public String getGameRe() {
                return gameRe;
            }

            public String getPush() {
                return push;
            }

            public String getBox() {
                return box;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getNatural() {
                return natural;
            }

            public String getMvRe() {
                return mvRe;
            }

            public String getDonwloadType() {
                return donwloadType;
            }

            public String getPay4Ad() {
                return pay4Ad;
            }

            public String getAdWallState() {
                return adWallState;
            }

            public String getBoxStyle() {
                return boxStyle;
            }

            public String getStoryState() {
                return storyState;
            }

            public String getAppState() {
                return appState;
            }

            public String getAccompanyState() {
                return accompanyState;
            }

            public String getActivityInspireState() {
                return activityInspireState;
            }
        }

        /** 第三方广告 (third-party ad) switches. */
        public static class ThirdAdBean {
            /**
             * As with the other categories, Gson drops any key the server sends that has no
             * matching field here.
             */
            private String banner;
            private String startUp;
            private String netWork;
            private String collectState;
            /**
             * Kept as a string like every other switch; a caller needing a number must parse it
             * and handle null or non-numeric text, e.g. Integer.parseInt("30").
             */
            private String collectInterval;
            private String closeBannerState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getNetWork() {
                return netWork;
            }

            public String getCollectState() {
                return collectState;
            }

            public String getCollectInterval() {
                return collectInterval;
            }

            public String getCloseBannerState() {
                return closeBannerState;
            }
        }

        /** 支付 (payment) switches. */
        public static class PayBean {
            /**
             * Four payment switches, each a raw string, or null when absent.
             */
            private String vipState;
            private String aliPayState;
            private String bdPayState;
            private String wxPayState;

            public String getVipState() {
                return vipState;
            }

            public String getAliPayState() {
                return aliPayState;
            }

            public String getBdPayState() {
                return bdPayState;
            }

            public String getWxPayState() {
                return wxPayState;
            }
        }

        /** 激励视频 (rewarded video) switch. */
        public static class InspireBean {
            /**
             * The single rewarded-video value; null when the inspire category or its key is
             * missing.
             */
            private String inspireState;

            public String getInspireState() {
                return inspireState;
            }
        }
    }
}
