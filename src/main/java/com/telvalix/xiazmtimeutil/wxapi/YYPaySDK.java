package com.telvalix.xiazmtimeutil.wxapi;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the billing service (not available here): nobody is a member. Only a test's own
 * call to setVipForTest may change that.
 */
public class YYPaySDK {
    private static boolean mIsVip;

    /**
     * 是否会员
     */
    public static boolean getVip(Context context) {
        return mIsVip;
    }

    /**
     * 提示开通会员：替身无法支付，只显示提示
     */
    public static void checkVIP(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    static void setVipForTest(boolean isVip) {
        mIsVip = isVip;
    }
}
