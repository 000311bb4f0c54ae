/*
 * Lists every DaoEnum entry with its name, detail text and background image, and lets the user
 * toggle whether each entry is shown. The on/off state is stored through DataUtil, keyed by the
 * enum value, and this screen only reads and writes it. The list and a new adapter are rebuilt
 * from DaoEnum.values() on each resume, so rows reflect the stored values whenever the screen
 * returns. The title bar's back action closes the screen, and its menu and title clicks do
 * nothing.
 */
package com.telvalix.xiazmtimeutil.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.DaoCore.DaoEnum;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.Util.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**--------------------------------------------------------
 * 功能：设置是否显示某个项目
 *------------------------------------------------------*/
public class TodoShowSettingActivity extends BaseActivity{

    TitleBarView mIdTitleBar;
    ListView mIdGridview;
    private List<DaoEnum> mDaoEnumList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daotv_chose_show_setting);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View v) {
            }
            @Override
            public void onTitleClick(View v) {
            }
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume in the enum's declaration order. Setting a fresh adapter makes
        // every row reread its stored state.
        mDaoEnumList = new ArrayList<>();
        for(DaoEnum i: DaoEnum.values())
             mDaoEnumList.add(i);
        mIdGridview.setAdapter(new MyAdapter(mDaoEnumList));
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGridview = findViewById(R.id.id_gridview);
    }

    /**
     * Rows map one-to-one onto mList by position. getItem and getItemId return fixed placeholders
     * (null and 0), so any ListView callback that relies on them gets no usable data.
     */
    private class MyAdapter extends BaseAdapter {
        private List<DaoEnum> mList;

        public MyAdapter(List<DaoEnum> list) {
            mList = list;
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
            // A new row view is inflated on every call and convertView is ignored, so a recycled
            // row can never carry a stale listener or icon state into another enum.
            View v = View.inflate(TodoShowSettingActivity.this, R.layout.dao_counter, null);
            TextView mId_name = v.findViewById(R.id.id_name);
            TextView mId_detail = v.findViewById(R.id.id_detail);
            RoundedImageView mId_img = v.findViewById(R.id.id_img);
            ImageView mIvCheck = v.findViewById(R.id.id_check);
            ImageView mIvUnCheck = v.findViewById(R.id.id_uncheck);
            DaoEnum daoEnum = mList.get(position);
            mId_name.setText(daoEnum.getName());
            mId_detail.setText(daoEnum.getDetail());
            Glide.with(TodoShowSettingActivity.this).load(daoEnum.getImgBg()).into(mId_img);
            // Exactly one of the two icons is visible at any time: the check when the enum is
            // stored as shown, the uncheck otherwise.
            if(DataUtil.getShowDaoEnum(MyApp.getContext(), daoEnum))
            {
                mIvCheck.setVisibility(View.VISIBLE);
                mIvUnCheck.setVisibility(View.GONE);
            }
            else{
                mIvCheck.setVisibility(View.GONE);
                mIvUnCheck.setVisibility(View.VISIBLE);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //勾选
                    if(DataUtil.getShowDaoEnum(MyApp.getContext(), daoEnum))
                    {
                        // The toggle rereads the stored value rather than the icons. For example,
                        // a stored true is written back as false and the row flips from check to
                        // uncheck, and a second tap reverses both.
                        DataUtil.setShowDaoEnum(MyApp.getContext(), daoEnum,false);
                        mIvCheck.setVisibility(View.GONE);
                        mIvUnCheck.setVisibility(View.VISIBLE);
                    }
                    else{
                        DataUtil.setShowDaoEnum(MyApp.getContext(), daoEnum,true);
                        mIvCheck.setVisibility(View.VISIBLE);
                        mIvUnCheck.setVisibility(View.GONE);
                    }
                }
            });
            return v;
        }
    }
}
