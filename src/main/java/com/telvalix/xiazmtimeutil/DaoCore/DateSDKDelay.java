/*
 * Collects the solar terms, Gregorian and special festivals, and traditional lunar festivals that
 * fall within a window of days starting tomorrow. The first getInstance call records the context
 * and day count, initialises SolarTermUtil and DaoLunarCalendar, and scans the window once. Every
 * later call returns the same instance, whatever count it passes. The scan turns each day into
 * year, month and day, asks DaoLunarCalendar for each kind of name, and appends matches to the
 * three lists the getters return.
 */
package com.telvalix.xiazmtimeutil.DaoCore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telvalix.xiazmtimeutil.Util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 用来得到之后mDayNum天的数据，限制时间的
 */
public class DateSDKDelay {

    private static final DateSDKDelay ourInstance = new DateSDKDelay();
    private static Context mContext;
    private static int mDayNum;
    List<GetDateBean> newDayList = new ArrayList<>();
    List<GetDateBean> oldDayList = new ArrayList<>();
    List<GetDateBean> day24List = new ArrayList<>();

    /**
     * With the 365 that DaoFragment passes, the lists cover the 365 days after the first call.
     * Later calls and the passing of time do not move that window.
     */
    public static DateSDKDelay getInstance(Context context, int dayNum) {
        if (mContext == null) {
            mContext = context;
            mDayNum = dayNum;
            SolarTermUtil.init(mContext);
            DaoLunarCalendar.init(mContext);
            ourInstance.getHoliday();
        }
        return ourInstance;
    }

    private DateSDKDelay() {

    }

    /**
     * 获取之后mDayNum天的节日列表
     */
    private void getHoliday() {
        // Starting at i = 1 leaves today out, so a festival falling today is not listed.
        for (int i = 1; i <= mDayNum; i++) {
            // Each step adds exactly 86,400,000 ms per day to the current moment; for example, i =
            // 2 gives the same clock time two days ahead. i * 24 * 3600 is computed as an int
            // before 1000L widens it, which stays in range while i is at most 24855.
            long dayMillis = System.currentTimeMillis() + i * 24 * 3600 * 1000L;
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(new Date(dayMillis));
            int year=calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to get the 1 to 12 month that
            // DaoLunarCalendar and the date text use.
            int month=calendar.get(Calendar.MONTH)+1;
            int dayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
            Log.d("LunarCalendar返回000",mDayNum+"="+year+":"+month+":"+dayOfMonth);
            String currData = String.format("%d年%02d月%02d日", year, month, dayOfMonth);
            //24节气
            String solarTerm = DaoLunarCalendar.getSolarTerm(year, month, dayOfMonth);
            long currDataLong = TimeUtils.getLongTime(currData);
            if (!TextUtils.isEmpty(solarTerm)) {
                Log.d("LunarCalendar返回24节气", currData + ":" + solarTerm + "");
                // This uses the same rule as DateSDK: the fifth argument is true only for 清明, and
                // the sixth is true for every solar term.
                day24List.add(new GetDateBean(solarTerm, "", currData, currDataLong, solarTerm.contains("清明"), true, ""));
            }
            //公历节日
            String gregorianFestival = DaoLunarCalendar.gregorianFestival(month, dayOfMonth);
            if (!TextUtils.isEmpty(gregorianFestival)) {
                Log.d("LunarCalendar获取公历节日", currData + ":" + gregorianFestival + "");
                if (gregorianFestival.contains("元旦") || gregorianFestival.contains("劳动节") || gregorianFestival.contains("国庆节")) {
                    newDayList.add(new GetDateBean(gregorianFestival, "", currData, currDataLong, true, false, ""));
                } else {
                    newDayList.add(new GetDateBean(gregorianFestival, "", currData, currDataLong, false, false, ""));
                }
            }
            //特殊节日
            String specialFestival = DaoLunarCalendar.getSpecialFestival(year, month, dayOfMonth);
            // 母亲节, 父亲节 and 感恩节 (a weekday of their month) and the lunar festivals can come round
            // again within the window, so only the first, nearest date of each is kept.
            for (GetDateBean bean : newDayList) {
                // The comparison runs against the whole newDayList, Gregorian entries included. A
                // null specialFestival never matches here, and the isEmpty check below drops it.
                if (bean.getName().equals(specialFestival)) {
                    specialFestival = "";
                }
            }
            if (!TextUtils.isEmpty(specialFestival)) {
                Log.d("LunarCalendar传统农历节日11", currData + ":" + specialFestival + "");
                newDayList.add(new GetDateBean(specialFestival, "", currData, currDataLong, false, false, ""));
            }
            //传统农历节日
            int[] lunar = DaoLunarUtil.solarToLunar(year, month, dayOfMonth);
            // This lookup is keyed on the lunar year, month and day from solarToLunar, while the
            // lookups above use the Gregorian date.
            String traditionFestival = DaoLunarCalendar.getTraditionFestival(lunar[0], lunar[1], lunar[2]);
            for (GetDateBean bean : oldDayList) {
                if (bean.getName().equals(traditionFestival)) {
                    traditionFestival = "";
                }
            }
            if (!TextUtils.isEmpty(traditionFestival)) {
                // Looked up by the scanned day's own lunar date, so lunarToSolar gives the scanned
                // day back.
                int[] ints = DaoLunarUtil.lunarToSolar(lunar[0], lunar[1], lunar[2]);
                //当前日期公历
                String solarDate = String.format("%d年%02d月%02d日", ints[0], ints[1], ints[2]);
                long solarDateLong = TimeUtils.getLongTime(solarDate);
                Log.d("LunarCalendar传统农历节日23", currData + ":" + traditionFestival + ":" + solarDateLong + "");
                // 七夕 and 重阳 get false as the fifth argument and all other traditional festivals
                // get true.
                if (traditionFestival.contains("七夕") || traditionFestival.contains("重阳")) {
                    oldDayList.add(new GetDateBean(traditionFestival, "", solarDate, solarDateLong, false, true, ""));
                } else {
                    oldDayList.add(new GetDateBean(traditionFestival, "", solarDate, solarDateLong, true, true, ""));
                }
            }
        }
    }

    /**
     * 公历节日
     */
    public List<GetDateBean> getNewDayList() {
        // Returns the list itself, so a caller's changes are seen by every later caller of this
        // singleton.
        return newDayList;
    }

    /**
     * 农历节日
     */
    public List<GetDateBean> getOldeDayList() {
        return oldDayList;
    }

    /**
     * 24节气
     */
    public List<GetDateBean> getDay24List() {
        return day24List;
    }
}
