package com.telvalix.xiazmtimeutil.Fragment;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmtimeutil.Activity.TodoAddMarkActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBeanSqlUtil;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.RichEdit.EditDataBean;
import com.telvalix.xiazmtimeutil.Util.DataUtil;
import com.telvalix.xiazmtimeutil.Util.EditUtil;
import com.telvalix.xiazmtimeutil.Util.LayoutDialogUtil;
import com.telvalix.xiazmtimeutil.Widget.DaoAppWidget2x2;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签：笔记列表。添加和点击打开笔记编辑页，更多菜单可发送到桌面或删除。
 */
public class DaoMarkFragment extends Fragment implements View.OnClickListener {
    /**
     * Set only by the one-argument constructor. Starting activities, inflating rows, building the
     * menu dialog and getting the widget manager all read it.
     */
    private Context mContext;
    TitleBarView mIdTitleBar;
    LinearLayout mIdEmptyLayout;
    TextView mIdEmptyName;
    ListView mIdListview;

    public DaoMarkFragment() {
    }

    public DaoMarkFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daofg_dao_mark, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdEmptyLayout = view.findViewById(R.id.id_empty_layout);
        mIdEmptyName = view.findViewById(R.id.id_empty_name);
        mIdListview = view.findViewById(R.id.id_listview);
        // The empty-state text doubles as an add button, handled in onClick.
        mIdEmptyName.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                //标题栏的返回位置用作添加
                addNote();
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes notes added, edited or deleted elsewhere show up when the user
        // comes back to this screen.
        showListView();
    }

    private void showListView() {
        // The empty-state layout is visible only when the query returns no notes.
        List<NoteBean> noteBeanList = NoteBeanSqlUtil.getInstance().searchAll();
        mIdEmptyLayout.setVisibility(noteBeanList.size() > 0 ? View.GONE : View.VISIBLE);
        // A new adapter is set on each refresh, so the rows always reflect the list just read.
        mIdListview.setAdapter(new MarkAdapter(noteBeanList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_empty_name:
                addNote();
                break;
        }
    }

    private void addNote() {
        // No noteID extra is passed, unlike a card tap, which passes the note's ID.
        startActivity(new Intent(mContext, TodoAddMarkActivity.class));
    }

    /**
     * Stores the widget type "mark" and the note's ID in DataUtil's static fields, then asks the
     * launcher to pin the widget. These fields are set before the request, and the next request
     * overwrites them.
     */
    private void addWidget(NoteBean noteBean) {
        //创建bar在桌面上
        DataUtil.widgetType = "mark";
        DataUtil.widgetTypeID = noteBean.getNoteID();
        // requestPinAppWidget exists only from API 26. Below that, or when the launcher does not
        // support pinning, nothing happens and no toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = mContext.getSystemService(AppWidgetManager.class);
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                appWidgetManager.requestPinAppWidget(new ComponentName(mContext, DaoAppWidget2x2.class), null, null);
                // Shown as soon as the request is made; the boolean that requestPinAppWidget
                // returns is not checked.
                ToastUtil.success("添加成功,请打开手机桌面查看！");
            }
        }
    }

    /**
     * Adapter over the note list given at construction. Rows are reached by position through
     * mList; getItem returns null and getItemId returns 0.
     */
    private class MarkAdapter extends BaseAdapter {
        private List<NoteBean> mList;

        public MarkAdapter(List<NoteBean> list) {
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
            View view = View.inflate(mContext, R.layout.dao_mark, null);
            LinearLayout idMainLayout = view.findViewById(R.id.id_main_layout);
            TextView idTitle = view.findViewById(R.id.id_title);
            TextView idText = view.findViewById(R.id.id_text);
            TextView idTime = view.findViewById(R.id.id_time);
            ImageView idMore = view.findViewById(R.id.id_more);

            NoteBean noteBean = mList.get(position);
            idTitle.setText(noteBean.getNoteName());
            // Joins the non-empty text of each block with newlines, so image blocks, whose
            // inputStr is "", add nothing. For example, blocks "a", an image and "b" give "a\nb".
            StringBuilder text = new StringBuilder();
            for (EditDataBean editDataBean : noteBean.getMEditDataBeanList()) {
                if (!TextUtils.isEmpty(editDataBean.getInputStr())) {
                    text.append(text.length() > 0 ? "\n" : "").append(editDataBean.getInputStr());
                }
            }
            idText.setText(text);
            idTime.setText(noteBean.getTime());
            // colorType 0 is yellow, 1 red and 2 blue; any other value, negatives included, falls
            // through to green.
            switch (noteBean.getColorType()) {
                case 0:
                    idMainLayout.setBackgroundResource(R.color.markcolor_yellow);
                    break;
                case 1:
                    idMainLayout.setBackgroundResource(R.color.markcolor_red);
                    break;
                case 2:
                    idMainLayout.setBackgroundResource(R.color.markcolor_blue);
                    break;
                default:
                    idMainLayout.setBackgroundResource(R.color.markcolor_green);
                    break;
            }

            idMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TodoAddMarkActivity.class);
                    intent.putExtra("noteID", noteBean.getNoteID());
                    startActivity(intent);
                }
            });
            idMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
                    // The menu order is the switch order below: position 0 sends the note to the
                    // home screen, and position 1 deletes it.
                    list.add(new LayoutDialogUtil.MenuBean(R.drawable.sicon_edit00, "发送桌面", ""));
                    list.add(new LayoutDialogUtil.MenuBean(R.drawable.vv_del, "删除", ""));
                    LayoutDialogUtil.getInstance().buttomMenuListDialog(mContext, list, new EditUtil.OnMenuClickListener() {
                        @Override
                        public void click(int position) {
                            switch (position) {
                                case 0:
                                    addWidget(noteBean);
                                    break;
                                case 1:
                                    // After the row is deleted, showListView reloads the list,
                                    // which can switch to the empty state.
                                    NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                    ToastUtil.success("删除成功！");
                                    showListView();
                                    break;
                            }
                        }
                    }, false);
                }
            });
            return view;
        }
    }
}
