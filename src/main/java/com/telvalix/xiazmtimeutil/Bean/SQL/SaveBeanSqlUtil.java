/*
 * Maps SaveBean to rows of save_bean through DaoSqlHelper, opening the database on every call. add
 * is an upsert keyed on save_id, and every read goes through query with a chosen order: _id for
 * lookups and full listings, and sort_num then _id for the per-category listings. Categories are
 * matched by the DaoEnum name that add stored in the type column.
 */
package com.telvalix.xiazmtimeutil.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvalix.xiazmtimeutil.DaoCore.DaoEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 倒数日表的增删查，按saveID找行
 */
public class SaveBeanSqlUtil {
    private static final SaveBeanSqlUtil sSaveBeanSqlUtil = new SaveBeanSqlUtil();
    /**
     * Ties on sort_num fall back to insertion order: rows with _id 1, 2 and 3 and sort_num 2, 0
     * and 2 come back as _id 2, 1, 3.
     */
    private static final String ORDER_BY_SORT = "sort_num, " + DaoSqlHelper.ID;

    private SaveBeanSqlUtil() {
    }

    public static SaveBeanSqlUtil getInstance() {
        return sSaveBeanSqlUtil;
    }

    /**
     * 已有同saveID的行则改写它，否则新增一行
     */
    public void add(SaveBean bean) {
        SQLiteDatabase db = DaoSqlHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("save_id", bean.getSaveID());
        values.put("name", bean.getName());
        values.put("type", bean.getType());
        values.put("detail", bean.getDetail());
        values.put("date", bean.getDate());
        values.put("time", bean.getTime());
        values.put("is_notic", bean.getIsNotic() ? 1 : 0);
        values.put("is_top", bean.getIsTop() ? 1 : 0);
        values.put("img", bean.getImg());
        values.put("sort_num", bean.getSortNum());
        values.put("is_lunar", bean.getIsLunar() ? 1 : 0);
        values.put("is_show", bean.getIsShow() ? 1 : 0);
        values.put("remark", bean.getRemark());
        values.put("is_holiday", bean.getIsHoliday() ? 1 : 0);
        // Update first, insert only when no row had this saveID; an existing entry keeps its _id
        // and the bean's id is left unchanged.
        int rows = db.update(DaoSqlHelper.TABLE_SAVE, values, "save_id=?", new String[]{bean.getSaveID()});
        if (rows == 0) {
            // insert yields the new _id, or -1 if it fails.
            bean.setId(db.insert(DaoSqlHelper.TABLE_SAVE, null, values));
        }
    }

    public SaveBean searchByID(String saveID) {
        // Null when no row matches; with duplicate saveIDs the lowest _id is returned.
        List<SaveBean> list = query("save_id=?", new String[]{saveID}, DaoSqlHelper.ID);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<SaveBean> searchAll() {
        return query(null, null, DaoSqlHelper.ID);
    }

    /**
     * 某分类中isShow等于给定值的行，按sortNum排
     */
    public List<SaveBean> searchAllByType(DaoEnum daoEnum, boolean isShow) {
        // A null category gives a new empty list without touching the database.
        if (daoEnum == null) {
            return new ArrayList<>();
        }
        // Flags are stored as 0 and 1, so isShow becomes "1" or "0"; SQLite applies the column's
        // integer affinity to the bound text, so it matches the stored number.
        return query("type=? AND is_show=?", new String[]{daoEnum.toString(), isShow ? "1" : "0"}, ORDER_BY_SORT);
    }

    /**
     * 某分类的全部行，按sortNum排
     */
    public List<SaveBean> searchAllByTypeAll(DaoEnum daoEnum) {
        if (daoEnum == null) {
            return new ArrayList<>();
        }
        return query("type=?", new String[]{daoEnum.toString()}, ORDER_BY_SORT);
    }

    public void delByID(String saveID) {
        DaoSqlHelper.getInstance().getWritableDatabase()
                .delete(DaoSqlHelper.TABLE_SAVE, "save_id=?", new String[]{saveID});
    }

    private List<SaveBean> query(String selection, String[] selectionArgs, String orderBy) {
        List<SaveBean> list = new ArrayList<>();
        Cursor c = DaoSqlHelper.getInstance().getReadableDatabase().query(DaoSqlHelper.TABLE_SAVE, null,
                selection, selectionArgs, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                list.add(new SaveBean(c.getLong(c.getColumnIndexOrThrow(DaoSqlHelper.ID)),
                        c.getString(c.getColumnIndexOrThrow("save_id")),
                        c.getString(c.getColumnIndexOrThrow("name")),
                        c.getString(c.getColumnIndexOrThrow("type")),
                        c.getString(c.getColumnIndexOrThrow("detail")),
                        c.getString(c.getColumnIndexOrThrow("date")),
                        c.getLong(c.getColumnIndexOrThrow("time")),
                        c.getInt(c.getColumnIndexOrThrow("is_notic")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("is_top")) == 1,
                        c.getString(c.getColumnIndexOrThrow("img")),
                        c.getInt(c.getColumnIndexOrThrow("sort_num")),
                        c.getInt(c.getColumnIndexOrThrow("is_lunar")) == 1,
                        c.getInt(c.getColumnIndexOrThrow("is_show")) == 1,
                        c.getString(c.getColumnIndexOrThrow("remark")),
                        c.getInt(c.getColumnIndexOrThrow("is_holiday")) == 1));
            }
        } finally {
            // Closed in finally, so a missing column, which getColumnIndexOrThrow reports by
            // throwing, does not leave the cursor open.
            c.close();
        }
        return list;
    }
}
