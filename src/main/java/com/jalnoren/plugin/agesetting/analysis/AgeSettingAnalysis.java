/*
 * Reports the age picker's display and confirmation events to AiolosAnalytics, tagging each
 * display as first or repeated.
 */
package com.jalnoren.plugin.agesetting.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.utils.SpUtil;

public class AgeSettingAnalysis {

    //年龄选择页展示
    private static final String AGE_SHOW_DIALOG = "f85cdab7-b997-4b35-9afc-c4cf9db87faf";
    //确认年龄设置
    private static final String AGE_CONFIRM = "cea4e1c9-5d3a-4111-8bc5-a605d79cf0ba";

    private static final String FIRST_DISPLAY = "FIRST_DISPLAY";

    /**
     * 年龄选择页展示
     */
    public static void sendAgeShowDialog() {
        String firstDisplay;
        String firstDisplayStr = SpUtil.getString(FIRST_DISPLAY, "");
        // The FIRST_DISPLAY flag is written on the first display, so only that event is labelled
        // 首次展示 and later ones 重复展示.
        if (TextUtils.isEmpty(firstDisplayStr)) {
            firstDisplay = "首次展示";
            SpUtil.putString(FIRST_DISPLAY,"1");
        } else {
            firstDisplay = "重复展示";
        }
        AiolosAnalytics.get().recordEvent(AGE_SHOW_DIALOG, firstDisplay);
    }

    /**
     * 确认年龄设置
     */
    public static void sendAgeConfirm(String age) {
        // The chosen age is sent as the event value, as the same string shown in the wheel.
        AiolosAnalytics.get().recordEvent(AGE_CONFIRM, age);
    }
}
