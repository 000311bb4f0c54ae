/*
 * Debug-only test screen, opened by long-pressing the main bottom bar in debug builds, that lists
 * the drawables daotime101 through daotime200, one per row with an ordinal label. On each resume
 * showListView rebuilds mImgList and sets a new adapter, which reads that list by position for its
 * count and row images. The back image finishes the activity, the only click this screen handles.
 */
package com.telvalix.xiazmtimeutil.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xiazmtimeutil.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门用于debug情景下的测试入口
 */
public class daotimeDevActivity001 extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private ImageView mBackImageView;
    private LinearLayout mTopBar;
    /**
     * Resource ids in display order. It is recreated in showListView, which must run before the
     * adapter is asked for rows, or getCount would dereference null.
     */
    private List<Integer> mImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daotime_dev_001);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    /**
     * Adds 100 ids, daotime101 to daotime200, so the row at position p shows daotime(101 + p).
     * Because the list is created anew on each call, repeated resumes never pile up duplicate
     * entries, but each resume rebuilds the whole list and adapter.
     */
    private void showListView() {
        mImgList = new ArrayList<Integer>();
        mImgList.add(R.drawable.daotime101);
        mImgList.add(R.drawable.daotime102);
        mImgList.add(R.drawable.daotime103);
        mImgList.add(R.drawable.daotime104);
        mImgList.add(R.drawable.daotime105);
        mImgList.add(R.drawable.daotime106);
        mImgList.add(R.drawable.daotime107);
        mImgList.add(R.drawable.daotime108);
        mImgList.add(R.drawable.daotime109);
        mImgList.add(R.drawable.daotime110);
        mImgList.add(R.drawable.daotime111);
        mImgList.add(R.drawable.daotime112);
        mImgList.add(R.drawable.daotime113);
        mImgList.add(R.drawable.daotime114);
        mImgList.add(R.drawable.daotime115);
        mImgList.add(R.drawable.daotime116);
        mImgList.add(R.drawable.daotime117);
        mImgList.add(R.drawable.daotime118);
        mImgList.add(R.drawable.daotime119);
        mImgList.add(R.drawable.daotime120);
        mImgList.add(R.drawable.daotime121);
        mImgList.add(R.drawable.daotime122);
        mImgList.add(R.drawable.daotime123);
        mImgList.add(R.drawable.daotime124);
        mImgList.add(R.drawable.daotime125);
        mImgList.add(R.drawable.daotime126);
        mImgList.add(R.drawable.daotime127);
        mImgList.add(R.drawable.daotime128);
        mImgList.add(R.drawable.daotime129);
        mImgList.add(R.drawable.daotime130);
        mImgList.add(R.drawable.daotime131);
        mImgList.add(R.drawable.daotime132);
        mImgList.add(R.drawable.daotime133);
        mImgList.add(R.drawable.daotime134);
        mImgList.add(R.drawable.daotime135);
        mImgList.add(R.drawable.daotime136);
        mImgList.add(R.drawable.daotime137);
        mImgList.add(R.drawable.daotime138);
        mImgList.add(R.drawable.daotime139);
        mImgList.add(R.drawable.daotime140);
        mImgList.add(R.drawable.daotime141);
        mImgList.add(R.drawable.daotime142);
        mImgList.add(R.drawable.daotime143);
        mImgList.add(R.drawable.daotime144);
        mImgList.add(R.drawable.daotime145);
        mImgList.add(R.drawable.daotime146);
        mImgList.add(R.drawable.daotime147);
        mImgList.add(R.drawable.daotime148);
        mImgList.add(R.drawable.daotime149);
        mImgList.add(R.drawable.daotime150);
        mImgList.add(R.drawable.daotime151);
        mImgList.add(R.drawable.daotime152);
        mImgList.add(R.drawable.daotime153);
        mImgList.add(R.drawable.daotime154);
        mImgList.add(R.drawable.daotime155);
        mImgList.add(R.drawable.daotime156);
        mImgList.add(R.drawable.daotime157);
        mImgList.add(R.drawable.daotime158);
        mImgList.add(R.drawable.daotime159);
        mImgList.add(R.drawable.daotime160);
        mImgList.add(R.drawable.daotime161);
        mImgList.add(R.drawable.daotime162);
        mImgList.add(R.drawable.daotime163);
        mImgList.add(R.drawable.daotime164);
        mImgList.add(R.drawable.daotime165);
        mImgList.add(R.drawable.daotime166);
        mImgList.add(R.drawable.daotime167);
        mImgList.add(R.drawable.daotime168);
        mImgList.add(R.drawable.daotime169);
        mImgList.add(R.drawable.daotime170);
        mImgList.add(R.drawable.daotime171);
        mImgList.add(R.drawable.daotime172);
        mImgList.add(R.drawable.daotime173);
        mImgList.add(R.drawable.daotime174);
        mImgList.add(R.drawable.daotime175);
        mImgList.add(R.drawable.daotime176);
        mImgList.add(R.drawable.daotime177);
        mImgList.add(R.drawable.daotime178);
        mImgList.add(R.drawable.daotime179);
        mImgList.add(R.drawable.daotime180);
        mImgList.add(R.drawable.daotime181);
        mImgList.add(R.drawable.daotime182);
        mImgList.add(R.drawable.daotime183);
        mImgList.add(R.drawable.daotime184);
        mImgList.add(R.drawable.daotime185);
        mImgList.add(R.drawable.daotime186);
        mImgList.add(R.drawable.daotime187);
        mImgList.add(R.drawable.daotime188);
        mImgList.add(R.drawable.daotime189);
        mImgList.add(R.drawable.daotime190);
        mImgList.add(R.drawable.daotime191);
        mImgList.add(R.drawable.daotime192);
        mImgList.add(R.drawable.daotime193);
        mImgList.add(R.drawable.daotime194);
        mImgList.add(R.drawable.daotime195);
        mImgList.add(R.drawable.daotime196);
        mImgList.add(R.drawable.daotime197);
        mImgList.add(R.drawable.daotime198);
        mImgList.add(R.drawable.daotime199);
        mImgList.add(R.drawable.daotime200);
        // The adapter has no copy of its own and reads mImgList whenever rows are drawn, so the
        // list must be complete before the adapter is set.
        mListView.setAdapter(new daotimeAdater001());
    }

    private void initView() {
        mBackImageView = findViewById(R.id.back_image_view);
        mTopBar = findViewById(R.id.top_bar);
        mListView = findViewById(R.id.list_view);
        mBackImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back_image_view is handled, and any other id reaching this listener falls through
        // without effect.
        switch (v.getId()) {
            case R.id.back_image_view:
                finish();
                break;
        }
    }

    /**
     * Has no list of its own: getCount and getView read the enclosing mImgList, and getItem and
     * getItemId return fixed placeholders (null and 0).
     */
    private class daotimeAdater001 extends BaseAdapter {

        @Override
        public int getCount() {
            return mImgList.size();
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
            // Inflated fresh for every row without reusing convertView, so scrolling through the
            // 100 rows inflates a new view each time a row appears.
            View v = View.inflate(daotimeDevActivity001.this, R.layout.item_daotime001, null);
            TextView mId_name = v.findViewById(R.id.id_name);
            ImageView mId_img = v.findViewById(R.id.id_img);
            mId_img.setImageResource(mImgList.get(position));
            // Labels are 1-based: position 0 shows 第1个 beside daotime101, and position 99 shows
            // 第100个 beside daotime200.
            mId_name.setText("第"+(position+1)+"个");
            return v;
        }
    }
}
