/*
 * Holds one ad slot either as Gson reads it from the config reply or as code builds it with the
 * two- or four-argument constructor. The four SerializedName fields carry the server's short keys.
 * Advertiser name, banner type, activity, orientation and extra info are filled in later through
 * setters, and of those only name and banner type can be read back.
 */
package com.jalnoren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One ad slot of the ad server's config: advertiser type (adt), ad format (aid), the
 * advertiser's app id (pos) and unit id (uid), as the server and the SU_* cache name them.
 */
public class AdConfigItemBean {

    /**
     * Gson matches the server key adt here, so the Java field can be renamed but changing the
     * annotation breaks parsing of the config reply.
     */
    @SerializedName("adt")
    private String advertiserType;
    @SerializedName("aid")
    private String adFormat;
    @SerializedName("pos")
    private String adAppId;
    @SerializedName("uid")
    private String adUnitId;
    private String advertiserName;
    /** 0 main banner, 1 secondary (BannerManagerPao) banner. */
    private int bannerType;
    private String activityName;
    private int orientation;
    private String extraInfo;

    /**
     * App id and unit id start as empty strings rather than null, so a slot built this way returns
     * "" from those getters until setAdUnitId changes the unit id.
     */
    public AdConfigItemBean(String advertiserType, String adFormat) {
        this(advertiserType, adFormat, "", "");
    }

    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
