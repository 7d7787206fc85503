/*
 * Holds the material of one third-party ad and reports its exposure and clicks as analytics
 * events. The getters turn null fields into empty strings. sendClick and sendExposure serialize
 * the object with Gson and record it under two fixed event ids. They do so only when AppAdManager
 * reports that third-party ad material is being collected.
 */
package com.jalnoren.bean;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.managers.AppAdManager;
import com.google.gson.Gson;

public class MaterialInfoBean {

    private static final String EXPOSURE = "ae4cff57-a82c-4b19-905a-510a192d306c";
    private static final String CLICK = "403d2606-2fb0-4064-bdad-42d27ffa5a86";
    /**
     * 标题
     */
    private String tit;
    /**
     * 描述
     */
    private String des;
    /**
     * 广告logo
     */
    private String logo;

    /**
     * 广告图片
     */
    private String img;

    /**
     * 广告内容类型
     */
    private String adt;

    /**
     * 广告id
     */
    private String aid;

    private String uid;

    /**
     * 广告位
     */
    private String pos;

    public MaterialInfoBean(String tit, String des, String logo, String img, String adt, String aid, String uid, String pos) {
        this.tit = tit;
        this.des = des;
        this.logo = logo;
        this.img = img;
        this.adt = adt;
        this.aid = aid;
        this.uid = uid;
        this.pos = pos;
    }

    /**
     * Every getter maps a null field to "", so callers never see null even though the field itself
     * still holds null.
     */
    public String getAdt() {
        return adt == null ? "" : adt;
    }

    public String getAid() {
        return aid == null ? "" : aid;
    }

    public String getDes() {
        return des == null ? "" : des;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getPos() {
        return pos == null ? "" : pos;
    }

    public String getTit() {
        return tit == null ? "" : tit;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void sendClick() {
        if (!AppAdManager.get().isCollectThirdAdMaterial()) {
            return;
        }
        // Gson reads the fields directly, not the getters, and a default Gson leaves out null
        // fields, so a missing value is absent from the JSON rather than sent as "".
        AiolosAnalytics.get().recordEvent(CLICK, new Gson().toJson(this));
    }


    public void sendExposure() {
        if (!AppAdManager.get().isCollectThirdAdMaterial()) {
            return;
        }
        // Uses the same gate and the same JSON as sendClick; only the event id differs.
        AiolosAnalytics.get().recordEvent(EXPOSURE, new Gson().toJson(this));
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
