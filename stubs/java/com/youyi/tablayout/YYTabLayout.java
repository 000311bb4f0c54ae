// Stand-in for the maker's tablayout library (not available): a scrolling text tab strip for a ViewPager.
package com.youyi.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** One text tab per title; follows and drives a ViewPager. */
public class YYTabLayout extends HorizontalScrollView {

    /** Receives tab taps. */
    public interface OnSelectListener {

        /** A tab other than the current page was tapped; the pager has moved to it. */
        void select(int position);

        /** The tab of the current page was tapped again. */
        void selectAgain(int position);
    }

    private final LinearLayout mTabs;
    private ViewPager mViewPager;
    private ViewPager mFollowedPager;
    private OnSelectListener mListener;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            highlight(position);
        }
    };

    public YYTabLayout(Context context) {
        this(context, null);
    }

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Replaces the tabs with one per title, bound to viewPager. */
    public void setData(List<String> titles, ViewPager viewPager, OnSelectListener listener) {
        mViewPager = viewPager;
        mListener = listener;
        // Bound again on every call: the caller may have cleared the pager's listeners.
        if (mFollowedPager != null) {
            mFollowedPager.removeOnPageChangeListener(mPageListener);
        }
        viewPager.addOnPageChangeListener(mPageListener);
        mFollowedPager = viewPager;

        mTabs.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        highlight(viewPager.getCurrentItem());
    }

    private void onTabClick(int position) {
        if (position == mViewPager.getCurrentItem()) {
            if (mListener != null) {
                mListener.selectAgain(position);
            }
        } else {
            mViewPager.setCurrentItem(position);
            highlight(position);
            if (mListener != null) {
                mListener.select(position);
            }
        }
    }

    /** Marks the tab at position (dark, bold, larger) and scrolls it into view. */
    private void highlight(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean current = i == position;
            tab.setTextColor(current ? 0xFF333333 : 0xFF999999);
            tab.setTextSize(current ? 17 : 15);
            tab.setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        if (position >= 0 && position < mTabs.getChildCount()) {
            View tab = mTabs.getChildAt(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
