package com.jalnoren.bean;

import java.util.List;

/**
 * 打开/下载/安装一个应用所需的信息，由游戏传来的 JSON 解析而来。
 */
public class OpenAppBean {
    /** The app's package name. */
    public String appKey;
    /** The position the request comes from, e.g. "33" for the recommend slot. */
    public String type;
    /** The apk's download address. */
    public String url;
    /** Where the apk is saved: a path, or a file name inside the app's apk folder. */
    public String dlPath;
    /** The launch parameters handed to a super app's child app. */
    public String superAppJumpParams;
    /** Open the market even when the network is mobile data. */
    public boolean isNetUseTrafficToOpenMarket;
    /** The analytics events reported once the request is carried out. */
    public List<AnalysisBean> analysisBeanList;

    /** One analytics event: its id and one attribute. */
    public static class AnalysisBean {
        public String eventId;
        public String key;
        public String value;

        public AnalysisBean(String eventId, String key, String value) {
            this.eventId = eventId;
            this.key = key;
            this.value = value;
        }
    }
}
