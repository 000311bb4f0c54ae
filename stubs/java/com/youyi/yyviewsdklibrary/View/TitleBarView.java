// Stand-in for the maker's yyviewsdklibrary (not available): a title bar with back, title and menu slots.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.R;

/**
 * A 48dp bar (white unless the layout sets a background): back text, centred title and menu text. Texts come from the tb_back, tb_title
 * and tb_menu attributes; back and menu are hidden when their text is empty.
 */
public class TitleBarView extends LinearLayout {

    /** Receives taps on the three slots. */
    public interface onItemClickListener {

        /** The back slot was tapped. */
        void onBackClick(View v);

        /** The menu slot was tapped. */
        void onMenuClick(View v);

        /** The title was tapped. */
        void onTitleClick(View v);
    }

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int height = dp(48);
        setMinimumHeight(height);

        String back = null;
        String title = null;
        String menu = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
            back = a.getString(R.styleable.TitleBarView_tb_back);
            title = a.getString(R.styleable.TitleBarView_tb_title);
            menu = a.getString(R.styleable.TitleBarView_tb_menu);
            a.recycle();
        }

        mBack = slot(context, R.id.titlebar_tv_back, back, 15);
        mTitle = slot(context, R.id.titlebar_tv_title, title, 18);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mMenu = slot(context, R.id.titlebar_tv_menu, menu, 15);
        mBack.setVisibility(TextUtils.isEmpty(back) ? GONE : VISIBLE);
        mMenu.setVisibility(TextUtils.isEmpty(menu) ? GONE : VISIBLE);

        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        addView(mTitle, new LayoutParams(0, height, 1f));
        addView(mMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, height));

        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBackClick(v);
                }
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTitleClick(v);
                }
            }
        });
        mMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onMenuClick(v);
                }
            }
        });
    }

    /** Sets the title text. */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Sets who receives taps on back, title and menu. */
    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    private TextView slot(Context context, int id, String text, int sp) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
