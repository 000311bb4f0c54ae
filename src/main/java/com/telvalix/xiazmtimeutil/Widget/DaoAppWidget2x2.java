package com.telvalix.xiazmtimeutil.Widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Util.DataUtil;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;

public class DaoAppWidget2x2 extends AppWidgetProvider {
	private static final String TAG = "DaoAppWidget2x2";

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}


	@Override
	public void onEnabled(Context context) {
		Log.d("AppWidget2x1", "AppWidgetProvider:onEnabled");
	}


	@Override
	public void onDisabled(Context context) {
		Log.d("AppWidget2x1", "AppWidgetProvider:onDisabled");
	}


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	                     int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		final int counter = appWidgetIds.length;
		Log.d(TAG, "counter: " + counter);

		// Only widgets without a stored row get a default row and an immediate redraw; widgets
		// that already have a row are not redrawn here.
		for (int appWidgetId : appWidgetIds) {
			MyWidgetBean myWidgetBean = MyWidgetBeanSqlUtil.getInstance().searchByID(appWidgetId);
			if (myWidgetBean == null){
				// The new row takes its type and type ID from the DataUtil defaults and is stamped
				// with the current time.
				MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(null,appWidgetId,"", DataUtil.widgetType,DataUtil.widgetTypeID,"", TimeUtils.getCurrentTime()));
				DaoAppWidgetUtils.getInstance().updateByappWidgetId(MyApp.getContext(),appWidgetId);
			}
		}
	}
}
