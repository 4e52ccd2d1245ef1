/*
 * Holds one appointment date as yyyy-MM-dd text with an integer flag. From that text it derives a
 * Chinese weekday label and a month-day display string.
 */
package com.obbetia.irredkey.activity.order.data;

import com.obbetia.irredkey.app.DebugLog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateItem implements Serializable{
    private static final String TAG = "DateItem";
    public String appointment_date;
    public int appointment_flag;
    public String week_day;

    /**
     * Fills week_day from appointment_date. Any failure, such as text not in yyyy-MM-dd form, is
     * caught and printed, and week_day keeps its previous value.
     */
    public void autoFillWeekDay(){
        try {
            week_day = dayForWeek(appointment_date);
            DebugLog.debug(TAG,"date:"+appointment_date+",weekday:"+week_day);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses pTime as yyyy-MM-dd in the default time zone. It then maps Calendar.DAY_OF_WEEK,
     * which runs from 1 for Sunday to 7 for Saturday, onto a Chinese day character. For example, a
     * Sunday gives 1 and the method returns 周日. Text that does not parse throws ParseException to
     * the caller.
     */
    public static String dayForWeek(String pTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long ms = format.parse(pTime).getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(ms));
        int dayForWeek = 0;
        String day = "";
        dayForWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (dayForWeek) {
            case 1:
                day = "日";
                break;
            case 2:
                day = "一";
                break;
            case 3:
                day = "二";
                break;
            case 4:
                day = "三";
                break;
            case 5:
                day = "四";
                break;
            case 6:
                day = "五";
                break;
            case 7:
                day = "六";
                break;

        }
        return "周" + day;
    }

    /**
     * Reformats yyyy-MM-dd text into the MM月dd日 pattern. When parsing fails, the error is printed
     * and an empty string is returned.
     */
    public String getDateString(String ms) {
        String format = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(ms);
            date.getTime();

            format = new SimpleDateFormat("MM月dd日").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format;
    }
}
