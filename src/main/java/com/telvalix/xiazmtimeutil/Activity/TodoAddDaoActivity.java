/*
 * Reads the category and an optional entry ID from the intent, then keeps the chosen date only as
 * formatted text in mDate, which the date label, the date picker and saveData all read. On save
 * the trimmed name is checked, a new SaveBean is built or the loaded one is updated, and
 * SaveBeanSqlUtil.add writes it, updating by saveID or inserting, before the page closes.
 */
package com.telvalix.xiazmtimeutil.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBeanSqlUtil;
import com.telvalix.xiazmtimeutil.DaoCore.DaoEnum;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;

import java.util.Calendar;

/**
 * Adds a countdown of the category in the "daoEnum" extra, or edits the entry whose "saveID" extra
 * is given: a name and a date. An empty name is refused.
 */
public class TodoAddDaoActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    EditText mIdName;
    TextView mIdDate;
    private DaoEnum mDaoEnum;
    private SaveBean mSaveBean;
    private String mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daotv_add_dao);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdName = findViewById(R.id.id_name);
        mIdDate = findViewById(R.id.id_date);

        // Enum.valueOf throws if the extra is missing or names no DaoEnum constant, so callers
        // must pass a constant's exact name.
        mDaoEnum = DaoEnum.valueOf(getIntent().getStringExtra("daoEnum"));
        mIdTitleBar.setTitle(mDaoEnum.getName());
        // 默认今天
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH and DatePickerDialog months both count from 0, hence the +1 here and in
        // onDateSet; both fields are padded to two digits, so month index 2 and day 7 give 03月07日.
        mDate = String.format("%d年%02d月%02d日", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        String saveID = getIntent().getStringExtra("saveID");
        if (!TextUtils.isEmpty(saveID)) {
            mSaveBean = SaveBeanSqlUtil.getInstance().searchByID(saveID);
            mIdName.setText(mSaveBean.getName());
            // Editing shows the stored date text instead of today's default.
            mDate = mSaveBean.getDate();
        }
        mIdDate.setText(mDate);

        mIdDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar day = Calendar.getInstance();
                // The picker opens on the date parsed back from mDate by TimeUtils.getLongTime, so
                // mDate must stay in the format that method reads.
                day.setTimeInMillis(TimeUtils.getLongTime(mDate));
                new DatePickerDialog(TodoAddDaoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mDate = String.format("%d年%02d月%02d日", year, month + 1, dayOfMonth);
                        mIdDate.setText(mDate);
                    }
                }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                saveData();
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
    }

    private void saveData() {
        String name = mIdName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.warning("请输入名称！");
            return;
        }
        if (mSaveBean == null) {
            // A new entry gets a fresh ID, the category name as type, the milliseconds of mDate as
            // time, and the count of all rows in every category as sortNum, so with 5 rows stored
            // it gets 5; isShow is true and notification is off.
            mSaveBean = new SaveBean(null, TimeUtils.createID(), name, mDaoEnum.toString(), "", mDate, TimeUtils.getLongTime(mDate),
                    false, false, "", SaveBeanSqlUtil.getInstance().searchAll().size(), false, true, null, false);
        } else {
            // Editing changes only name, date and time and keeps saveID, so add rewrites the same
            // row.
            mSaveBean.setName(name);
            mSaveBean.setDate(mDate);
            mSaveBean.setTime(TimeUtils.getLongTime(mDate));
        }
        SaveBeanSqlUtil.getInstance().add(mSaveBean);
        ToastUtil.success("保存成功！");
        finish();
    }
}
