package com.velreren.reportold.util;

import com.velreren.report.utils.DateFormatter;

import java.util.Date;

/** The older log record's name for the log time stamp (see report.utils.DateFormatter). */
public final class DateFormatUtil {
    private DateFormatUtil() {
    }

    public static String format(Date date) {
        return DateFormatter.format(date);
    }
}
