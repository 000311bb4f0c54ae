/*
 * Converts density-independent pixels to physical pixels.
 */
package com.telvalix.xiazmtimeutil.Util;

import android.content.Context;

/**
 * dp 转 px。
 */
public class DpUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, and 5.0
        // truncates to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
