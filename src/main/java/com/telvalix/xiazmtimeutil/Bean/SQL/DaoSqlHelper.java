/*
 * Defines the schema of the four tables and hands out one SQLiteOpenHelper bound to the current
 * application context. The SqlUtil classes call getInstance on every read and write and then
 * getWritableDatabase or getReadableDatabase, so the database file is opened on first use and
 * onCreate builds every table in that single pass.
 */
package com.telvalix.xiazmtimeutil.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvalix.xiazmtimeutil.AD.MyApp;

/**
 * 数据库：便签、待办、倒数日、桌面小部件四张表。布尔值存0/1，列表存JSON文本
 */
public class DaoSqlHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "dao_time.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files, and onUpgrade
     * as written changes nothing, so schema edits in onCreate reach only newly created databases.
     */
    private static final int DB_VERSION = 1;

    static final String TABLE_NOTE = "note_bean";
    static final String TABLE_TODO = "todo_bean";
    static final String TABLE_SAVE = "save_bean";
    static final String TABLE_WIDGET = "my_widget_bean";

    /**
     * The autoincrement key of every table; the query methods sort by it, so rows come back in
     * insertion order unless another order is given.
     */
    static final String ID = "_id";

    private static DaoSqlHelper sDaoSqlHelper;
    private final Context mContext;

    private DaoSqlHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * One helper per application object: a new MyApp (as each Robolectric test has) gets its own.
     */
    public static synchronized DaoSqlHelper getInstance() {
        Context context = MyApp.getContext();
        // Compares by identity: on the first call, or when the application object differs from the
        // one the helper was built with, a new helper is created.
        if (sDaoSqlHelper == null || sDaoSqlHelper.mContext != context) {
            sDaoSqlHelper = new DaoSqlHelper(context);
        }
        return sDaoSqlHelper;
    }

    /**
     * SQLiteOpenHelper runs this only when the database file does not exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NOTE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " note_id TEXT, note_name TEXT, note_detail TEXT, note_type TEXT, note_img TEXT,"
                + " note_remark TEXT, note_tag TEXT, note_extra TEXT, note_sort INTEGER, time TEXT,"
                + " is_top INTEGER, is_lock INTEGER, is_done INTEGER, color_type INTEGER, edit_data_list TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_TODO + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " todo_id TEXT, todo_name TEXT, todo_detail TEXT, todo_type TEXT, todo_img TEXT,"
                + " todo_remark TEXT, todo_tag TEXT, todo_extra TEXT, todo_sort INTEGER, time TEXT,"
                + " has_done INTEGER, is_top INTEGER, is_lock INTEGER, is_notic INTEGER, is_expan INTEGER,"
                + " action_list TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SAVE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " save_id TEXT, name TEXT, type TEXT, detail TEXT, date TEXT, time INTEGER,"
                + " is_notic INTEGER, is_top INTEGER, img TEXT, sort_num INTEGER, is_lunar INTEGER,"
                + " is_show INTEGER, remark TEXT, is_holiday INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_WIDGET + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " widget_id INTEGER, widget_name TEXT, widget_type TEXT, widget_type_id TEXT,"
                + " widget_remark TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
