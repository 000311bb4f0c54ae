/*
 * Answers whether a given day carries a solar term or one of the festivals named in three fixed
 * lists, with all date arithmetic done by the lunar library. Each lookup takes the library's
 * festival names for the day and keeps the first one found in the matching list, so any other
 * festival comes back as "". init must run first, or the library's tables still hold keys instead
 * of names.
 */
package com.telvalix.xiazmtimeutil.DaoCore;

import android.content.Context;

import com.nlf.calendar.I18n;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 节日和节气的查询，日历计算交给 cn.6tail lunar；只返回下面几张表里的节日名。
 */
public class DaoLunarCalendar {

    /**
     * 固定日期的公历节日
     */
    private static final List<String> GREGORIAN = Arrays.asList(
            "元旦节", "情人节", "妇女节", "劳动节", "儿童节", "教师节", "国庆节", "圣诞节");

    /**
     * 按第几个星期几算的节日
     */
    private static final List<String> SPECIAL = Arrays.asList("母亲节", "父亲节", "感恩节");

    /**
     * 农历节日
     */
    private static final List<String> TRADITION = Arrays.asList(
            "春节", "元宵节", "端午节", "七夕节", "中秋节", "重阳节", "腊八节", "除夕");

    /**
     * Loads the library's Chinese names. Until this runs its fixed festival table holds keys such
     * as "{jr.yuanDan}" instead of names.
     */
    public static void init(Context context) {
        I18n.init();
    }

    /**
     * 该公历日的节气，没有则为""
     */
    public static String getSolarTerm(int year, int month, int day) {
        return Solar.fromYmd(year, month, day).getLunar().getJieQi();
    }

    /**
     * 固定日期的公历节日，没有则为""
     */
    public static String gregorianFestival(int month, int day) {
        // The key has no zero padding: October 1 looks up "10-1".
        String name = SolarUtil.FESTIVAL.get(month + "-" + day);
        // The library gives at most one name here; it is returned only when it is listed in
        // GREGORIAN.
        return first(name == null ? Collections.<String>emptyList() : Collections.singletonList(name), GREGORIAN);
    }

    /**
     * 母亲节、父亲节、感恩节，没有则为""
     */
    public static String getSpecialFestival(int year, int month, int day) {
        return first(Solar.fromYmd(year, month, day).getFestivals(), SPECIAL);
    }

    /**
     * year/month/day 作为农历日期，返回其农历节日；没有或日期不存在则为""
     */
    public static String getTraditionFestival(int year, int month, int day) {
        try {
            // An impossible lunar date makes the library throw IllegalArgumentException, which is
            // caught below and answered with "".
            return first(Lunar.fromYmd(year, month, day).getFestivals(), TRADITION);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * The order of names decides, not the order of wanted: the first library name that is in
     * wanted is returned. Empty names gives "".
     */
    private static String first(List<String> names, List<String> wanted) {
        for (String name : names) {
            if (wanted.contains(name)) {
                return name;
            }
        }
        return "";
    }
}
