package com.telvalix.xiazmtimeutil.AD;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the ad service (not available here): showAD shows no ad and reports back at once.
 * isNetworkConnected is real.
 */
public class ADSDK {
    private static final ADSDK ourInstance = new ADSDK();

    /**
     * 广告开关：为true时不展示广告
     */
    public static boolean mIsGDT;

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public interface OnADFinishListener {
        void result(boolean isFinish);
    }

    /**
     * 当前是否有网络
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 展示广告：替身不展示任何广告，直接回调
     */
    public void showAD(Context context, boolean isMust, OnADFinishListener onADFinishListener) {
        if (onADFinishListener != null) {
            onADFinishListener.result(true);
        }
    }
}
