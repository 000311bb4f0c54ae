package com.telvalix.xiazmtimeutil.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间相关：ID、当前时间、日期解析、星期和剩余天数。
 */
public class TimeUtils {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static int sCount;

    /**
     * Current milliseconds followed by a running count, so two calls in the same millisecond
     * still differ.
     */
    public static synchronized String createID() {
        sCount++;
        return System.currentTimeMillis() + "" + sCount;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * "yyyy年MM月dd日" to the milliseconds of that day's local midnight, 0 when it cannot be parsed.
     */
    public static long getLongTime(String date) {
        try {
            return new SimpleDateFormat("yyyy年MM月dd日").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * "星期一".."星期日"
     */
    public static String getWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whole days from now until time, rounded down: tomorrow's midnight gives 0, today's -1.
     */
    public static int delayTime(long time) {
        return (int) Math.floorDiv(time - System.currentTimeMillis(), 24 * 3600 * 1000L);
    }
}
