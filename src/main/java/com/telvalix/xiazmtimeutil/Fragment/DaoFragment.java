package com.telvalix.xiazmtimeutil.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.youyi.screentoweblibrary.SDK.YYScreenToWebSDK;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.Activity.TodoShowSettingActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBeanSqlUtil;
import com.telvalix.xiazmtimeutil.DaoCore.DaoEnum;
import com.telvalix.xiazmtimeutil.DaoCore.DateSDKDelay;
import com.telvalix.xiazmtimeutil.DaoCore.GetDateBean;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.Util.ActivityUtil;
import com.telvalix.xiazmtimeutil.Util.DataUtil;
import com.telvalix.xiazmtimeutil.Util.DebugUtli;

import java.util.ArrayList;
import java.util.List;

/*
 * 全部的倒数日
 */
public class DaoFragment extends Fragment {

    private static final String TAG = "DaoFragment";
    TitleBarView mIdTitleBar;
    private Context mContext;
    private Intent mIntent;
    YYTabLayout mIdYyTablayout;
    ViewPager mIdViewPager;
    ImageView mIdZan;

    public DaoFragment() {
    }

    /**
     * mContext is set only here, and the no-argument constructor leaves it null. It is the context
     * passed to the child pages, the settings activity and the toast.
     */
    public DaoFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daofg_dao, null);
        mIdTitleBar =  view.findViewById(R.id.id_title_bar);
        mIdZan =  view.findViewById(R.id.id_zan);
        mIdYyTablayout =  view.findViewById(R.id.id_yy_tablayout);
        mIdViewPager =  view.findViewById(R.id.id_view_pager);
        setTitle();
        return view;
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {

            }

            // Opens the web debug tool only when DebugUtli.isDebugVersion returns true; below API
            // 21 (LOLLIPOP) a toast is shown instead.
            @Override
            public void onTitleClick(View view) {
                //打开Web调试
                if (DebugUtli.isDebugVersion(MyApp.getContext())) {
                    //手机系统版本符合要求
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        YYScreenToWebSDK.getInstance().start(MyApp.getContext());
                    } else {
                        Toast.makeText(mContext, "当前手机不支持", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onMenuClick(View view) {
                ActivityUtil.skipActivity(mContext, TodoShowSettingActivity.class);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the stored dates are rewritten and the tab list is re-read from
        // DataUtil each time the fragment comes back into view.
        updateMehtod();
        setViewPager();
    }

    /**
     * 更新数据库的数据，将要显示和已经显示的数据刷新数据保存数据
     */
    private void updateMehtod() {
        // All three calls reach the same singleton. Only the first call in the process scans the
        // 365 days, so the lists keep the window counted from that moment.
        List<GetDateBean> nowHoliday = DateSDKDelay.getInstance(MyApp.getContext(), 365).getNewDayList();
        List<GetDateBean> oldDayList = DateSDKDelay.getInstance(MyApp.getContext(), 365).getOldeDayList();
        List<GetDateBean> day24List = DateSDKDelay.getInstance(MyApp.getContext(), 365).getDay24List();

        //更新数据库，将公历、农历、24节气的数据传进去
        updaDate(DaoEnum.NewDayList,nowHoliday);
        updaDate(DaoEnum.OldDayList,oldDayList);
        updaDate(DaoEnum.Day24,day24List);
        //通知栏刷新
        MyApp.getInstance().updaNoticList();
    }

    /**
     * 将资料存到数据库里面
     * @param daoEnum 分类
     * @param list 节日列表
     */
    private void updaDate(DaoEnum daoEnum,List<GetDateBean> list) {
        // Rows are matched by festival name through searchByID. A festival already stored only
        // gets its date and time replaced, and its other fields keep their stored values.
        for (GetDateBean bean:list) {
            SaveBean searchBean= SaveBeanSqlUtil.getInstance().searchByID(bean.getName());
            //存在数据库
            if(searchBean!=null){
                searchBean.setDate(bean.getDate());
                searchBean.setTime(bean.getTime());
                SaveBeanSqlUtil.getInstance().add(searchBean);
            }else{
                //不存在的，则将该名字的数据插入数据库
                SaveBean mSaveBean=new SaveBean(null,bean.getName(),bean.getName(),daoEnum.toString(),bean.getDetail(),bean.getDate(),bean.getTime(),
                        false,false,"", SaveBeanSqlUtil.getInstance().searchAll().size(),false,true,null,false);
                // The order argument is searchAll().size(), read again before each insert; with 10
                // rows stored, the first new festival gets 10. The category stored is
                // daoEnum.toString(), the constant name such as "OldDayList".
                SaveBeanSqlUtil.getInstance().add(mSaveBean);
            }
        }

    }

    /**
     * Holds the last selected page position and starts at 0. It is an index rather than a
     * category, so after the shown categories change the same index may land on another tab.
     */
    private int mNowPager;

    /**
     * 创建ViewPager
     */
    private void setViewPager() {
        // Tabs follow DaoEnum declaration order and keep only the categories
        // DataUtil.getShowDaoEnum allows. If none are allowed, MY is shown alone, so the pager is
        // never empty. Fragments and titles are appended in pairs, which keeps both lists the same
        // length.
        try {
            //创建Fragment列表
            ArrayList<Fragment> fragments = new ArrayList<>();
            //创建Title列表
            List<String> listTitle = new ArrayList<>();

            //创建倒数Fragment
            for (DaoEnum daoEnum : DaoEnum.values()) {
                //是否显示该分类
                if (DataUtil.getShowDaoEnum(MyApp.getContext(), daoEnum)) {
                    //创建Title
                    listTitle.add(daoEnum.getName());
                    //将对应的fragment添加到列表里面
                    fragments.add(new DaoFragment_Fest(mContext, daoEnum));
                }
            }
            //防止没有选择显示

            if (listTitle.size() == 0) {
                //将自定义倒数日加入
                fragments.add(new DaoFragment_Fest(mContext, DaoEnum.MY));
                //创建Title
                listTitle.add(DaoEnum.MY.getName());
            }
            //创建适配器
            mIdViewPager.setAdapter(new MyPagerAdpater(getChildFragmentManager(), fragments, listTitle));
            //设置预加载的页面个数
            mIdViewPager.setOffscreenPageLimit(fragments.size());
            // The listeners of the last build are cleared, so each resume keeps one that stores
            // the position in mNowPager. setData below adds the tab layout's own again.
            mIdViewPager.clearOnPageChangeListeners();
            mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    Log.d(TAG, "mNowPager00:" + mNowPager);
                    // Both this listener and the tab layout's select callback write mNowPager, so
                    // a swipe and a tab tap are both remembered.
                    mNowPager = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            //导航条
            mIdYyTablayout.setData(listTitle, mIdViewPager, new YYTabLayout.OnSelectListener() {
                @Override
                public void select(int position) {
                    Log.d(TAG, "mNowPager00:" + mNowPager);
                    mNowPager = position;
                }

                @Override
                public void selectAgain(int position) {
                }
            });
            //设置当前的页面
            if (mNowPager < fragments.size()) {
                // For example, on page 4 of six, hiding two categories leaves four pages. Since 4
                // is not below 4, the pager goes to page 0 instead.
                Log.d(TAG, "mNowPager:" + mNowPager);
                mIdViewPager.setCurrentItem(mNowPager);
            } else {
                mIdViewPager.setCurrentItem(0);
            }
        } catch (Exception e) {
            // Any exception during the rebuild is only printed, and the pager keeps whatever state
            // the steps before the failure left it in.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * ViewPager的适配器
     */
    class MyPagerAdpater extends FragmentPagerAdapter {

        /**
         * Runs parallel to mTitleList: entry i is the page whose tab title is entry i of
         * mTitleList.
         */
        ArrayList<Fragment> mFragmentList;
        List<String> mTitleList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> mFragmentList, List<String> mTitleList) {
            super(fm);
            this.mFragmentList = mFragmentList;
            this.mTitleList = mTitleList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter first reuses a fragment its child manager already holds for
            // this item id and only then calls getItem. So after a rebuild, the fragment shown
            // need not be the one created in setViewPager.
            return mFragmentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // One id per category, so a page reused after a rebuild is that category's own even
            // when settings have shifted the positions.
            return mTitleList.get(position).hashCode();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public int getCount() {
            // The fragment count sets the page count. setViewPager adds titles and fragments
            // together, so getPageTitle and getItemId never index past mTitleList.
            return mFragmentList.size();
        }

    }


}
