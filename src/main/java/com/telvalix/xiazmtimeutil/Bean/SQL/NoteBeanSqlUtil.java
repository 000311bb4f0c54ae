/*
 * Maps NoteBean to rows of note_bean through DaoSqlHelper, opening the database on every call. add
 * is an upsert keyed on note_id: it tries an update and inserts only when no row matched. The edit
 * list is the one value that is not a plain column. It is turned into JSON with the shared Gson
 * and LIST_TYPE on write and parsed back with the same token on read, so both sides must keep
 * agreeing on the element type.
 */
package com.telvalix.xiazmtimeutil.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvalix.xiazmtimeutil.RichEdit.EditDataBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 便签表的增删查，按noteID找行
 */
public class NoteBeanSqlUtil {
    private static final NoteBeanSqlUtil sNoteBeanSqlUtil = new NoteBeanSqlUtil();
    /**
     * The anonymous TypeToken subclass keeps the full generic type List<EditDataBean>, which
     * erasure would lose, so Gson builds EditDataBean elements instead of generic maps.
     */
    private static final Type LIST_TYPE = new TypeToken<List<EditDataBean>>() {
    }.getType();
    private final Gson mGson = new Gson();

    private NoteBeanSqlUtil() {
    }

    public static NoteBeanSqlUtil getInstance() {
        return sNoteBeanSqlUtil;
    }

    /**
     * 已有同noteID的行则改写它，否则新增一行
     */
    public void add(NoteBean bean) {
        SQLiteDatabase db = DaoSqlHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("note_id", bean.getNoteID());
        values.put("note_name", bean.getNoteName());
        values.put("note_detail", bean.getNoteDetail());
        values.put("note_type", bean.getNoteType());
        values.put("note_img", bean.getNoteImg());
        values.put("note_remark", bean.getNoteRemark());
        values.put("note_tag", bean.getNoteTag());
        values.put("note_extra", bean.getNoteExtra());
        values.put("note_sort", bean.getNoteSort());
        values.put("time", bean.getTime());
        // Booleans go in as 1 or 0, and query maps only 1 back to true.
        values.put("is_top", bean.getIsTop() ? 1 : 0);
        values.put("is_lock", bean.getIsLock() ? 1 : 0);
        values.put("is_done", bean.getIsDone() ? 1 : 0);
        values.put("color_type", bean.getColorType());
        values.put("edit_data_list", mGson.toJson(bean.getMEditDataBeanList(), LIST_TYPE));
        // An existing note keeps its _id. Only when no row has this noteID is a row inserted, and
        // its new _id, or -1 on failure, is stored in the bean.
        int rows = db.update(DaoSqlHelper.TABLE_NOTE, values, "note_id=?", new String[]{bean.getNoteID()});
        if (rows == 0) {
            bean.setId(db.insert(DaoSqlHelper.TABLE_NOTE, null, values));
        }
    }

    public NoteBean searchByID(String noteID) {
        // Null when nothing matches; with duplicate noteIDs the lowest _id is returned.
        List<NoteBean> list = query("note_id=?", new String[]{noteID});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<NoteBean> searchAll() {
        return query(null, null);
    }

    /**
     * Removes every row with this noteID.
     */
    public void delByID(String noteID) {
        DaoSqlHelper.getInstance().getWritableDatabase()
                .delete(DaoSqlHelper.TABLE_NOTE, "note_id=?", new String[]{noteID});
    }

    private List<NoteBean> query(String selection, String[] selectionArgs) {
        List<NoteBean> list = new ArrayList<>();
        Cursor c = DaoSqlHelper.getInstance().getReadableDatabase().query(DaoSqlHelper.TABLE_NOTE, null,
                selection, selectionArgs, null, null, DaoSqlHelper.ID);
        try {
            while (c.moveToNext()) {
                // The JSON is parsed before the bean is built, so text that Gson cannot read
                // throws and ends the whole query; the finally block still closes the cursor.
                List<EditDataBean> editList = mGson.fromJson(c.getString(c.getColumnIndexOrThrow("edit_data_list")), LIST_TYPE);
                list.add(new NoteBean(c.getLong(c.getColumnIndexOrThrow(DaoSqlHelper.ID)),
                        c.getString(c.getColumnIndexOrThrow("note_id")),
                        c.getString(c.getColumnIndexOrThrow("note_name")),
                        c.getString(c.getColumnIndexOrThrow("note_detail")),
                        c.getString(c.getColumnIndexOrThrow("note_type")),
                        c.getString(c.getColumnIndexOrThrow("note_img")),
                        c.getString(c.getColumnIndexOrThrow("note_remark")),
                        c.getString(c.getColumnIndexOrThrow("note_tag")),
                        c.getString(c.getColumnIndexOrThrow("note_extra")),
                        c.getInt(c.getColumnIndexOrThrow("note_sort")),
                        c.getString(c.getColumnIndexOrThrow("time")),
                        c.getInt(c.getColumnIndexOrThrow("is_top")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("is_lock")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("is_done")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("color_type")),
                        editList));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
