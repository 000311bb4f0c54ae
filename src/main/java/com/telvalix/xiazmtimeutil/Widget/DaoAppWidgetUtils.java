package com.telvalix.xiazmtimeutil.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.Activity.TodoAddMarkActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBeanSqlUtil;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.RichEdit.EditDataBean;

import java.util.List;

public class DaoAppWidgetUtils {
	public enum TodoActionEnum{
		check,uncheck,add
	}
	private static final String TAG = "DaoAppWidgetUtils";

	private static final DaoAppWidgetUtils ourInstance = new DaoAppWidgetUtils();

	public static DaoAppWidgetUtils getInstance() {
		return ourInstance;
	}

	private DaoAppWidgetUtils() {
	}

	public void  updateByappWidgetId(Context context,int appWidgetId) {

		MyWidgetBean myWidgetBean = MyWidgetBeanSqlUtil.getInstance().searchByID(appWidgetId);
		if (myWidgetBean != null) {
			Log.d(TAG, "测试123=获取配置：" + new Gson().toJson(myWidgetBean));

			switch (myWidgetBean.getWidgetType()) {
				case "mark":

					NoteBean noteBean = NoteBeanSqlUtil.getInstance().searchByID(myWidgetBean.getWidgetTypeID());
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
						// getAppWidgetInfo returns null for an id that is not bound to a widget.
						// Deleting the record keeps later passes from trying to redraw it.
						if (appWidgetManager.getAppWidgetInfo(appWidgetId) != null) {
							Log.i(TAG, "更新WidgetId，成功= " + appWidgetId);
							RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.base_widget_mark);
							// If the note is gone, updateAppWidget is skipped and the widget keeps
							// its last views, while the record stays.
							if (noteBean != null) {
								remoteViews.setTextViewText(R.id.id_text, getText(noteBean.getMEditDataBeanList()));
								remoteViews.setOnClickPendingIntent(R.id.id_main_layout, getPent(context, appWidgetId, 1, noteBean));

								remoteViews.setTextViewText(R.id.id_time, noteBean.getTime());
								// colorType 0 gives yellow, 1 red, 2 blue, and any other value
								// falls through to green.
								switch (noteBean.getColorType()) {
									case 0:
										remoteViews.setImageViewResource(R.id.id_img_bg, R.drawable.sp_ding_yellow);
										break;
									case 1:
										remoteViews.setImageViewResource(R.id.id_img_bg, R.drawable.sp_ding_red);
										break;
									case 2:
										remoteViews.setImageViewResource(R.id.id_img_bg, R.drawable.sp_ding_blue);
										break;
									default:
										remoteViews.setImageViewResource(R.id.id_img_bg, R.drawable.sp_ding_green);
										break;
								}

								appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
							}
						} else {
							Log.i(TAG, "更新WidgetId: 失败，不存在");
							MyWidgetBeanSqlUtil.getInstance().delByID(appWidgetId);
						}
					}

					break;
				case "todo":
					TodoBean todoBean  = TodoBeanSqlUtil.getInstance().searchByID(myWidgetBean.getWidgetTypeID());
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);

						if (appWidgetManager.getAppWidgetInfo(appWidgetId) != null) {
							Log.i(TAG, "更新WidgetId，成功= " + appWidgetId);
							RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.base_widget_todo);
							// As with notes, a missing to-do leaves the widget's earlier views and
							// its record untouched.
							if (todoBean != null) {
								// Each widget id gets four request codes of its own: id * 4 plus 0, 1
								// and 2 for the buttons and 3 for the list template. For example,
								// widget 42 uses 168 to 171. With FLAG_UPDATE_CURRENT, an equal intent
								// under the same code would have its extras replaced.
								remoteViews.setOnClickPendingIntent(R.id.img_checked, getTodoPent(context, appWidgetId, 0, todoBean, TodoActionEnum.check));
								remoteViews.setOnClickPendingIntent(R.id.img_uncheck, getTodoPent(context, appWidgetId, 1, todoBean, TodoActionEnum.uncheck));
								remoteViews.setOnClickPendingIntent(R.id.id_add, getTodoPent(context, appWidgetId, 2, todoBean, TodoActionEnum.add));

								if (todoBean.getHasDone()) {
									remoteViews.setViewVisibility(R.id.img_checked, View.VISIBLE);
									remoteViews.setViewVisibility(R.id.img_uncheck, View.GONE);
									String text = todoBean.getTodoName();
									SpannableString spannableString = new SpannableString(text);
									// The span covers the whole title, from 0 to its length, and
									// is passed flag 0.
									spannableString.setSpan(new StrikethroughSpan(), 0, text.length(), 0);
									remoteViews.setTextViewText(R.id.id_title, spannableString);
								} else {
									remoteViews.setViewVisibility(R.id.img_checked, View.GONE);
									remoteViews.setViewVisibility(R.id.img_uncheck, View.VISIBLE);
									remoteViews.setTextViewText(R.id.id_title, todoBean.getTodoName());
								}
								// Template for the list rows; each row adds its own extras as a
								// fill-in intent. FLAG_MUTABLE lets the fill-in extras be merged in.
								Intent actionIntent = new Intent(MyApp.getContext().getPackageName() + "myAction");
								actionIntent.setPackage(context.getPackageName());
								actionIntent.putExtra("myAction", "todoDetail");
								actionIntent.putExtra("todoID", todoBean.getTodoID());
								PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId * 4 + 3, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
								remoteViews.setPendingIntentTemplate(R.id.id_listivew, pendingIntent);
								Intent serviceIntent =new Intent(context, DaoListWidgetService.class);
								serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,appWidgetId);
								// List rows come from DaoListWidgetService; the widget id lets the
								// factory find this widget's row. Extras don't tell intents apart, so
								// the data carries the id too and each widget gets its own factory.
								serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
								remoteViews.setRemoteAdapter(R.id.id_listivew,serviceIntent);
								appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
								// This makes the list factory run onDataSetChanged, so rows pick
								// up new sub-item states even though the adapter intent is
								// unchanged.
								appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId,R.id.id_listivew);
							}
						} else {
							Log.i(TAG, "更新WidgetId: 失败，不存在");
							MyWidgetBeanSqlUtil.getInstance().delByID(appWidgetId);
						}
					}
					break;
			}
		}
	}
	/**
	 * Joins every non-empty input string, each followed by two carriage returns. For example, "a",
	 * "" and "b" give "a\r\rb\r\r".
	 */
	private String getText(List<EditDataBean> editDataBeans){
		StringBuffer  stringBuffer = new StringBuffer();
		for (EditDataBean editDataBean :editDataBeans){
			if (!TextUtils.isEmpty(editDataBean.getInputStr())){
				stringBuffer.append(editDataBean.getInputStr());
				stringBuffer.append("\r\r");
			}
		}
		return stringBuffer.toString();
	}
	/**
	 * The request code is appWidgetId + i, and it is only called with i = 1, so widget 42 uses 43.
	 * The noteID extra tells the activity which note to open, and FLAG_UPDATE_CURRENT replaces the
	 * extras of an equal intent under the same code.
	 */
	private PendingIntent getPent(Context context,int appWidgetId, int i, NoteBean noteBean) {
		Intent intent = new Intent(context, TodoAddMarkActivity.class);
		intent.putExtra("noteID", noteBean.getNoteID());
		int requestCode = appWidgetId + i;
		return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
	}

	private PendingIntent getTodoPent(Context context, int appWidgetId, int i, TodoBean todoBean, TodoActionEnum actionEnum) {
		// For example, widget 42 with i = 2 (the add button) gives request code 170.
		int requestCode = appWidgetId * 4 + i;
		Log.d(TAG, "requeCodei:" + requestCode);
		Intent actionIntent = new Intent(MyApp.getContext().getPackageName() + "myAction");
		// Setting the package keeps the broadcast within this app. DaoAppWidget2x2.onReceive
		// matches it by the package-prefixed action.
		actionIntent.setPackage(context.getPackageName());
		actionIntent.putExtra("myAction", "todo");
		actionIntent.putExtra("todoID", todoBean.getTodoID());
		actionIntent.putExtra("todoAction", actionEnum.toString());
		return PendingIntent.getBroadcast(context, requestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
	}
}
