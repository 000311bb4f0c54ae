package com.telvalix.xiazmtimeutil.DaoCore;

import android.content.Context;

import com.nlf.calendar.I18n;

/**
 * 24节气：由 cn.6tail lunar 按日计算，这里只需先载入它的中文名称。
 */
public class SolarTermUtil {

    /**
     * Loads the lunar library's names before the first lookup.
     */
    public static void init(Context context) {
        I18n.init();
    }
}
