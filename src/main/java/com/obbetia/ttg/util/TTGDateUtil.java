/*
 * Converts between dates, millisecond timestamps and formatted strings in the GMT+08:00 zone. It
 * also maps Chinese range labels (today, yesterday, this week, month, season, year, all) to start
 * and end pairs, and back again. transformDate picks a range for each label using helpers that
 * find the first and last day of a week, month, season or year. Those helpers take day boundaries
 * from transformDayZero and transformDayLast, which format a date as yyyy-MM-dd and parse it back
 * with a fixed time appended. dateTransformString tries the labels in order and returns the first
 * whose range holds both timestamps.
 */
package com.obbetia.ttg.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 对日期进行转换，格式化等操作
 */
public class TTGDateUtil {

    /**
     * 今天
     */
    public final static String TODAY = "今天";
    /**
     * 本周
     */
    public final static String THIS_WEEK = "本周";
    /**
     * 本月
     */
    public final static String THIS_MONTH = "本月";
    /**
     * 本季
     */
    public final static String THIS_SEASON = "本季";
    /**
     * 本年
     */
    public final static String THIS_YEAR = "本年";
    /**
     * 全部
     */
    public final static String ALL = "全部";

    /**
     * 昨天
     */
    public final static String YESTERDAY = "昨天";

    /**
     * 根据日期格式返回当前日期
     * @param formatString 日期格式
     */
    public static String getCurrentDate(String formatString) {
        // A null or empty format falls back to yyyy-MM-dd.
        if(TextUtils.isEmpty(formatString)){
            formatString = "yyyy-MM-dd";
        }
        // Each call builds its own formatter, and the zone is fixed at GMT+08:00 whatever the
        // device's default zone is.
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        /*设置时区*/
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(new Date());
    }

    /**
     *  时间戳 => 时间字符串
     * @param timeStamp  时间戳
     * @param pattern 日期格式
     */
    public static String getDateByMillisecond(long timeStamp,String pattern)
    {
        // Only negative values give an empty string. A timestamp of 0 formats normally, as
        // 1970-01-01 with the default pattern.
        if(timeStamp < 0)
            return "";
        String formatString = null;
        if(TextUtils.isEmpty(pattern)){
            formatString = "yyyy-MM-dd";
        }else formatString = pattern;
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        /*设置时区*/
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date date = new Date();
        date.setTime(timeStamp);
        return sdf.format(date);
    }


    /**
     * 根据文本的日期得到当前日期格式
     * @param time 日期
     * @param term 是否转化本周、本月、本季、本年的最后一天
     * @throws ParseException
     */
    public static long[] transformDate(String time, boolean term) throws ParseException {
        // The pair starts as [0, 0]. An unrecognized label keeps both zeros, unless term is true,
        // in which case the end still becomes the end of today.
        long[] dates = new long[2];
        Calendar c = Calendar.getInstance();
        Date date = null;
        switch (time){
            case TODAY:  //今天
                date = c.getTime();
                dates[0] = transformDayZero(date);
                dates[1] = transformDayLast(date);
                break;
            case YESTERDAY:  //昨天
                c.add(Calendar.DATE, -1); //当前日期减一天
                date = c.getTime();
                dates[0] = transformDayZero(date);
                dates[1] = transformDayLast(date);
                // Yesterday's range already ends on yesterday, so term is turned off to keep that
                // end from being moved to today.
                term = false;
                break;
            case THIS_WEEK:  //本周
                dates = getFirstAndLastDayOfWeek(c);
                break;
            case THIS_MONTH: //本月
                dates = getFirstAndLastDayOfMonth(c);
                break;
            case THIS_SEASON: //本季
                // Calendar.MONTH counts from 0, so one is added to match the 1 to 12 months
                // expected below. For example, August gives 7 + 1 = 8, which selects July 1 to
                // September 30.
                int month = c.get(Calendar.MONTH) + 1;
                int year = c.get(Calendar.YEAR);
                dates = getFirstAndLastDayOfSeason(year, month);
                break;
            case THIS_YEAR: //本年
                dates = getFirstAndLastDayOfYear(c);
                break;
            case ALL: //全部
                date = new Date();
                // The start is -1 rather than a real time, so ALL's range is [-1, end of today].
                dates[0] = -1;
                dates[1] = transformDayLast(date);
                break;
            default:
                break;
        }

        if(term){ //开始时间为本周、本月、本季、本年的第一天，结束时间为今天的最后一时刻
            date = Calendar.getInstance().getTime();
            dates[1] = transformDayLast(date);
        }
        return dates;
    }

    /**
     * 根据年份和月份查找季的开始时间和结束时间
     * @param year 年份
     * @param month 月份，1到12
     * @throws ParseException
     */
    public static long[] getFirstAndLastDayOfSeason(int year, int month)
            throws ParseException {
        long[] days = new long[2];
        switch (month) {
            case 1:case 2:case 3:
                days[0] = getFirstDayOfMonth(year, 1);
                days[1] = getLastDayOfMonth(year, 3);
                break;
            case 4:case 5:case 6:
                days[0] = getFirstDayOfMonth(year, 4);
                days[1] = getLastDayOfMonth(year, 6);
                break;
            case 7:case 8:case 9:
                days[0] = getFirstDayOfMonth(year, 7);
                days[1] = getLastDayOfMonth(year, 9);
                break;
            case 10:case 11:case 12:
                days[0] = getFirstDayOfMonth(year, 10);
                days[1] = getLastDayOfMonth(year, 12);
                break;
            // A month outside 1 to 12 leaves both values at 0.
            default:
                break;
        }
        return days;
    }
    /**
     * 根据年份和月份得到月的最后一天
     * @param year 年份
     * @param month 月份，1到12
     * @throws ParseException
     */
    public static long getLastDayOfMonth(int year, int month) throws ParseException {
        Calendar cal = Calendar.getInstance();
        // 先置为1号，避免设置月份时日期溢出到下个月
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // getActualMaximum reflects the year and month just set, so a leap-year February ends on
        // the 29th.
        cal.set(Calendar.DAY_OF_MONTH, cal
                .getActualMaximum(Calendar.DAY_OF_MONTH));
        Date date = cal.getTime();
        return transformDayLast(date);
    }
    /**
     * 根据年份和月份得到月的第一天
     * @param year 年份
     * @param month 月份，1到12
     * @throws ParseException
     */
    public static long getFirstDayOfMonth(int year, int month) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date date = cal.getTime();
        return transformDayZero(date);
    }
    /**
     * 获取当前日期的周的第一天和最后一天
     * @param currentDate 当前日期，为空时取当前时间
     * @throws ParseException
     */
    public static long[] getFirstAndLastDayOfWeek(Calendar currentDate)
            throws ParseException {
        long[] dates = new long[2];
        // The passed Calendar is modified in place, so a caller's Calendar ends up on the week's
        // last day.
        Calendar cd = currentDate;
        if(cd == null){
            cd = Calendar.getInstance();
        }
        // 星期日为一周的第一天
        cd.set(Calendar.DAY_OF_WEEK, 1);
        Date date = cd.getTime();
        dates[0] = transformDayZero(date);
        // The end is the last second of the day whose DAY_OF_WEEK is the field's actual maximum, 7
        // (Saturday).
        cd.set(Calendar.DAY_OF_WEEK, cd.getActualMaximum(Calendar.DAY_OF_WEEK));
        date = cd.getTime();
        dates[1] = transformDayLast(date);
        return dates;
    }
    /**
     * 获取当前日期的月的第一天和最后一天
     * @param currentDate 当前日期，为空时取当前时间
     * @throws ParseException
     */
    public static long[] getFirstAndLastDayOfMonth(Calendar currentDate)
            throws ParseException {
        long[] dates = new long[2];
        // As with the week, a passed Calendar is modified in place and ends up on the month's last
        // day.
        Calendar cd = currentDate;
        if(cd == null){
            cd = Calendar.getInstance();
        }
        cd.set(Calendar.DAY_OF_MONTH, 1);
        Date date = cd.getTime();
        dates[0] = transformDayZero(date);
        cd.set(Calendar.DAY_OF_MONTH, cd.getActualMaximum(Calendar.DAY_OF_MONTH));
        date = cd.getTime();
        dates[1] = transformDayLast(date);
        return dates;
    }

    /**
     * 获取当前日期的年的第一天和最后一天
     * @param currentDate 当前日期，为空时取当前时间
     * @throws ParseException
     */
    public static long[] getFirstAndLastDayOfYear(Calendar currentDate)
            throws ParseException {
        long[] dates = new long[2];
        Calendar cd = currentDate;
        if(cd == null){
            cd = Calendar.getInstance();
        }
        // DAY_OF_YEAR's actual maximum is 366 in a leap year and 365 otherwise, so the range ends
        // on December 31 in both cases.
        cd.set(Calendar.DAY_OF_YEAR, 1);
        Date date = cd.getTime();
        dates[0] = transformDayZero(date);
        cd.set(Calendar.DAY_OF_YEAR, cd.getActualMaximum(Calendar.DAY_OF_YEAR));
        date = cd.getTime();
        dates[1] = transformDayLast(date);
        return dates;
    }

    /**
     * 将时间转换成当天的0点0分0秒
     * @throws ParseException
     */
    public static long transformDayZero(Date date) throws ParseException
    {
        // The date is first formatted as yyyy-MM-dd in GMT+08:00. 00:00:00 is then appended and
        // the string is parsed in the same zone, giving midnight of that calendar day in
        // GMT+08:00.
        String formatString =  "yyyy-MM-dd HH:mm:ss";
        String time = getDateByMillisecond(date.getTime(),null);
        time = time + " 00:00:00";
        return String2Date(time,formatString);
    }

    /**
     * 将时间转换成当天的23点59分59秒
     * @throws ParseException
     */
    public static long transformDayLast(Date date) throws ParseException
    {
        String formatString =  "yyyy-MM-dd HH:mm:ss";
        String time = getDateByMillisecond(date.getTime(),null);
        // 23:59:59 is the last whole second of the day, so the final 999 ms of the day fall
        // outside the returned bound.
        time = time + " 23:59:59";
        return String2Date(time,formatString);
    }


    /**
     * 将时间转换成明天0点0分0秒
     * @param date 日期，格式为yyyy-MM-dd
     * @throws ParseException
     */
    public static long getTomorrowZeroTime(String date) throws ParseException
    {
        String formatString =  "yyyy-MM-dd HH:mm:ss";
        date = date + " 23:59:59";
        long last = String2Date(date,formatString);
        // One second after 23:59:59 is 00:00:00 of the next day in GMT+08:00.
        last = last + 1000;
        return last;
    }

    /**
     *  时间字符串 => 时间戳
     */
    public static long String2Date(String date,String pattern) throws ParseException
    {
        if(TextUtils.isEmpty(pattern)){
            pattern = "yyyy-MM-dd";
        }
        // Null or empty input returns 0 instead of throwing, but text that does not match the
        // pattern still throws ParseException.
        if(TextUtils.isEmpty(date)){
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        /*设置时区*/
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.parse(date).getTime();
    }

    /**
     * 根据时间戳，得到文本
     * @param first 开始时间戳
     * @param last 结束时间戳
     */
    public static String dateTransformString(long first, long last) throws ParseException {
        // Today and yesterday are tried before week, month, season and year, so a day label wins
        // when it fits. ALL is only the fallback and is never tested. With term true, every range
        // except yesterday ends at the end of today, so a timestamp after today matches none of
        // them and gives ALL.
        String[] s = new String[]{TODAY,YESTERDAY,THIS_WEEK,THIS_MONTH,THIS_SEASON,THIS_YEAR};
        for(String str : s){
            long[] dates = transformDate(str,true);
            //验证开始时间是否在区间
            boolean f = verifyDate(first,dates[0],dates[1]);
            //验证结束时间是否在区间
            boolean l = verifyDate(last,dates[0],dates[1]);
            if(f && l){
                return str;
            }
        }
        return ALL;
    }

    /**
     * 验证当前时间戳是否在区间内
     * @param check 需要检测的时间戳
     * @param first 开始时间戳
     * @param last 结束时间戳
     */
    public static boolean verifyDate(long check, long first, long last){
        // Both bounds are inclusive. With first 100 and last 200, the checks 100 and 200 pass and
        // 201 fails.
        return (first == last && check == first) || (first <= check && check <= last);
    }

    /**
     * 获取指定时间的日期
     * @param time 时间字符串，为空时返回当前时间
     * @param formatString 日期格式
     * @throws ParseException
     */
    public static Date getDateByString(String time, String formatString) throws ParseException
    {
        if(TextUtils.isEmpty(formatString)){
            formatString = "yyyy-MM-dd";
        }
        Date date = null;
        // An empty time gives the current moment, and the format is used only to parse a non-empty
        // string.
        if(TextUtils.isEmpty(time)){
            date = new Date();
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat(formatString);
            /*设置时区*/
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            date = sdf.parse(time);
        }
        return date;
    }

}
