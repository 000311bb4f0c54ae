package com.telvalix.xiazmtimeutil.DaoCore;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * 农历和公历互转（cn.6tail lunar）。
 */
public class DaoLunarUtil {

    /**
     * Returns {year, month, day} of the Gregorian day of that lunar date (month 1..12, not leap).
     */
    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay) {
        Solar solar = Lunar.fromYmd(lunarYear, lunarMonth, lunarDay).getSolar();
        return new int[]{solar.getYear(), solar.getMonth(), solar.getDay()};
    }

    /**
     * Returns {year, month, day} of the lunar date of that Gregorian day. In a leap month the month
     * is negative, as the library gives it, and no festival falls on such a day.
     */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new int[]{lunar.getYear(), lunar.getMonth(), lunar.getDay()};
    }
}
