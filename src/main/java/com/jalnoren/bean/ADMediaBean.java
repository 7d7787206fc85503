package com.jalnoren.bean;

/**
 * One ad of the ad server's list for a type (the game's getADData data): self media or a
 * direct-client ad, what it shows and how it opens.
 */
public class ADMediaBean {
    private String adID;
    private String adType;
    private String mediaType;
    private String mediaAge;
    private String appKey;
    private String oid;
    private String pushId;
    private String openType;
    private String image;
    private String url;

    public String getAdID() {
        return adID;
    }

    public String getAdType() {
        return adType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaAge() {
        return mediaAge;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOid() {
        return oid;
    }

    public String getPushId() {
        return pushId;
    }

    public String getOpenType() {
        return openType;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
