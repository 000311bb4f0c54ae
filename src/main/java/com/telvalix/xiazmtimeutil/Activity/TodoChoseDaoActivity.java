/*
 * Lists the stored SaveBean records of one DaoEnum type, named by the "daoEnum" intent extra, and
 * lets each row toggle its isShow flag. onCreate resolves the type, and onResume queries
 * SaveBeanSqlUtil and installs a fresh adapter. A row click flips the flag, swaps the check icons
 * and writes the bean back at once.
 */
package com.telvalix.xiazmtimeutil.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBeanSqlUtil;
import com.telvalix.xiazmtimeutil.DaoCore.DaoEnum;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;

import java.util.List;

public class TodoChoseDaoActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    ListView mIdGridview;
    /**
     * Null when the extra is missing or empty; DaoEnum.valueOf throws IllegalArgumentException for
     * a name that matches no constant.
     */
    private DaoEnum mDaoEnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daotv_chose_dao);

        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGridview = findViewById(R.id.id_gridview);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        String stringExtra = getIntent().getStringExtra("daoEnum");
        if (!TextUtils.isEmpty(stringExtra)) {
            mDaoEnum = DaoEnum.valueOf(stringExtra);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Querying in onResume rebuilds the list each time the screen returns to the front, so
        // changes stored elsewhere appear.
        List<SaveBean> saveBeans = SaveBeanSqlUtil.getInstance().searchAllByTypeAll(mDaoEnum);

        mIdGridview.setAdapter(new MyAdapter(saveBeans));

    }

    /**
     * Rows are handled entirely in getView. getItem and getItemId return fixed values because
     * clicks are attached to each row view, not routed through the ListView.
     */
    private class MyAdapter extends BaseAdapter {

        private List<SaveBean> mList;

        public MyAdapter(List<SaveBean> saveBeans) {
            this.mList = saveBeans;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so no icon state or
            // listener from an earlier row carries over.
            View view = View.inflate(TodoChoseDaoActivity.this, R.layout.dao_show, null);

            TextView viewName = view.findViewById(R.id.id_name);
            TextView viewDetail = view.findViewById(R.id.id_detail);
            RoundedImageView viewImg = view.findViewById(R.id.id_img);
            ImageView check = view.findViewById(R.id.id_check);
            ImageView uncheck = view.findViewById(R.id.id_uncheck);

            SaveBean saveBean = mList.get(position);
            viewName.setText(saveBean.getName());
            // The detail line is the stored date, three spaces, then the weekday that TimeUtils
            // derives from the stored time.
            viewDetail.setText(saveBean.getDate() + "   " + TimeUtils.getWeekDay(saveBean.getTime()));

            // Exactly one of the two icons is visible, matching isShow.
            if (saveBean.getIsShow()) {
                check.setVisibility(View.VISIBLE);
                uncheck.setVisibility(View.GONE);
            } else {
                check.setVisibility(View.GONE);
                uncheck.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener captures this row's bean and icons. A click flips isShow, swaps
                    // the icons, and then add stores the bean immediately, so there is no separate
                    // save step.
                    if (saveBean.getIsShow()) {
                        saveBean.setIsShow(false);
                        check.setVisibility(View.GONE);
                        uncheck.setVisibility(View.VISIBLE);
                    } else {
                        saveBean.setIsShow(true);
                        check.setVisibility(View.VISIBLE);
                        uncheck.setVisibility(View.GONE);
                    }

                    SaveBeanSqlUtil.getInstance().add(saveBean);

                }
            });

            return view;
        }
    }

}
