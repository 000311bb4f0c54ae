/*
 * Starts an activity by its class from any kind of context.
 */
package com.telvalix.xiazmtimeutil.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 打开 Activity。
 */
public class ActivityUtil {

    public static void skipActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
