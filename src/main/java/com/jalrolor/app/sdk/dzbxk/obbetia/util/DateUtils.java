/*
 * Static date helpers built on SimpleDateFormat in the default locale and time zone. Each call
 * creates its own formatter, so no formatter is shared between threads. The parsing helpers catch
 * parse errors and return a fixed fallback instead of throwing: 0 from daysBetween, the current
 * moment from startOfDay and -2 from compareDates.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Desc       ：日期
 */

public class DateUtils {

    /**
     * 格式化时间
     *
     * @return yyyy-MM-dd
     */
    public static String getToday() {
        String reg = "yyyy-MM-dd";
        return new SimpleDateFormat(reg).format(new Date());
    }

    /**
     * 日期格式化
     *
     * @param format 格式化参数
     * @return 按指定格式格式化的当前时间
     */
    public static String formatNow(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * 如果格式化的参数为null，取默认值"yyyy-MM-dd HH:mm:ss"。
     *
     * @param date        日期
     * @param pattern 格式化参数。
     * @return 返回日期字符串
     */
    public static String formatDate(Date date, String pattern) {
        // A null date gives an empty string rather than an exception.
        if (date == null) {
            return "";
        }
        if (pattern == null || "".equals(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 获取2个日期之差
     *
     * @param sDate 起始日期
     * @param eDate 结束日期
     * @return 返回天数差
     */
    public static int daysBetween(String sDate, String eDate) {
        int days = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.setTime(df.parse(sDate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(df.parse(eDate));
            long time2 = cal.getTimeInMillis();
            // Rounding rather than truncating absorbs a daylight-saving shift: a span of 95 hours
            // (one 23-hour day inside) gives 95 / 24 = 3.96, which rounds to 4 days. An end before
            // the start gives a negative count.
            long between_days = Math.round((time2 - time1) / (24.0 * 3600 * 1000));
            // Unparseable input, or a count outside the int range that makes parseInt throw,
            // leaves days at 0.
            days = Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {
        }
        return days;
    }

    /**
     * longTime为特定时间的long值 返回longTime当天的0点的Date对象。 Calendar函数与Date函数的混合使用。
     *
     * @param date 毫秒数
     * @return @Data
     */
    public static Date startOfDay(long date) {

        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startOfDay = null;
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the clock time, giving local
            // midnight of that day; on failure the catch falls back to the current moment.
            startOfDay = sdf.parse(sdf.format(c.getTime()));
        } catch (Exception e) {
            startOfDay = new Date();
        }
        return startOfDay;
    }


    /**
     * 比较 两个时间的大小
     *
     * @param endTime   第一个时间
     * @param startTime 第二个时间
     * @param format    时间的格式  样式 2009-08-09  12:00:00
     * @return 第一个>第二个 返回1  第一个<第二个 返回-1   第一个 等于 第二个 返回 0
     */
    public static int compareDates(String endTime, String startTime, String format) {

        // -2 stays as the result when either string fails to parse against format.
        int compare = -2;
        DateFormat df = new SimpleDateFormat(format);
        try {
            Date date = df.parse(endTime);
            Date date2 = df.parse(startTime);
            if (date.getTime() > date2.getTime()) {
                compare = 1;
            } else if (date.getTime() < date2.getTime()) {
                compare = -1;
            } else if (date.getTime() == date2.getTime()) {
                compare = 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return compare;

    }
}
