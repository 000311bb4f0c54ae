/*
 * Hosts the app's main screen, where a bottom navigation bar swaps four fragments (countdown,
 * to-do, bookmark and pay setting) into one frame. onCreate finds the views, wires the tabs and
 * shows the first tab. When DataUtil reports a first run, it seeds two sample notes and one sample
 * to-do through the SQL helpers, then clears that flag. Release builds check the app signature
 * through YYSDK and exit on a mismatch. Debug builds instead add a long press on the bar that
 * opens the dev test screen, and every resume refreshes the home-screen widgets.
 */
package com.telvalix.xiazmtimeutil.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.ToDoDetailBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Fragment.DaoFragment;
import com.telvalix.xiazmtimeutil.Fragment.DaoMarkFragment;
import com.telvalix.xiazmtimeutil.Fragment.DaoTodoFragment;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.RichEdit.EditDataBean;
import com.telvalix.xiazmtimeutil.Util.ActivityUtil;
import com.telvalix.xiazmtimeutil.Util.DataUtil;
import com.telvalix.xiazmtimeutil.Util.DebugUtli;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;
import com.telvalix.xiazmtimeutil.wxapi.PaySettingFragment;

import java.util.ArrayList;
import java.util.List;

public class TodoMainActivity extends BaseActivity{
    private static final String TAG = "TodoMainActivity";

    /**
     * Filled by initView. The fragment transactions in setMenu target the frame's resource id
     * directly, not this field.
     */
    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;
    /**
     * 倒计时fragment
     */
    private DaoFragment mDaoFragment;
    /**
     * 待办
     */
    private DaoTodoFragment mDaoTodoFragment;
    /**
     * 书签
     */
    private DaoMarkFragment mDaoMarkFragment;
    /**
     * 支付
     */
    private PaySettingFragment mPaySettingFragment;

    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daotv_main);
        // initView must run before setMenu and before the debug listener below, because both use
        // mNavigation, which stays null until findViewById fills it.
        initView();
        setMenu();
        //首次数据
        if(DataUtil.getFisrtData(MyApp.getContext())){
            // Seeding runs after setMenu, so the first tab's transaction has already been queued
            // before the sample rows are written.
            initFirtData();
        }
        //验证真伪
        if(!DebugUtli.isDebugVersion(MyApp.getContext())){//正式版才判断
            // In a release build, a signature that YYSDK does not accept for SignEnum.telvalix
            // ends the app through MyApp.exit. Debug builds skip this check entirely.
            if(!YYSDK.getInstance().isRightSign(SignEnum.telvalix)){
                MyApp.getInstance().exit();
            }
        }

        if(DebugUtli.isDebugVersion(MyApp.getContext())){
            // Debug builds only: a long press on the bottom bar opens daotimeDevActivity001, and
            // returning true consumes the press so no other long-click handling follows.
            mNavigation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(TodoMainActivity.this, daotimeDevActivity001.class);
                    return true;
                }
            });
        }

    }

    private void initFirtData() {
        //示例一，最新文本
        List<EditDataBean> list001 = new ArrayList<>();
        EditDataBean mData001 = new EditDataBean();
        mData001.setInputStr("您好，直接输入文字可以添加，也可以点击底部A按钮设置样式哦！");
        list001.add(mData001);
        EditDataBean mData = new EditDataBean();
        mData.setInputStr("目前支持：输入文字、插入图片、语音转文字、拍照、手绘、复制剪切板内容");
        list001.add(mData);
        NoteBean noteBean = new NoteBean(null,TimeUtils.createID(),"倒计时小便签示例1","","","","","","",0,
                TimeUtils.getCurrentTime(),false,false,false,1,list001);
        NoteBeanSqlUtil.getInstance().add(noteBean);

        //使用说明
        List<EditDataBean> list002 = new ArrayList<>();
        EditDataBean mData002 = new EditDataBean();
        mData002.setInputStr("使用技巧说明：点击首页——快捷，可以设置通知栏触发和侧滑栏触发，让您无须打开APP也可快倒计时小便签录笔记哦！");
        list002.add(mData002);
        NoteBean noteBean002 = new NoteBean(null,TimeUtils.createID(),"使用技巧说明","","","","","","",0,
                TimeUtils.getCurrentTime(),false,false,false,2,list002);
        NoteBeanSqlUtil.getInstance().add(noteBean002);

        //示例一，新建待办事项
        List<ToDoDetailBean> list = new ArrayList<>();
        list.add(new ToDoDetailBean("子项目1",TimeUtils.getCurrentTime(),"",true));
        list.add(new ToDoDetailBean("子项目2",TimeUtils.getCurrentTime(),"",true));
        list.add(new ToDoDetailBean("子项目3",TimeUtils.getCurrentTime(),"",false));
        list.add(new ToDoDetailBean("子项目4",TimeUtils.getCurrentTime(),"",false));
        list.add(new ToDoDetailBean("子项目5",TimeUtils.getCurrentTime(),"",false));
        TodoBeanSqlUtil.getInstance().add(new TodoBean(null,TimeUtils.createID(),
                        "示例：待办项目1","示例：待办项目1","","","","","",0,TimeUtils.getCurrentTime(),
                false,false,false,false,true,
                list));

        //首次数据完成
        DataUtil.setFisrtData(MyApp.getContext(),false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, not only when
        // returning from another screen.
        MyApp.getInstance().updateWidgetList();//刷新桌面小部件

    }

    /**
     * Each fragment is built once here and reused. Choosing a tab replaces whatever sits in
     * id_main_framelayout with that same instance, so a fragment's fields survive tab switches.
     */
    private void setMenu() {
        mDaoFragment = new DaoFragment(this);
        mDaoTodoFragment = new DaoTodoFragment(this);
        mDaoMarkFragment = new DaoMarkFragment(this);
        mPaySettingFragment = new PaySettingFragment(this);
        TodoMainActivityHelper.disableShiftMode(mNavigation);
        // commitAllowingStateLoss lets a switch go through even after the activity state has been
        // saved, though such a switch may not be restored. Returning true marks the tapped item as
        // selected, so an id outside the four cases is still selected but changes no fragment.
        mNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()){
                case R.id.id_menu_dao: {
                    getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout,mDaoFragment)
                            .commitAllowingStateLoss();
                    break;
                }
                case R.id.id_menu_todo:{
                    getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout,mDaoTodoFragment)
                            .commitAllowingStateLoss();
                    break;
                }
                case R.id.id_menu_mark:{
                    getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout,mDaoMarkFragment)
                            .commitAllowingStateLoss();
                    break;
                }
                case R.id.id_menu_user:{
                    getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout,mPaySettingFragment)
                            .commitAllowingStateLoss();
                    break;
                }
            }
            return true;
        });
        // Called after the listener is set, so the listener fires and puts mDaoFragment in the
        // frame. In the opposite order, the first tab would look selected over an empty frame.
        mNavigation.setSelectedItemId(R.id.id_menu_dao);//首页
    }

    private void initView() {
        mIdMainFramelayout =  findViewById(R.id.id_main_framelayout);
        mNavigation =  findViewById(R.id.navigation);
    }
}
