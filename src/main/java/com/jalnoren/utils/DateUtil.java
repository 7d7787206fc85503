/*
 * Formats the current date in the device's time zone; Locale.US keeps the digits ASCII whatever
 * the device language.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Today's date, e.g. "2026-08-01". */
    public static String getCurDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
