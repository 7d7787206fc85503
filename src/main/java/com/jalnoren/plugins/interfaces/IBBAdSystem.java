package com.jalnoren.plugins.interfaces;

/**
 * The ad system plugin (BBAdSystem): keeps the served ad data by type.
 */
public interface IBBAdSystem {
    String getADData(String type);

    void setADData(String type, String data);
}
