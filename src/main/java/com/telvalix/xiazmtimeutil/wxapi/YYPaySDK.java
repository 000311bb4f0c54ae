package com.telvalix.xiazmtimeutil.wxapi;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the billing service (not available here): nobody is a member, and checkVIP can
 * take no payment, so it only shows its message.
 */
public class YYPaySDK {

    /**
     * 是否会员
     */
    public static boolean getVip(Context context) {
        return false;
    }

    /**
     * 提示开通会员
     */
    public static void checkVIP(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
