/*
 * Builds and shows Android dialogs from layout resources: centered, overlay-window, and
 * bottom-anchored variants, plus ready-made confirm, menu, permission-list and text-entry dialogs.
 * Each factory creates the Dialog, hides its title, sizes and positions its window, calls show()
 * and returns it, swallowing any exception. The composed dialogs take their views from the layout
 * by id, fill them, and report clicks through callbacks, dismissing the dialog first. A static
 * dialog field is shared by showSureDialog and editTodo. An instance field is shared by the three
 * bottom-list dialogs and their inner adapters, so opening one of a group dismisses the other if
 * it is showing.
 */
package com.telvalix.xiazmtimeutil.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.AD.OnBasicListener;
import com.telvalix.xiazmtimeutil.R;

import java.util.List;

public class LayoutDialogUtil {
    /**
     * Eagerly created single instance; the bottom-list and edit dialogs are instance methods
     * because they use the instance field mDialogButtom and inner adapter classes, so callers
     * reach them through getInstance().
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();



    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    /**
     * Centered dialog sized to its content, with the sp_dialog_bg drawable as the window
     * background; it is already showing when returned.
     */
    public static Dialog createDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // The no-title feature is requested before setContentView because Android rejects
        // requestWindowFeature once content has been set.
        try {
            //隐藏标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.sp_dialog_bg);
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            dialog.show();
        } catch (Exception e) {
            // On failure the dialog is still returned, possibly unshown or with no content, so
            // callers that look up views on it may get null.
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * Same centered, wrap-content dialog as createDailog, but always given an overlay window type
     * so it can appear outside an activity. YYPerUtils.openOp() is called first whenever
     * YYPerUtils.hasOp() returns false.
     */
    public static Dialog createSysDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            //隐藏标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.sp_dialog_bg);
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android 8.0 (API
            // 26); older releases take TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            dialog.show();
        } catch (Exception e) {
            // If building or showing fails, for example show() throwing for the overlay window
            // type, openOp() is called again and the dialog is returned anyway.
            e.printStackTrace();
            YYPerUtils.openOp();
        }

        return dialog;
    }


    /**
     * Bottom sheet using ActionSheetDialogStyle, full width and content height, with no background
     * drawable set here. The YYPerUtils check and the overlay window type are applied only when
     * the context is a MyApp instance; any other context gets an ordinary dialog window.
     */
    public static Dialog createBottomDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp) {
            if (!YYPerUtils.hasOp()) {
                YYPerUtils.openOp();
            }
        }
        try {
            //隐藏标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);

            // Shown from the application context: needs an overlay window type
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Full width with wrap-content height keeps the sheet pinned to the bottom edge at the
            // height of its layout.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    /**
     * Same bottom sheet as createBottomDailog, except the caller picks the overlay behaviour with
     * isSysWindow instead of the context's class, and the window fills the screen in both
     * directions.
     */
    public static Dialog createBottomDailogNew(Context context, int layoutId, boolean isSysWindow) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        if (isSysWindow) {
            if (!YYPerUtils.hasOp()) {
                YYPerUtils.openOp();
            }
        }
        try {
            //隐藏标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);

            if (isSysWindow) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }


    /**
     * Single dialog slot shared by showSureDialog and editTodo; each of them dismisses whatever it
     * holds before replacing it, so at most one of these dialogs is open at a time through this
     * field.
     */
    private static Dialog dialog;

    /**
     * Two-button confirm dialog built on daodg_xy_sure, as an overlay when mIsSysWindow is true
     * and through createDailog otherwise. isRed colours the content red and isCenter centres it;
     * otherwise the layout's own colour and gravity stay. The listener receives false from the
     * cancel button and true from the sure button.
     */
    public static void showSureDialog(Context context, String title, String content, boolean isRed, boolean isCenter, String cancel, String sure, OnResultClickListener onResultClickListener, boolean mIsSysWindow) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (mIsSysWindow) {
                dialog = LayoutDialogUtil.createSysDailog(context, R.layout.daodg_xy_sure);
            } else {
                dialog = LayoutDialogUtil.createDailog(context, R.layout.daodg_xy_sure);
            }
            // Not cancelable, so back and outside touches do nothing and only the two buttons
            // close it, which guarantees that every close reports a result when a listener is
            // given.
            dialog.setCancelable(false);

            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            TextView tvContent = dialog.findViewById(R.id.id_content);
            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
            TextView tvSure = dialog.findViewById(R.id.tv_sure);
            tvTitle.setText(title);
            tvContent.setText(content);
            if (isRed) {
                tvContent.setTextColor(Color.RED);
            }
            if (isCenter) {
                tvContent.setGravity(Gravity.CENTER);
            }
            tvCancel.setText(cancel);
            tvSure.setText(sure);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the static field at click time, so it dismisses whichever dialog the
                    // field holds then; dismissal happens before the callback, letting the
                    // callback open another dialog.
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirm-dialog result: true for the sure button, false for cancel.
     */
    public interface OnResultClickListener {
        void result(boolean isSure);
    }


    /**
     * Row data for the menu dialogs: img is a drawable resource id, with 0 meaning no icon; an
     * empty or null detail hides the detail line in MenuAdapter.
     */
    public static class MenuBean {
        private int img;
        private String name;
        private String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }


    /**
     * Bottom-list dialog shared by buttomMenuDialog, buttomPermissonDialog and
     * buttomMenuListDialog; the adapters' row clicks dismiss whatever dialog it holds when
     * clicked.
     */
    private Dialog mDialogButtom;
    private Intent mIntent;

    /**
     * Bottom menu on daodg_chose_method listing MenuBean rows with icon, title and optional
     * detail. A row click reports its 0-based position; the cancel button reports -1, which no row
     * can produce. Both dismiss the dialog before calling the listener.
     */
    public void buttomMenuDialog(final Context context, List<MenuBean> mMenuBeanList, final EditUtil.OnMenuClickListener onMenuClickListener, boolean mIsDetailRed) {
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
        }
        mDialogButtom = createBottomDailog(context, R.layout.daodg_chose_method);
        ListView menuList = mDialogButtom.findViewById(R.id.id_listview);
        TextView cancel = mDialogButtom.findViewById(R.id.id_cancel);
        if (mMenuBeanList != null) {
            // More than nine items caps the list at 500dp, converted with DpUtil.dip2px, so it
            // scrolls; for example ten items get 500dp, while nine or fewer wrap their content.
            if (mMenuBeanList.size() > 9) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DpUtil.dip2px(context, 500));
                menuList.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                menuList.setLayoutParams(params);
            }
        }

        // Longest name sets the ems width of every item title
        int max = 0;
        // Example: names "Copy" (4) and "Delete" (6) give max 6, so every title gets a width of 6
        // ems and the detail texts start in one column; on equal lengths the >= keeps the same
        // value.
        for (MenuBean menuBean : mMenuBeanList) {
            if (menuBean.getName().length() >= max) {
                max = menuBean.getName().length();
            }
        }
        MenuAdapter adapter = new MenuAdapter(context, max, mMenuBeanList, onMenuClickListener, mIsDetailRed);
        menuList.setAdapter(adapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogButtom.dismiss();
                if (onMenuClickListener != null) {
                    onMenuClickListener.click(-1);
                }

            }
        });
    }

    /**
     * Row adapter for buttomMenuDialog; as an inner class it reaches the outer mDialogButtom to
     * close the sheet on a row click.
     */
    public class MenuAdapter extends BaseAdapter {
        Context mContext;
        int mEms;
        List<MenuBean> mList;
        EditUtil.OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;

        public MenuAdapter(Context context, int ems, List<MenuBean> list, EditUtil.OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
            mContext = context;
            mEms = ems;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
            mIsDetailRed = isDetailRed;
        }

        @Override
        public int getCount() {
            // getItem and getItemId return fixed placeholders; rows are clicked through listeners
            // set on each row view, so the ListView item APIs carry nothing.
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
        public View getView(final int positon, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.dao_bottom_menu, null);
            TextView tvTitle = view.findViewById(R.id.id_name);
            TextView tvDetail = view.findViewById(R.id.id_detail);
            ImageView img = view.findViewById(R.id.id_img);

            tvTitle.setEms(mEms);
            final MenuBean menuBean = mList.get(positon);
            String detail = menuBean.getDetail();
            // An empty or null detail removes the detail view from layout with GONE. Otherwise its
            // colour is chosen here for every row, red when mIsDetailRed is set and gray when not.
            if (TextUtils.isEmpty(detail)) {
                tvDetail.setVisibility(View.GONE);
            } else {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(detail);
                if (mIsDetailRed) {
                    tvDetail.setTextColor(Color.RED);
                } else {
                    tvDetail.setTextColor(Color.GRAY);
                }
            }
            // The "" + concatenation turns a null name into the text "null" instead of passing
            // null to setText.
            tvTitle.setText("" + menuBean.getName());
            int imgId = menuBean.getImg();
            // Resource id 0 is never a valid Android resource, so it serves as the no-icon marker
            // and hides the image; a nonzero id is loaded by Glide through MyApp.getContext(), and
            // a load error is only printed.
            if (imgId == 0) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                try {
                    Glide.with(MyApp.getContext()).load(imgId).into(img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(positon);
                    }

                }
            });
            return view;
        }
    }


    /**
     * Permission-request sheet on daodg_ask_permission listing PermissionBean rows with no per-row
     * clicks. Cancel reports result(false, "") and sure reports result(true, ""), each after
     * dismissing the sheet.
     */
    public void buttomPermissonDialog(Context context, List<PermissionBean> mMenuBeanList, OnBasicListener onBasicListener) {
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
        }
        mDialogButtom = LayoutDialogUtil.createBottomDailog(context, R.layout.daodg_ask_permission);
        ListView menuList = mDialogButtom.findViewById(R.id.id_listview);
        TextView cancel = mDialogButtom.findViewById(R.id.id_cancel);
        TextView id_sure = mDialogButtom.findViewById(R.id.id_sure);
        PermissionAdapter adapter = new PermissionAdapter(context, mMenuBeanList);
        menuList.setAdapter(adapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogButtom.dismiss();
                if (onBasicListener != null) {
                    onBasicListener.result(false, "");
                }

            }
        });
        id_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogButtom.dismiss();
                if (onBasicListener != null) {
                    onBasicListener.result(true, "");
                }

            }
        });
    }


    /**
     * Display-only adapter for buttomPermissonDialog: it shows icon, name and detail, and sets no
     * click handler on the rows.
     */
    public class PermissionAdapter extends BaseAdapter {
        Context mContext;
        List<PermissionBean> mList;
        EditUtil.OnMenuClickListener mOnMenuClickListener;

        public PermissionAdapter(Context context, List<PermissionBean> list) {
            mContext = context;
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
            View view = View.inflate(mContext, R.layout.dao_bottom_permission, null);
            TextView tvTitle = view.findViewById(R.id.id_name);
            TextView tvDetail = view.findViewById(R.id.id_detail);
            ImageView img = view.findViewById(R.id.id_img);

            final PermissionBean menuBean = mList.get(position);
            tvTitle.setText("" + menuBean.getName());
            // Unlike MenuAdapter, the detail is always visible; a null detail shows as "null".
            tvDetail.setText("" + menuBean.getDetail());
            int imgId = menuBean.getImg();
            if (imgId == 0) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                try {
                    Glide.with(MyApp.getContext()).load(imgId).into(img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return view;
        }
    }

    /**
     * Row data for the permission sheet, with the same fields as MenuBean; img 0 hides the icon.
     */
    public static class PermissionBean {
        private int img;
        private String name;
        private String detail;

        public PermissionBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * Plain-text variant of buttomMenuDialog on daodg_chose_list: rows show only the name, there
     * is no height cap or ems alignment, and clicks report the row position or -1 for cancel.
     */
    public void buttomMenuListDialog(final Context context, List<MenuBean> mMenuBeanList, final EditUtil.OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
        }
        mDialogButtom = createBottomDailog(context, R.layout.daodg_chose_list);
        ListView menuList = mDialogButtom.findViewById(R.id.id_listview);
        TextView cancel = mDialogButtom.findViewById(R.id.id_cancel);
        MenuListAdapter adapter = new MenuListAdapter(context, mMenuBeanList, onMenuClickListener, isDetailRed);
        menuList.setAdapter(adapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogButtom.dismiss();
                if (onMenuClickListener != null) {
                    onMenuClickListener.click(-1);
                }
            }
        });
    }

    public class MenuListAdapter extends BaseAdapter {
        Context mContext;
        List<MenuBean> mList;
        EditUtil.OnMenuClickListener mOnMenuClickListener;
        boolean mIsDetailRed;

        public MenuListAdapter(Context context, List<MenuBean> list, EditUtil.OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
            mContext = context;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
            mIsDetailRed = isDetailRed;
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
        public View getView(final int positon, View convertView, ViewGroup parent) {
            // Only the name view is filled, so the row layout's other views keep their defaults.
            View view = View.inflate(mContext, R.layout.dao_bottom_list, null);
            TextView tvTitle = view.findViewById(R.id.id_name);

            tvTitle.setText("" + mList.get(positon).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(positon);
                    }

                }
            });
            return view;
        }
    }


    /**
     * Text-entry bottom sheet on daodg_edit_todo, prefilled with defaultStr or left empty, with
     * the keyboard shown. The sure button passes the non-empty text to editMethod. It uses the
     * static dialog slot, so it replaces a confirm dialog from showSureDialog and vice versa.
     */
    public void editTodo(Context context, String defaultStr, EditUtil.EditMethod editMethod) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = LayoutDialogUtil.createBottomDailog(context, R.layout.daodg_edit_todo);

            EditText editText = dialog.findViewById(R.id.editText);
            TextView sure = dialog.findViewById(R.id.tv_sure);

            if (!TextUtils.isEmpty(defaultStr)) {
                editText.setText(defaultStr);
            } else {
                editText.setText("");
            }
            // The keyboard is requested after the dialog is already showing, because
            // createBottomDailog calls show() before returning.
            showSoft(context, editText);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            // This repeats the overlay type createBottomDailog already set for a MyApp context,
            // applied to the window after it is shown.
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("DialogUtil", "sure");
                    // The sheet closes before the text is checked, so empty input closes it with a
                    // warning toast, skips editMethod, and skips hiding the keyboard below.
                    dialog.dismiss();
                    String editTxt = editText.getText().toString();
                    if (TextUtils.isEmpty(editTxt)) {
                        ToastUtil.warning(context.getString(R.string.nepty));
                        return;
                    }
                    if (editMethod != null) {
                        editMethod.edit(editTxt);
                    }
                    // Hiding uses the EditText's window token, so it targets the keyboard opened
                    // for this dialog's window.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Focus is taken at once, but the keyboard request is posted 50 ms later on the view, so it
     * runs after the just-shown dialog window has had its layout pass and the EditText can receive
     * input.
     */
    private void showSoft(final Context context, final EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.requestFocus();
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50L);
    }


    /**
     * Full-screen overlay dialog with a transparent background: it follows createSysDailog's
     * YYPerUtils check, window type and failure handling, but fills the screen instead of wrapping
     * its content.
     */
    public static Dialog createTestDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            //隐藏标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }

        return dialog;
    }

    /**
     * Callback carrying one boolean choice, in the same form as OnResultClickListener.
     */
    public interface setOnSureListener {
        void sureClick(boolean isSure);
    }
}
