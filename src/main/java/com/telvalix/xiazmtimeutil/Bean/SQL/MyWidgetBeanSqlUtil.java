/*
 * Maps MyWidgetBean to rows of the widget table through DaoSqlHelper, fetching the database on
 * every call. add works as an upsert keyed on widget_id, and every read goes through query, which
 * turns each cursor row back into a bean in _id order.
 */
package com.telvalix.xiazmtimeutil.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面小部件表的增删查，按系统给的widgetID找行
 */
public class MyWidgetBeanSqlUtil {
    private static final MyWidgetBeanSqlUtil sMyWidgetBeanSqlUtil = new MyWidgetBeanSqlUtil();

    private MyWidgetBeanSqlUtil() {
    }

    public static MyWidgetBeanSqlUtil getInstance() {
        return sMyWidgetBeanSqlUtil;
    }

    /**
     * 已有同widgetID的行则改写它，否则新增一行
     */
    public void add(MyWidgetBean bean) {
        SQLiteDatabase db = DaoSqlHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("widget_id", bean.getWidgetID());
        values.put("widget_name", bean.getWidgetName());
        values.put("widget_type", bean.getWidgetType());
        values.put("widget_type_id", bean.getWidgetTypeID());
        values.put("widget_remark", bean.getWidgetRemark());
        values.put("time", bean.getTime());
        // The update runs first and rows counts what it changed, so a widget already stored is
        // rewritten in place and keeps its _id, and the bean's id is left as it was.
        int rows = db.update(DaoSqlHelper.TABLE_WIDGET, values, "widget_id=?",
                new String[]{String.valueOf(bean.getWidgetID())});
        if (rows == 0) {
            // insert returns the new _id, or -1 when the insert fails, and that value becomes the
            // bean's id.
            bean.setId(db.insert(DaoSqlHelper.TABLE_WIDGET, null, values));
        }
    }

    public MyWidgetBean searchByID(int widgetID) {
        List<MyWidgetBean> list = query("widget_id=?", new String[]{String.valueOf(widgetID)});
        // Null when no row has this widgetID; if several do, the one with the lowest _id is
        // returned.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<MyWidgetBean> searchAll() {
        return query(null, null);
    }

    public void delByID(int widgetID) {
        DaoSqlHelper.getInstance().getWritableDatabase()
                .delete(DaoSqlHelper.TABLE_WIDGET, "widget_id=?", new String[]{String.valueOf(widgetID)});
    }

    private List<MyWidgetBean> query(String selection, String[] selectionArgs) {
        List<MyWidgetBean> list = new ArrayList<>();
        Cursor c = DaoSqlHelper.getInstance().getReadableDatabase().query(DaoSqlHelper.TABLE_WIDGET, null,
                selection, selectionArgs, null, null, DaoSqlHelper.ID);
        try {
            while (c.moveToNext()) {
                list.add(new MyWidgetBean(c.getLong(c.getColumnIndexOrThrow(DaoSqlHelper.ID)),
                        c.getInt(c.getColumnIndexOrThrow("widget_id")),
                        c.getString(c.getColumnIndexOrThrow("widget_name")),
                        c.getString(c.getColumnIndexOrThrow("widget_type")),
                        c.getString(c.getColumnIndexOrThrow("widget_type_id")),
                        c.getString(c.getColumnIndexOrThrow("widget_remark")),
                        c.getString(c.getColumnIndexOrThrow("time"))));
            }
        } finally {
            // Closed in finally, so when getColumnIndexOrThrow throws for a missing column the
            // cursor is still released.
            c.close();
        }
        return list;
    }
}
