package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/**
 * The ad server's config reply: status ("1" is success) and data, whose first entry maps an ad
 * type ("17" banner, "1" startup, "30"/"31" banner pair, "21"/"23" BIAP lists) to its items.
 */
public class AdConfigBean {
    private String status;
    private List<Map<String, List<AdConfigItemBean>>> data;

    public String getStatus() {
        return status;
    }

    public List<Map<String, List<AdConfigItemBean>>> getData() {
        return data;
    }
}
