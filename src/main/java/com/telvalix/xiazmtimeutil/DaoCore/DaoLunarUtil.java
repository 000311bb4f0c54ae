package com.telvalix.xiazmtimeutil.DaoCore;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * 农历转公历（cn.6tail lunar）。
 */
public class DaoLunarUtil {

    /**
     * Returns {year, month, day} of the Gregorian day of that lunar date (month 1..12, not leap).
     */
    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay) {
        Solar solar = Lunar.fromYmd(lunarYear, lunarMonth, lunarDay).getSolar();
        return new int[]{solar.getYear(), solar.getMonth(), solar.getDay()};
    }
}
