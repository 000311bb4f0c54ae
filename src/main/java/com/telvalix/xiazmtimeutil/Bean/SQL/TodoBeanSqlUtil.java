package com.telvalix.xiazmtimeutil.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 待办表的增删查，按todoID找行
 */
public class TodoBeanSqlUtil {
    private static final TodoBeanSqlUtil sTodoBeanSqlUtil = new TodoBeanSqlUtil();
    private static final Type LIST_TYPE = new TypeToken<List<ToDoDetailBean>>() {
    }.getType();
    private final Gson mGson = new Gson();

    private TodoBeanSqlUtil() {
    }

    public static TodoBeanSqlUtil getInstance() {
        return sTodoBeanSqlUtil;
    }

    /**
     * 已有同todoID的行则改写它，否则新增一行
     */
    public void add(TodoBean bean) {
        SQLiteDatabase db = DaoSqlHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("todo_id", bean.getTodoID());
        values.put("todo_name", bean.getTodoName());
        values.put("todo_detail", bean.getTodoDetail());
        values.put("todo_type", bean.getTodoType());
        values.put("todo_img", bean.getTodoImg());
        values.put("todo_remark", bean.getTodoRemark());
        values.put("todo_tag", bean.getTodoTag());
        values.put("todo_extra", bean.getTodoExtra());
        values.put("todo_sort", bean.getTodoSort());
        values.put("time", bean.getTime());
        values.put("has_done", bean.getHasDone() ? 1 : 0);
        values.put("is_top", bean.getIsTop() ? 1 : 0);
        values.put("is_lock", bean.getIsLock() ? 1 : 0);
        values.put("is_notic", bean.getIsNotic() ? 1 : 0);
        values.put("is_expan", bean.getIsExpan() ? 1 : 0);
        // A null list is written as the JSON text "null", which query later reads back as an empty
        // list.
        values.put("action_list", mGson.toJson(bean.getActionList(), LIST_TYPE));
        int rows = db.update(DaoSqlHelper.TABLE_TODO, values, "todo_id=?", new String[]{bean.getTodoID()});
        if (rows == 0) {
            // The id is stored only on insert; after an update the bean keeps whatever id it
            // already had.
            bean.setId(db.insert(DaoSqlHelper.TABLE_TODO, null, values));
        }
    }

    public TodoBean searchByID(String todoID) {
        List<TodoBean> list = query("todo_id=?", new String[]{todoID});
        // With more than one matching row, the one with the lowest row id wins, because query
        // sorts by DaoSqlHelper.ID.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<TodoBean> searchAll() {
        // A null selection and null arguments select every row.
        return query(null, null);
    }

    public void delByID(String todoID) {
        DaoSqlHelper.getInstance().getWritableDatabase()
                .delete(DaoSqlHelper.TABLE_TODO, "todo_id=?", new String[]{todoID});
    }

    /**
     * Runs the select with all columns, ordered by DaoSqlHelper.ID, and maps each row.
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the table.
     */
    private List<TodoBean> query(String selection, String[] selectionArgs) {
        List<TodoBean> list = new ArrayList<>();
        Cursor c = DaoSqlHelper.getInstance().getReadableDatabase().query(DaoSqlHelper.TABLE_TODO, null,
                selection, selectionArgs, null, null, DaoSqlHelper.ID);
        try {
            while (c.moveToNext()) {
                // Gson returns null both for a null column and for the stored text "null".
                List<ToDoDetailBean> actionList = mGson.fromJson(c.getString(c.getColumnIndexOrThrow("action_list")), LIST_TYPE);
                // 没有子项时读出空列表，小部件列表和加子项都按列表处理
                if (actionList == null) {
                    actionList = new ArrayList<>();
                }
                list.add(new TodoBean(c.getLong(c.getColumnIndexOrThrow(DaoSqlHelper.ID)),
                        c.getString(c.getColumnIndexOrThrow("todo_id")),
                        c.getString(c.getColumnIndexOrThrow("todo_name")),
                        c.getString(c.getColumnIndexOrThrow("todo_detail")),
                        c.getString(c.getColumnIndexOrThrow("todo_type")),
                        c.getString(c.getColumnIndexOrThrow("todo_img")),
                        c.getString(c.getColumnIndexOrThrow("todo_remark")),
                        c.getString(c.getColumnIndexOrThrow("todo_tag")),
                        c.getString(c.getColumnIndexOrThrow("todo_extra")),
                        c.getInt(c.getColumnIndexOrThrow("todo_sort")),
                        c.getString(c.getColumnIndexOrThrow("time")),
                        c.getInt(c.getColumnIndexOrThrow("has_done")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("is_top")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("is_lock")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("is_notic")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("is_expan")) == 1,
                        actionList));
            }
        } finally {
            // Runs even when reading a row throws, so the cursor is closed on every path.
            c.close();
        }
        return list;
    }
}
