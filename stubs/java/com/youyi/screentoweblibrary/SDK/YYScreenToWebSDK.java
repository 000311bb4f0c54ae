// Stand-in for the maker's screentoweblibrary (not available): the debug screen-mirroring server.
// Plain stand-in: it only says it started and runs no server.
package com.youyi.screentoweblibrary.SDK;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** Debug screen-to-web tool (stand-in: no server). */
public class YYScreenToWebSDK {

    private static final YYScreenToWebSDK INSTANCE = new YYScreenToWebSDK();

    /** The shared instance. */
    public static YYScreenToWebSDK getInstance() {
        return INSTANCE;
    }

    /** Shows a Toast and logs that the (stand-in) service started. */
    public void start(Context context) {
        Toast.makeText(context, "调试投屏服务（替身）已启动", Toast.LENGTH_SHORT).show();
        Log.i("YYScreenToWebSDK", "Screen-to-web stand-in started; no server runs");
    }
}
