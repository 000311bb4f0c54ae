/*
 * Returns the device maker's name, lower-cased, from the platform build info.
 */
package com.telvalix.xiazmtimeutil.wxapi;

import android.os.Build;

/**
 * 手机信息
 */
public class PhoneUtil {

    /**
     * 手机厂商，小写
     */
    public static String getPhoneCompany() {
        return Build.MANUFACTURER.toLowerCase();
    }
}
