package com.jalnoren.bean;

import java.util.Map;

/**
 * One local default ad (assets res/android_*.json): its image, the app it points at (appKey,
 * per channel in channelKeys when that differs) and its name.
 */
public class DefaultDataBean {
    private String image;
    private String appKey;
    private String name;
    private Map<String, String> channelKeys;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getChannelKeys() {
        return channelKeys;
    }
}
