package com.jalnoren.plugin.admanager.bean;

import java.util.List;

/**
 * The ad server's ip location reply: status and five parts (country, province, city, district,
 * carrier).
 */
public class IpBean {
    private String status;
    private List<String> data;

    public String getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
