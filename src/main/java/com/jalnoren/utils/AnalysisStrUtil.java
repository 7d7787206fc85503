package com.jalnoren.utils;

/**
 * Turns values into the range labels that analytics events carry.
 */
public class AnalysisStrUtil {
    /** The range a duration in seconds falls in, e.g. 45 gives "31-60秒"; "" for none. */
    public static String getDuration4Analytics(long seconds) {
        if (seconds <= 0) return "";
        if (seconds <= 5) return "1-5秒";
        if (seconds <= 10) return "6-10秒";
        if (seconds <= 30) return "11-30秒";
        if (seconds <= 60) return "31-60秒";
        if (seconds <= 180) return "1-3分钟";
        if (seconds <= 600) return "3-10分钟";
        return "10分钟以上";
    }
}
