package com.telvalix.xiazmtimeutil.Widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.ToDoDetailBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Util.DataUtil;
import com.telvalix.xiazmtimeutil.Util.EditUtil;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;

import java.util.List;

public class DaoAppWidget2x2 extends AppWidgetProvider {
	private static final String TAG = "DaoAppWidget2x2";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The super call still routes the standard widget broadcasts (update, enabled, disabled)
		// to the callbacks below, so it must stay ahead of the custom check.
		super.onReceive(context, intent);
		// 小部件按钮和列表行发来的广播
		if ((context.getPackageName() + "myAction").equals(intent.getAction())) {
			doAction(intent);
		}
	}

	/**
	 * todoAction names the icon that was tapped: the ticked icon (check) unticks, the unticked one
	 * (uncheck) ticks, add asks for a new sub-item. myAction "todoDetail" acts on sub-item
	 * detailPosition, "todo" on the to-do itself.
	 */
	private void doAction(Intent intent) {
		TodoBean todoBean = TodoBeanSqlUtil.getInstance().searchByID(intent.getStringExtra("todoID"));
		if (todoBean == null) {
			return;
		}
		String todoAction = intent.getStringExtra("todoAction");
		// The new done state is true only when the unticked icon was tapped. Both check and add
		// give false, and the add path never reads it.
		boolean hasDone = DaoAppWidgetUtils.TodoActionEnum.uncheck.toString().equals(todoAction);
		if ("todoDetail".equals(intent.getStringExtra("myAction"))) {
			// A row of a widget not yet redrawn may name a sub-item that is gone: only the redraw runs.
			int position = intent.getIntExtra("detailPosition", 0);
			if (position < todoBean.getActionList().size()) {
				todoBean.getActionList().get(position).setHasDone(hasDone);
			}
		} else if (DaoAppWidgetUtils.TodoActionEnum.add.toString().equals(todoAction)) {
			// This path saves inside the edit callback, so it returns early and skips the shared
			// save below. If the editor never calls edit, nothing is stored.
			EditUtil.getInstance().editTodo(MyApp.getContext(), "", new EditUtil.EditMethod() {
				@Override
				public void edit(String str) {
					List<ToDoDetailBean> beanList = todoBean.getActionList();
					// The new sub-item is stamped with the current time, has an empty third field
					// and starts not done.
					beanList.add(new ToDoDetailBean(str, TimeUtils.getCurrentTime(), "", false));
					todoBean.setActionList(beanList);
					TodoBeanSqlUtil.getInstance().add(todoBean);
					MyApp.getInstance().updateWidgetList();
				}
			});
			return;
		} else {
			todoBean.setHasDone(hasDone);
		}
		// The list factory re-reads the to-do from the store in onDataSetChanged, so the save has
		// to happen before the refresh request.
		TodoBeanSqlUtil.getInstance().add(todoBean);
		MyApp.getInstance().updateWidgetList();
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
		// counter is only logged.
		final int counter = appWidgetIds.length;
		Log.d(TAG, "counter: " + counter);

		for (int appWidgetId : appWidgetIds) {
			// Only ids with no stored record are saved and drawn here. An id already on record
			// gets no redraw from this method.
			MyWidgetBean myWidgetBean = MyWidgetBeanSqlUtil.getInstance().searchByID(appWidgetId);
			if (myWidgetBean == null){
				// The new record binds the widget to whatever DataUtil.widgetType and
				// DataUtil.widgetTypeID hold at the moment onUpdate runs.
				MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(null,appWidgetId,"", DataUtil.widgetType,DataUtil.widgetTypeID,"", TimeUtils.getCurrentTime()));
				DaoAppWidgetUtils.getInstance().updateByappWidgetId(MyApp.getContext(),appWidgetId);
			}
		}
	}
}
