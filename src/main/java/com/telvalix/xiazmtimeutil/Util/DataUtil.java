/*
 * Reads and writes boolean flags in one private SharedPreferences file, and holds the pending
 * widget's type and ID in memory. The getters default to true when a key was never written, and
 * the setters save in the background through apply.
 */
package com.telvalix.xiazmtimeutil.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvalix.xiazmtimeutil.DaoCore.DaoEnum;

/**
 * 保存在 SharedPreferences 里的开关，以及正在添加的桌面小部件的类型和ID。
 */
public class DataUtil {

    private static final String SP_NAME = "DataUtil";

    /**
     * 待添加小部件的类型（"todo"、"mark"）和对应的ID
     */
    public static String widgetType = "";
    /**
     * Plain static fields that are never saved: they start empty and last only as long as the
     * process.
     */
    public static String widgetTypeID = "";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否第一次启动
     */
    public static boolean getFisrtData(Context context) {
        return getSp(context).getBoolean("fisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        getSp(context).edit().putBoolean("fisrtData", value).apply();
    }

    /**
     * 该分类是否显示
     */
    public static boolean getShowDaoEnum(Context context, DaoEnum daoEnum) {
        // The key is "showDaoEnum_" plus the constant's toString, so each category with a distinct
        // toString gets its own flag.
        return getSp(context).getBoolean("showDaoEnum_" + daoEnum.toString(), true);
    }

    public static void setShowDaoEnum(Context context, DaoEnum daoEnum, boolean value) {
        getSp(context).edit().putBoolean("showDaoEnum_" + daoEnum.toString(), value).apply();
    }
}
