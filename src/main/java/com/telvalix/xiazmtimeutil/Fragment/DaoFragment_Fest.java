package com.telvalix.xiazmtimeutil.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.Activity.TodoAddDaoActivity;
import com.telvalix.xiazmtimeutil.Activity.TodoChoseDaoActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBeanSqlUtil;
import com.telvalix.xiazmtimeutil.DaoCore.DaoEnum;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;

import java.util.List;

public class DaoFragment_Fest extends Fragment implements View.OnClickListener {
    private Activity mActivity;

    LinearLayout mIdEmpty;
    ListView mIdListview;
    ImageView mIdEmptyImg;
    TextView mIdEmptyName;


    /**
     * The category that drives the query in getDate, the adapter chosen, the placeholder content
     * and every activity started here. Both adapters read it as well, so it is expected to be set
     * through the two-argument constructor before the fragment is shown.
     */
    private DaoEnum mDaoEnum;
    /**
     * Used for Glide loads, row inflation and starting activities, rather than the activity kept
     * in onAttach.
     */
    private Context mContext;

    public DaoFragment_Fest() {
    }

    @SuppressLint("ValidFragment")
    public DaoFragment_Fest(Context context) {
        mContext = context;
    }

    @SuppressLint("ValidFragment")
    public DaoFragment_Fest(Context context, DaoEnum daoEnum) {
        mContext = context;
        mDaoEnum = daoEnum;
    }

    /**
     * Keeps the host activity only so getMyActivity can return it; nothing else in this class
     * reads mActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The four view fields found here are read by getDate and onClick, so this must run before
        // onResume triggers the first load.
        View view = inflater.inflate(R.layout.daofg_dao_fest, null);
        mIdEmptyImg = view.findViewById(R.id.id_empty_img);
        mIdEmptyName = view.findViewById(R.id.id_empty_name);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdListview = view.findViewById(R.id.id_listview);

        // Only the placeholder text is wired to this fragment's onClick; list rows get their own
        // listeners inside the adapters.
        mIdEmptyName.setOnClickListener(this);

        return view;
    }

    /**
     * Reloading on every resume makes records added or edited in the activities started from this
     * page appear when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDate();
    }

    /**
     * Queries the current category and switches between list and placeholder. Both branches hide
     * the placeholder when the result has at least one record. On an empty result they show the
     * category's getDetail text and getImgBg image instead and hide the list.
     */
    private void getDate() {
        switch (mDaoEnum) {
            case MY:
            case BirthDay:
            case Learn:
                List<SaveBean> saveList = SaveBeanSqlUtil.getInstance().searchAllByType(mDaoEnum, true);
                if (saveList.size() > 0) {
                    mIdEmpty.setVisibility(View.GONE);
                    mIdListview.setVisibility(View.VISIBLE);
                    // A fresh adapter is set on every load, so the adapter owns the queried list
                    // and later deletions edit that same list.
                    mIdListview.setAdapter(new MyAdapter(saveList));
                } else {
                    mIdEmpty.setVisibility(View.VISIBLE);
                    mIdEmptyName.setText(mDaoEnum.getDetail());
                    Glide.with(mContext).load(mDaoEnum.getImgBg()).into(mIdEmptyImg);
                    mIdListview.setVisibility(View.GONE);
                }
                break;
            // These categories differ only in using FestAdapter, which has no trailing add row.
            case OldDayList:
            case NewDayList:
            case Day24:
                List<SaveBean> festList = SaveBeanSqlUtil.getInstance().searchAllByType(mDaoEnum, true);
                // Logs the record count for this category on every load.
                Log.d("DaoFragment_Fest", "festList.size():"+festList.size());
                if (festList.size()> 0) {
                    mIdEmpty.setVisibility(View.GONE);
                    mIdListview.setVisibility(View.VISIBLE);
                    mIdListview.setAdapter(new FestAdapter(festList));
                }else{
                    mIdEmpty.setVisibility(View.VISIBLE);
                    mIdEmptyName.setText(mDaoEnum.getDetail());
                    Glide.with(mContext).load(mDaoEnum.getImgBg()).into(mIdEmptyImg);
                    mIdListview.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Shared by onClick and MyAdapter's add button; each use overwrites it with a new Intent
     * before starting the activity.
     */
    private Intent mIntent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_empty_name:
                // The placeholder text does different things by category: for personal categories
                // it opens the add screen, and for list categories it opens the chooser.
                switch (mDaoEnum) {
                    case MY:
                    case BirthDay:
                    case Learn:
                        mIntent = new Intent(mContext, TodoAddDaoActivity.class);
                        // The receiving activity gets the enum constant's name as a string, not
                        // the enum itself.
                        mIntent.putExtra("daoEnum", mDaoEnum.toString());
                        mContext.startActivity(mIntent);
                        break;
                    case OldDayList:
                    case NewDayList:
                    case Day24:
                        mIntent = new Intent(mContext, TodoChoseDaoActivity.class);
                        mIntent.putExtra("daoEnum", mDaoEnum.toString());
                        mContext.startActivity(mIntent);
                        break;
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Row adapter for MY, BirthDay and Learn. Rows backed by records open a bottom menu, and the
     * row after the last record is an add button.
     */
    private class MyAdapter extends BaseAdapter {
        private List<SaveBean> mList;

        public MyAdapter(List<SaveBean> list) {
            mList = list;
        }

        // One extra row at the end holds the "add" button
        @Override
        public int getCount() {
            return mList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on each call. The record layout and the add button share this
            // layout, so each branch below sets the visibility of both.
            view = View.inflate(mContext, R.layout.dao_dao_my, null);
            LinearLayout item = view.findViewById(R.id.id_main_layout);
            TextView idBtAdd = view.findViewById(R.id.bt_add);
            TextView idName = view.findViewById(R.id.id_name);
            TextView idDetail = view.findViewById(R.id.id_detail);
            TextView idDay = view.findViewById(R.id.id_day);
            RoundedImageView idImg = view.findViewById(R.id.id_img);
            // With 3 records getCount is 4, so positions 0 to 2 show records and position 3 falls
            // here as the add button.
            if (position == mList.size()) {
                item.setVisibility(View.GONE);
                idBtAdd.setVisibility(View.VISIBLE);
                // The button reuses the category's detail text, the same text the empty
                // placeholder shows.
                idBtAdd.setText(mDaoEnum.getDetail());
                idBtAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIntent = new Intent(mContext, TodoAddDaoActivity.class);
                        mIntent.putExtra("daoEnum", mDaoEnum.toString());
                        mContext.startActivity(mIntent);
                    }
                });
            } else {
                item.setVisibility(View.VISIBLE);
                idBtAdd.setVisibility(View.GONE);
                final SaveBean bean = mList.get(position);

                String img = bean.getImg();
                // A record without its own image gets a per-category drawable. Any category not
                // matched uses the same drawable as MY.
                if (!TextUtils.isEmpty(img)) {
                    Glide.with(mContext).load(img).into(idImg);
                } else {
                    switch (mDaoEnum) {
                        case MY:
                            Glide.with(mContext).load(R.drawable.sicon_home_empty).into(idImg);
                            break;
                        case BirthDay:
                            Glide.with(mContext).load(R.drawable.sicon_bg_birth).into(idImg);
                            break;
                        case Learn:
                            Glide.with(mContext).load(R.drawable.sicon_bg_learn).into(idImg);
                            break;
                        default:
                            Glide.with(mContext).load(R.drawable.sicon_home_empty).into(idImg);
                            break;
                    }
                }

                idName.setText(bean.getName());
                // Shows the stored date string next to the weekday computed from the record's time
                // value.
                idDetail.setText(bean.getDate() + "   " + TimeUtils.getWeekDay(bean.getTime()));
                // The count shown is one more than TimeUtils.delayTime's result, so a result of 0
                // reads as 1 day.
                idDay.setText((TimeUtils.delayTime(bean.getTime()) + 1) + "天");
                // Captured so the delete action removes the same index that this row was built
                // for.
                final int p = position;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String[] menuStr = new String[]{"重新编辑", "发送通知", "删除该条"};
                        YYSDK.getInstance().showBottomListMenu(mContext,
                                null, menuStr, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int pos, String text) {
                                        // Menu positions follow menuStr: 0 reopens the add screen
                                        // with this record's saveID for editing, 1 flags it for
                                        // notification, and 2 deletes it.
                                        switch (pos) {
                                            case 0:
                                                Intent intent = new Intent(mContext, TodoAddDaoActivity.class);
                                                intent.putExtra("saveID", bean.getSaveID());
                                                intent.putExtra("daoEnum", mDaoEnum.toString());
                                                mContext.startActivity(intent);
                                                break;
                                            case 1:
                                                bean.setIsNotic(true);
                                                // The bean is flagged and passed back to
                                                // SaveBeanSqlUtil.add. MyApp.updaNoticList is then
                                                // called so the app's notification list is
                                                // refreshed.
                                                SaveBeanSqlUtil.getInstance().add(bean);
                                                ToastUtil.success("发送成功！");
                                                MyApp.getInstance().updaNoticList();
                                                break;
                                            case 2:
                                                // The record is removed from storage by its saveID
                                                // and then from the adapter's list, and
                                                // notifyDataSetChanged rebuilds the rows with new
                                                // positions.
                                                SaveBeanSqlUtil.getInstance().delByID(bean.getSaveID());
                                                mList.remove(p);
                                                notifyDataSetChanged();
                                                // Once the last entry is gone, the page shows its
                                                // placeholder again, as getDate does for an empty list.
                                                if (mList.size() == 0) {
                                                    getDate();
                                                }
                                                break;
                                        }
                                    }
                                });
                    }
                });
            }
            return view;
        }

    }

    /**
     * Row adapter for OldDayList, NewDayList and Day24. Its rows show only name, date and day
     * count, and each opens a two-item bottom menu.
     */
    private class FestAdapter extends BaseAdapter {
        private List<SaveBean> mList;

        public FestAdapter(List<SaveBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // No trailing add row here; reaching the list screen goes through the menu or the
            // empty placeholder instead.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = View.inflate(mContext, R.layout.dao_dao_fest, null);
            TextView idName = view.findViewById(R.id.id_name);
            TextView idDetail = view.findViewById(R.id.id_detail);
            TextView idDay = view.findViewById(R.id.id_day);

            final SaveBean bean = mList.get(position);

            idName.setText(bean.getName());
            idDetail.setText(bean.getDate() + "   " + TimeUtils.getWeekDay(bean.getTime()));
            // Uses the same day-count rule as MyAdapter, one more than TimeUtils.delayTime.
            idDay.setText((TimeUtils.delayTime(bean.getTime()) + 1) + "天");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] menuStr = new String[]{"发送通知", "列表管理"};
                    YYSDK.getInstance().showBottomListMenu(mContext,
                            null, menuStr, new OnSelectListener() {
                                @Override
                                public void onSelect(int pos, String text) {
                                    switch (pos) {
                                        case 0:
                                            bean.setIsNotic(true);
                                            SaveBeanSqlUtil.getInstance().add(bean);
                                            ToastUtil.success("发送成功！");
                                            MyApp.getInstance().updaNoticList();
                                            break;
                                        case 1:
                                            Intent intent = new Intent(mContext, TodoChoseDaoActivity.class);
                                            intent.putExtra("daoEnum", mDaoEnum.toString());
                                            mContext.startActivity(intent);
                                            break;
                                    }
                                }
                            });
                }
            });
            return view;
        }
    }
}
