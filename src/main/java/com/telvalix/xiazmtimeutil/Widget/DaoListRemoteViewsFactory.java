/*
 * Supplies the list rows for one to-do widget, with one row per sub-item of the to-do bound to the
 * widget id carried by the service intent. The constructor goes from widget record to to-do to its
 * action list. onDataSetChanged re-reads that to-do by its ID, so later refresh notifications show
 * what was saved. getViewAt builds each row with its tick state and strike-through. It also
 * attaches fill-in intents carrying the row position and action, which merge into the template set
 * by DaoAppWidgetUtils and reach DaoAppWidget2x2.doAction. With no record or no to-do, the list
 * stays null and the count is 0.
 */
package com.telvalix.xiazmtimeutil.Widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.ToDoDetailBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBeanSqlUtil;
import com.telvalix.xiazmtimeutil.R;

import java.util.List;

class DaoListRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
	private static final String TAG = "DaoListRemoteViewsFactory";
	private Context mContext;
	/**
	 * This widget's sub-items; each widget has its own factory and list.
	 */
	private List<ToDoDetailBean> mToDoDetailBeans;
	// ID：创建该ListView的Widget的AppWidgetId
	private final int mAppWidgetId;
	/**
	 * Null when the record or the to-do is missing. getCount is then 0, so getViewAt and
	 * getTodoIntent, which read it, are not reached.
	 */
	private TodoBean mTodoBean;

	public DaoListRemoteViewsFactory(Context mContext, Intent intent) {
		this.mContext = mContext;
		// If the extra is absent, the record lookup runs with INVALID_APPWIDGET_ID.
		mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);

		Log.i(TAG, "更新WidgetId，成功---------------= " + mAppWidgetId);
		MyWidgetBean myWidgetBean = MyWidgetBeanSqlUtil.getInstance().searchByID(mAppWidgetId);
		if (myWidgetBean != null) {
			mTodoBean = TodoBeanSqlUtil.getInstance().searchByID(myWidgetBean.getWidgetTypeID());
			if (mTodoBean != null){
				mToDoDetailBeans = mTodoBean.getActionList();
				Log.d(TAG, "mToDoDetailBeanssize():" + mToDoDetailBeans.size());
				// Called here, it repeats the store lookup just made, which is harmless since the
				// same to-do is read twice.
				onDataSetChanged();
			}
		}else {
			Log.i(TAG, "更新WidgetId，成功---------------= xxxxxx");
		}
	}


	//这个方法做更新数据的操作，当调用AppWidgetManager.notifyAppWidgetViewDataChanged的时候会回调该方法
	public void onDataSetChanged() {
		// The lookup uses the ID of the to-do already held rather than the widget record, so the
		// factory stays on one to-do. If that to-do is gone, the old list is kept.
		TodoBean todoBean = mTodoBean == null ? null : TodoBeanSqlUtil.getInstance().searchByID(mTodoBean.getTodoID());
		if (todoBean != null) {
			mTodoBean = todoBean;
			mToDoDetailBeans = todoBean.getActionList();
		}
	}


	//得到一个自定义的用于显示每个子项的view
	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews itemViews = new RemoteViews(mContext.getPackageName(), R.layout.base_widget_todo_detail);
		ToDoDetailBean toDoDetailBean = mToDoDetailBeans.get(position);
		itemViews.setTextViewText(R.id.id_text, toDoDetailBean.getName());
		itemViews.setTextViewText(R.id.id_time, toDoDetailBean.getTime());

		// Both icons get fill-ins, but only the one made visible below can be tapped.
		// detailPosition is the index doAction uses into the action list.
		itemViews.setOnClickFillInIntent(R.id.img_checked, getTodoIntent(position, DaoAppWidgetUtils.TodoActionEnum.check));
		itemViews.setOnClickFillInIntent(R.id.img_uncheck, getTodoIntent(position, DaoAppWidgetUtils.TodoActionEnum.uncheck));

		if (toDoDetailBean.isHasDone()) {
			itemViews.setViewVisibility(R.id.img_checked, View.VISIBLE);
			itemViews.setViewVisibility(R.id.img_uncheck, View.GONE);

			String text = toDoDetailBean.getName();
			SpannableString spannableString = new SpannableString(text);
			// The strike-through spans the whole sub-item name.
			spannableString.setSpan(new StrikethroughSpan(), 0, text.length(), 0);
			itemViews.setTextViewText(R.id.id_title, spannableString);
		} else {
			itemViews.setViewVisibility(R.id.img_checked, View.GONE);
			itemViews.setViewVisibility(R.id.img_uncheck, View.VISIBLE);
			itemViews.setTextViewText(R.id.id_title, toDoDetailBean.getName());
		}


		return itemViews;
	}

	//创建或者重新创建该factory的时候回调，这里可以做一些初始化的操作
	@Override
	public void onCreate() {
		Log.e(TAG,"onCreate");
	}

	//得到item的总数
	@Override
	public int getCount() {
		//返回ListView Item条目的总数
		return mToDoDetailBeans == null ? 0 : mToDoDetailBeans.size();
	}

	//销毁该factory时回调，这里做一些清除工作，比如及时关闭Cursor
	@Override
	public void onDestroy() {
		if (mToDoDetailBeans != null) {
			mToDoDetailBeans.clear();
		}
	}

	//返回item的Id
	@Override
	public long getItemId(int position) {
		// The id equals the position, so with stable ids declared, ids follow row order rather
		// than sub-item identity.
		return position;
	}


	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the host show its default loading view.
		return null;
	}


	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}


	/**
	 * No target is set here. The template supplies action and package, and Intent.fillIn keeps the
	 * template's action, so only these extras are merged in, with matching keys overwritten.
	 */
	private Intent getTodoIntent(int position, DaoAppWidgetUtils.TodoActionEnum actionEnum) {
		Intent actionIntent = new Intent(MyApp.getContext().getPackageName() + "myAction");
		actionIntent.putExtra("myAction", "todoDetail");
		actionIntent.putExtra("todoID", mTodoBean.getTodoID());
		actionIntent.putExtra("detailPosition", position);
		actionIntent.putExtra("todoAction", actionEnum.toString());
		return actionIntent;
	}
}
