package com.telvalix.xiazmtimeutil.Fragment;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyListView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.telvalix.xiazmtimeutil.AD.ADSDK;
import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.ToDoDetailBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBeanSqlUtil;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.Util.DataUtil;
import com.telvalix.xiazmtimeutil.Util.EditUtil;
import com.telvalix.xiazmtimeutil.Util.LayoutDialogUtil;
import com.telvalix.xiazmtimeutil.Util.RandomUtil;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;
import com.telvalix.xiazmtimeutil.Widget.DaoAppWidget2x2;
import com.telvalix.xiazmtimeutil.wxapi.PhoneUtil;
import com.telvalix.xiazmtimeutil.wxapi.YYPaySDK;

import java.util.ArrayList;
import java.util.List;

public class DaoTodoFragment extends Fragment implements View.OnClickListener {
    /**
     * Only the one-argument constructor assigns this; it is then used for inflating rows, showing
     * dialogs and reaching AppWidgetManager.
     */
    private Context mContext;
    /**
     * Held as a field but rebuilt from scratch on every gotoSelfSetting call, so no state carries
     * over between calls.
     */
    private Intent mIntent;

    public DaoTodoFragment() {

    }

    public DaoTodoFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view fields below are assigned here. showListView dereferences them, so it only
        // works after this method has run; onResume comes after onCreateView in the fragment
        // lifecycle.
        View view = inflater.inflate(R.layout.daofg_dao_todo, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdEmptyImg = view.findViewById(R.id.id_empty_img);
        mIdEmptyName = view.findViewById(R.id.id_empty_name);
        mIdEmptyLayout = view.findViewById(R.id.id_empty_layout);
        mIdListview = view.findViewById(R.id.id_listview);


        mIdEmptyName.setOnClickListener(this);

        setTitle();

        return view;
    }


    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View menuView) {

            }

            @Override
            public void onBackClick(View backView) {
                // The title bar's back button is used as the add button here, not for navigation.
                addMethod();
            }

            @Override
            public void onTitleClick(View titleView) {

            }
        });
    }

    /**
     * View references filled in by onCreateView and read by showListView, setTitle and the click
     * handlers.
     */
    TitleBarView mIdTitleBar;
    ImageView mIdEmptyImg;
    TextView mIdEmptyName;
    LinearLayout mIdEmptyLayout;
    ListView mIdListview;

    private void addMethod() {
        // Gate on the stored count. With 3 to-dos, size 3 is not greater than 3 and adding is
        // allowed; with 4 or more, a non-VIP user gets the VIP prompt and nothing is added. A
        // non-VIP user can therefore end up with at most 4 to-dos.
        if (TodoBeanSqlUtil.getInstance().searchAll().size() > 3) {
            if (!YYPaySDK.getVip(MyApp.getContext())) {
                YYPaySDK.checkVIP(mContext, "请开通会员后再使用哦！");
                return;
            }
        }

        // The network check runs after the VIP gate, so even VIP users need a connection to add a
        // to-do.
        if (!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())) {
            ToastUtil.warning("请先打开网络");
            return;
        }

        // If the ADSDK.mIsGDT flag is set or the user is VIP, no ad is considered and the dialog
        // opens at once.
        if (ADSDK.mIsGDT||YYPaySDK.getVip(MyApp.getContext())) {
            addTodo();
        } else {
            //正常状态
            int i = RandomUtil.getRandomNum(1, 6);
            // An ad is shown first only when the drawn number is exactly 3. addTodo runs in the ad
            // callback whatever isFinish reports, so the to-do can still be added after the ad.
            if (i == 3) {
                //展示广告
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isFinish) {
                        addTodo();
                    }
                });
            } else {
                addTodo();
            }
        }
    }


    private void addTodo() {
        // Opens the edit dialog with empty text. The callback runs only when the user submits, and
        // the to-do is then stored and the list redrawn.
        EditUtil.getInstance().editTodo(mContext, "", new EditUtil.EditMethod() {
            @Override
            public void edit(String str) {
                // The entered text fills two name positions, with a fresh ID from
                // TimeUtils.createID and the current time. The other fields get empty strings, 0,
                // boolean flags and a null action list, so a new to-do starts with no detail
                // items.
                TodoBeanSqlUtil.getInstance().add(new TodoBean(null, TimeUtils.createID(), str, str, "",
                        "", "", "", "", 0, TimeUtils.getCurrentTime(), false, false,
                        false, false, true, null));
                ToastUtil.success("添加成功！");
                showListView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so changes made elsewhere, such as by the widget,
        // show up when returning here.
        showListView();
    }

//========================================显示======================================

    private void showListView() {
        // The list is always rebuilt, so a deleted last to-do does not stay on screen.
        List<TodoBean> todoBeanList = TodoBeanSqlUtil.getInstance().searchAll();
        // A new adapter is set each time instead of notifying the old one, so any ticks or
        // expansions changed in memory but not saved would be lost here.
        mIdListview.setAdapter(new TodoAdapter(todoBeanList));

        // The empty layout is shown exactly when the database returns no to-dos, including right
        // after the last one is deleted.
        if (todoBeanList.size() > 0) {
            mIdEmptyLayout.setVisibility(View.GONE);
        } else {
            mIdEmptyLayout.setVisibility(View.VISIBLE);
        }
    }


//========================================点击======================================    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_empty_name:
                addMethod();
                break;
        }
    }


    private boolean checkHasSend(TodoBean todoBean) {
        List<MyWidgetBean> list = MyWidgetBeanSqlUtil.getInstance().searchAll();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            for (MyWidgetBean myWidgetBean : list) {
                if (myWidgetBean.getWidgetTypeID().equals(todoBean.getTodoID())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AppWidgetManager appWidgetManager = mContext.getSystemService(AppWidgetManager.class);
                        AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(myWidgetBean.getWidgetID());
                        // getAppWidgetInfo returns null for a widget ID that no longer exists,
                        // which is what filters out stale records.
                        if (info != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void addWidget(TodoBean todoBean) {
        //创建bar在桌面上
        DataUtil.widgetType = "todo";
        DataUtil.widgetTypeID = todoBean.getTodoID();

        // Pinning needs API 26 and a launcher that supports it. Otherwise the method ends without
        // any message, though the DataUtil fields have already been set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = mContext.getSystemService(AppWidgetManager.class);

            ComponentName widgetProvider = new ComponentName(mContext, DaoAppWidget2x2.class);
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {

                //定义一个cllBackIntent，用来在确定之后的回调
                Intent clickIntent = new Intent("successCallback");
                // Restricting the broadcast to this package keeps the success callback inside the
                // app.
                clickIntent.setPackage(mContext.getPackageName());
                clickIntent.putExtra("flag", "executeAuto");
                //定义PendingIntent对象
                PendingIntent successCallback = PendingIntent.getBroadcast(mContext
                        , 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                //申请发送方法
                appWidgetManager.requestPinAppWidget(widgetProvider, null, successCallback);

                // The success toast appears right after the request, before the user confirms the
                // launcher's pin dialog. It is skipped when PhoneUtil.getPhoneCompany returns
                // "huawei".
                if (!PhoneUtil.getPhoneCompany().equals("huawei")) {
                    ToastUtil.success("添加成功,请打开手机桌面查看！");
                }
            }
        }
    }


    // 跳转到权限设置界面
    public void gotoSelfSetting(Context context) {
        try {
            mIntent = new Intent();
            // NEW_TASK is needed because callers pass the application context, which cannot start
            // an activity otherwise.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Opens the system's details page for this app's package, where the user can grant
                // the shortcut/widget permission.
                mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            // Failures such as no matching settings activity are only printed, so the user sees
            // nothing happen.
            e.printStackTrace();
        }
    }


//========================================界面======================================    

    private class TodoAdapter extends BaseAdapter {
        /**
         * The same list object returned by searchAll; the adapter reads it but does not change it.
         */
        private List<TodoBean> mList;

        public TodoAdapter(List<TodoBean> list) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = View.inflate(mContext, R.layout.dao_todo, null);

            LinearLayout mIdMainLayout = view.findViewById(R.id.id_main_layout);

            ImageView mImgUncheck = view.findViewById(R.id.img_uncheck);
            ImageView mImgChecked = view.findViewById(R.id.img_checked);
            TextView mIdText = view.findViewById(R.id.id_text);
            TextView mIdTime = view.findViewById(R.id.id_time);
            ImageView mIdAdd = view.findViewById(R.id.id_add);
            ImageView mIdExpan = view.findViewById(R.id.id_expan);
            ImageView mIdMore = view.findViewById(R.id.id_more);
            MyListView mIdSecondListview = view.findViewById(R.id.id_second_listview);

            TodoBean todoBean = mList.get(position);

            if (todoBean.getHasDone()) {
                //打勾图片
                mImgChecked.setVisibility(View.VISIBLE);
                mImgUncheck.setVisibility(View.GONE);

                //文字
                String name = todoBean.getTodoName();
                SpannableString spannableString = new SpannableString(name);
                // The strikethrough spans the whole name, from 0 to its length; an empty name
                // gives a zero-length span.
                spannableString.setSpan(new StrikethroughSpan(), 0, name.length(), 0);

                mIdText.setText(spannableString);
            } else {
                //打勾图片
                mImgChecked.setVisibility(View.GONE);
                mImgUncheck.setVisibility(View.VISIBLE);
                //文字
                mIdText.setText(todoBean.getTodoName());
            }

            //显示时间
            mIdTime.setText(todoBean.getTime());

            List<ToDoDetailBean> beanList = todoBean.getActionList();

            if (beanList != null) {
                // The expand arrow appears only when the to-do has at least one detail item. A
                // null list and an empty list are treated the same.
                if (beanList.size() > 0) {
                    mIdSecondListview.setVisibility(View.VISIBLE);
                    mIdExpan.setVisibility(View.VISIBLE);
                    //显示下级分类
                    mIdSecondListview.setAdapter(new SecondAdapter(todoBean, beanList));
                } else {
                    mIdExpan.setVisibility(View.GONE);
                    mIdSecondListview.setVisibility(View.GONE);
                }
            } else {
                mIdExpan.setVisibility(View.GONE);
                mIdSecondListview.setVisibility(View.GONE);
            }


            //改变图片为上或者下
            if (todoBean.getIsExpan()) {
                mIdExpan.setImageResource(R.drawable.sicon_expan_up);
                mIdSecondListview.setVisibility(View.VISIBLE);
            } else {
                mIdExpan.setImageResource(R.drawable.sicon_expan_down);
                mIdSecondListview.setVisibility(View.GONE);
            }

            //展开事项
            mIdExpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (todoBean.getIsExpan()) {
                        todoBean.setIsExpan(false);
                        mIdSecondListview.setVisibility(View.GONE);
                        mIdExpan.setImageResource(R.drawable.sicon_expan_down);
                    } else {
                        todoBean.setIsExpan(true);
                        mIdSecondListview.setVisibility(View.VISIBLE);
                        mIdExpan.setImageResource(R.drawable.sicon_expan_up);
                    }
                    // The expand state is persisted by saving the whole bean through add, the same
                    // call used for new to-dos, so it survives the list being rebuilt.
                    TodoBeanSqlUtil.getInstance().add(todoBean);
                }
            });

            //增加事项
            mIdAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EditUtil.getInstance().editTodo(mContext, "", new EditUtil.EditMethod() {
                        @Override
                        public void edit(String str) {

                            // The list is re-read from the bean at click time and created if null,
                            // so the first detail item on a to-do starts a new list.
                            List<ToDoDetailBean> beanList = todoBean.getActionList();

                            if (beanList == null) {
                                beanList = new ArrayList<>();
                            }

                            beanList.add(new ToDoDetailBean(str, TimeUtils.getCurrentTime(), "", false));
                            todoBean.setActionList(beanList);
                            TodoBeanSqlUtil.getInstance().add(todoBean);
                            // Redraws all rows, and getView builds a new SecondAdapter, so the new
                            // detail item appears under its to-do.
                            notifyDataSetChanged();
                            ToastUtil.success("添加成功！");
                        }
                    });


                }
            });

            //打勾/取消
            mIdMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the done flag and updates the tick images and strikethrough in place
                    // instead of redrawing the list, then saves the bean.
                    if (todoBean.getHasDone()) {
                        //不打勾
                        todoBean.setHasDone(false);

                        //打勾图片
                        mImgChecked.setVisibility(View.GONE);
                        mImgUncheck.setVisibility(View.VISIBLE);

                        //文字
                        mIdText.setText(todoBean.getTodoName());
                    } else {
                        //打勾
                        todoBean.setHasDone(true);
                        //打勾图片
                        mImgChecked.setVisibility(View.VISIBLE);
                        mImgUncheck.setVisibility(View.GONE);

                        //文字
                        String name = todoBean.getTodoName();
                        SpannableString spannableString = new SpannableString(name);
                        spannableString.setSpan(new StrikethroughSpan(), 0, name.length(), 0);

                        mIdText.setText(spannableString);
                    }
                    TodoBeanSqlUtil.getInstance().add(todoBean);
                }
            });

            //更多设置
            mIdMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
                    list.add(new LayoutDialogUtil.MenuBean(R.drawable.sicon_edit00, "发送桌面", ""));
                    list.add(new LayoutDialogUtil.MenuBean(R.drawable.sicon_edit00, "重新编辑", ""));
                    list.add(new LayoutDialogUtil.MenuBean(R.drawable.vv_del, "删除待办", ""));
                    LayoutDialogUtil.getInstance().buttomMenuListDialog(mContext, list, new EditUtil.OnMenuClickListener() {
                        @Override
                        public void click(int position) {
                            // The positions match the order of the three MenuBeans above: 0 sends
                            // to the desktop, 1 edits and 2 deletes.
                            switch (position) {
                                case 0:
                                    // If a live widget already exists for this to-do, the user is
                                    // pointed to the desktop and the permission dialog is not
                                    // shown.
                                    if (checkHasSend(todoBean)) {
                                        ToastUtil.warning("已存在该组件，请前往桌面查看！");
                                        return;
                                    }

                                    LayoutDialogUtil.showSureDialog(mContext,
                                            "温馨提示", "发送到桌面需开启相应权限：\n\n1.打开应用管理>>\n\n2.找到权限管理>>\n\n3.允许桌面快捷方式。\n\n",
                                            true, false, "前往开启", "我已开启", new LayoutDialogUtil.OnResultClickListener() {
                                                @Override
                                                public void result(boolean isSure) {
                                                    // A true result starts the pin request. Otherwise
                                                    // the app's settings page is opened so the shortcut
                                                    // permission can be turned on first.
                                                    if (isSure) {
                                                        addWidget(todoBean);
                                                    } else {
                                                        gotoSelfSetting(MyApp.getContext());
                                                    }
                                                }
                                            }, false);
                                    break;
                                case 1:
                                    //编辑
                                    EditUtil.getInstance().editTodo(mContext, todoBean.getTodoName(), new EditUtil.EditMethod() {
                                        @Override
                                        public void edit(String str) {

                                            todoBean.setTodoName(str);
                                            // Renaming clears the done flag, so the new name is
                                            // set as plain text without strikethrough, unticked.
                                            todoBean.setHasDone(false);
                                            mImgChecked.setVisibility(View.GONE);
                                            mImgUncheck.setVisibility(View.VISIBLE);
                                            // Plain text replaces any strikethrough span to match
                                            // the cleared done flag.
                                            mIdText.setText(str);
                                            //存储内容
                                            TodoBeanSqlUtil.getInstance().add(todoBean);

                                            ToastUtil.success("保存成功！");
                                        }
                                    });
                                    break;
                                case 2:
                                    //删除
                                    TodoBeanSqlUtil.getInstance().delByID(todoBean.getTodoID());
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


    private class SecondAdapter extends BaseAdapter {
        private List<ToDoDetailBean> mBeanList;
        private TodoBean mTodoBean;

        public SecondAdapter(TodoBean todoBean, List<ToDoDetailBean> beanList) {
            mTodoBean = todoBean;
            mBeanList = beanList;
        }

        @Override
        public int getCount() {
            return mBeanList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Like the parent adapter, each detail row is inflated fresh and its listeners capture
            // this position and item.
            View view = View.inflate(mContext, R.layout.dao_todo_second, null);

            LinearLayout mIdMainLayout = view.findViewById(R.id.id_main_layout);

            ImageView mImgUncheck = view.findViewById(R.id.img_uncheck);
            ImageView mImgChecked = view.findViewById(R.id.img_checked);
            TextView mIdText = view.findViewById(R.id.id_text);
            TextView mIdTime = view.findViewById(R.id.id_time);
            ImageView mIdMore = view.findViewById(R.id.id_more);

            ToDoDetailBean toDoDetailBean = mBeanList.get(position);

            if (toDoDetailBean.isHasDone()) {
                //打勾图片
                mImgChecked.setVisibility(View.VISIBLE);
                mImgUncheck.setVisibility(View.GONE);

                //文字
                String name = toDoDetailBean.getName();
                SpannableString spannableString = new SpannableString(name);
                spannableString.setSpan(new StrikethroughSpan(), 0, name.length(), 0);

                mIdText.setText(spannableString);
            } else {
                //打勾图片
                mImgChecked.setVisibility(View.GONE);
                mImgUncheck.setVisibility(View.VISIBLE);
                //文字
                mIdText.setText(toDoDetailBean.getName());
            }


            //显示时间
            mIdTime.setText(toDoDetailBean.getTime());

            //打勾/取消
            mIdMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toDoDetailBean.isHasDone()) {
                        //不打勾
                        toDoDetailBean.setHasDone(false);

                        //打勾图片
                        mImgChecked.setVisibility(View.GONE);
                        mImgUncheck.setVisibility(View.VISIBLE);

                        //文字
                        mIdText.setText(toDoDetailBean.getName());
                    } else {
                        //打勾
                        toDoDetailBean.setHasDone(true);
                        //打勾图片
                        mImgChecked.setVisibility(View.VISIBLE);
                        mImgUncheck.setVisibility(View.GONE);

                        //文字
                        String name = toDoDetailBean.getName();
                        SpannableString spannableString = new SpannableString(name);
                        spannableString.setSpan(new StrikethroughSpan(), 0, name.length(), 0);

                        mIdText.setText(spannableString);
                    }

                    mBeanList.set(position, toDoDetailBean);


                    mTodoBean.setActionList(mBeanList);
                    TodoBeanSqlUtil.getInstance().add(mTodoBean);
                }
            });

            //更多设置
            mIdMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
                    list.add(new LayoutDialogUtil.MenuBean(R.drawable.sicon_edit00, "重新编辑", ""));
                    list.add(new LayoutDialogUtil.MenuBean(R.drawable.vv_del, "删除待办", ""));
                    LayoutDialogUtil.getInstance().buttomMenuListDialog(mContext, list, new EditUtil.OnMenuClickListener() {
                        @Override
                        public void click(int posi) {
                            switch (posi) {
                                case 0:
                                    //编辑
                                    EditUtil.getInstance().editTodo(mContext, toDoDetailBean.getName(), new EditUtil.EditMethod() {
                                        @Override
                                        public void edit(String str) {

                                            // Only the detail item is changed; the parent to-do's
                                            // own done flag and name stay as they are.
                                            toDoDetailBean.setName(str);
                                            // Editing a detail item also clears its done flag
                                            // and its tick.
                                            toDoDetailBean.setHasDone(false);
                                            mImgChecked.setVisibility(View.GONE);
                                            mImgUncheck.setVisibility(View.VISIBLE);
                                            mBeanList.set(position, toDoDetailBean);

                                            mTodoBean.setActionList(mBeanList);
                                            mIdText.setText(str);
                                            //存储内容
                                            TodoBeanSqlUtil.getInstance().add(mTodoBean);

                                            ToastUtil.success("保存成功！");
                                        }
                                    });
                                    break;
                                case 1:
                                    //删除
                                    mBeanList.remove(position);

                                    mTodoBean.setActionList(mBeanList);

                                    // The parent bean is saved with the shortened list, so the
                                    // deleted item stays gone after the outer list is reloaded.
                                    TodoBeanSqlUtil.getInstance().add(mTodoBean);

                                    notifyDataSetChanged();
                                    ToastUtil.success("删除成功！");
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
