package com.obbetia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String DATE = "yyyy-MM-dd";
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** A time in seconds (or milliseconds, when it is that large) as yyyy-MM-dd. */
    public static String parseTimes(long time) {
        if (time < 100000000000L) {
            time *= 1000;
        }
        return getDateStr(new Date(time), DATE);
    }

    public static String parseTimes(String time) {
        try {
            return parseTimes(Long.parseLong(time.trim()));
        } catch (Exception e) {
            return time;
        }
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getDateStr() {
        return getDateStr(new Date(), DATE_TIME);
    }

    public static String getDateStr(Date date) {
        return getDateStr(date, DATE_TIME);
    }

    /** The date in the format; an empty format means yyyy-MM-dd. */
    public static String getDateStr(Date date, String format) {
        return new SimpleDateFormat(format == null || format.isEmpty() ? DATE : format, Locale.getDefault()).format(date);
    }

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        return getDateStr(new Date(), DATE);
    }

    public static Date parseDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 1 when the first date is later, -1 when it is earlier, 0 when equal or unreadable. */
    public static int compare_date(String date1, String date2, String format) {
        Date d1 = parseDate(date1, format), d2 = parseDate(date2, format);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Long.signum(d1.getTime() - d2.getTime());
    }

    /**
     * How long ago a time was: 刚刚, N分钟前, N小时前, N天前, else its date. The time is seconds or
     * milliseconds since 1970, or yyyy-MM-dd HH:mm:ss text; other text is returned as it is.
     */
    public static String timeLogic(String text) {
        long time;
        try {
            time = Long.parseLong(text.trim());
            if (time < 100000000000L) {
                time *= 1000;
            }
        } catch (RuntimeException e) {
            Date d = text == null ? null : parseDate(text, DATE_TIME);
            if (d == null) {
                return text;
            }
            time = d.getTime();
        }
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        return getDateStr(new Date(time), DATE);
    }
}
