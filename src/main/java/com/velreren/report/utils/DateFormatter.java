/*
 * Formats a time as month-day and clock time down to milliseconds in the US locale, with no year.
 */
package com.velreren.report.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    private DateFormatter() {
    }

    /** Like logcat's time stamps: "12-31 23:59:59.999". */
    public static String format(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(date);
    }
}
