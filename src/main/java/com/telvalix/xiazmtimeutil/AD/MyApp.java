/*
 * Publishes the application object through a static field in onCreate, so getContext and
 * getInstance, which DaoSqlHelper relies on, return null until onCreate has run. Lifecycle
 * callbacks keep a list of the activities that were created and not yet destroyed, and exit
 * finishes all of them before killing the process. updateWidgetList redraws one home-screen widget
 * per row of the widget table. updaNoticList rebuilds the notification shade from the countdown
 * table, posting one ongoing notification for each entry whose isNotic flag is set.
 */
package com.telvalix.xiazmtimeutil.AD;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.telvalix.xiazmtimeutil.Activity.TodoMainActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBeanSqlUtil;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;
import com.telvalix.xiazmtimeutil.Widget.DaoAppWidget2x2;
import com.telvalix.xiazmtimeutil.Widget.DaoAppWidgetUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    private static final String CHANNEL_ID = "dao_notic";
    private static MyApp mMyApp;
    private final List<Activity> mActivityList = new ArrayList<>();

    public static Context getContext() {
        return mMyApp;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        //记录打开的页面，退出时一起关闭
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 关闭全部页面并结束进程
     */
    public void exit() {
        // Iterates a copy because finishing an activity can lead to onActivityDestroyed removing
        // it from mActivityList, which would break a loop over the live list.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 刷新全部桌面小部件
     */
    public void updateWidgetList() {
        // Each stored widget row is redrawn by its system widget ID; with an empty table nothing
        // happens.
        for (MyWidgetBean myWidgetBean : MyWidgetBeanSqlUtil.getInstance().searchAll()) {
            DaoAppWidgetUtils.getInstance().updateByappWidgetId(this, myWidgetBean.getWidgetID());
        }
    }

    /**
     * 每条设置了通知的倒数日，在通知栏显示名字和剩余天数
     */
    public void updaNoticList() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification needs an existing channel, and creating it again with the
        // same ID does not add a second one, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, TodoMainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Notification IDs are positions among the flagged rows, not row keys, so everything is
        // cleared first. Example: flagged rows A, B and C get 0, 1 and 2; after B is unflagged,
        // the next run posts A as 0 and C as 1, and only cancelAll removes the old ongoing 2.
        manager.cancelAll();
        int id = 0;
        for (SaveBean saveBean : SaveBeanSqlUtil.getInstance().searchAll()) {
            if (saveBean.getIsNotic()) {
                // The text shows the stored date and one more than TimeUtils.delayTime returns for
                // the stored time, so a result of 4 is shown as 还有5天; setOngoing keeps the
                // notification from being swiped away.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.sicon_dao)
                        .setContentTitle(saveBean.getName())
                        .setContentText(saveBean.getDate() + "   还有" + (TimeUtils.delayTime(saveBean.getTime()) + 1) + "天")
                        .setContentIntent(pendingIntent)
                        .setOngoing(true);
                manager.notify(id++, builder.build());
            }
        }
    }
}
