/*
 * Reports whether the installed app is debuggable by testing FLAG_DEBUGGABLE in its application
 * info flags.
 */
package com.telvalix.xiazmtimeutil.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 是否调试版（android:debuggable）。
 */
public class DebugUtli {

    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
