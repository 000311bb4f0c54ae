/*
 * Singleton that builds and shows modal dialogs: text-input dialogs, a one-button confirm dialog
 * and a bottom menu list. Each dialog comes from LayoutDialogUtil with a layout resource, and its
 * buttons pass results back through caller-supplied callback interfaces. All dialog methods share
 * the mDialog field: each call dismisses any dialog still showing and then replaces the field, so
 * only the latest dialog is tracked. Click handlers read mDialog when they fire, not when they are
 * created. The edit dialogs focus the text field and open the keyboard through showSoft, and they
 * switch to an overlay window type when the context is MyApp.
 */
package com.telvalix.xiazmtimeutil.Util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.R;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class EditUtil {
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to get it.
     */
    private static final EditUtil ourInstance = new EditUtil();

    public static EditUtil getInstance() {
        return ourInstance;
    }

    /**
     * The single dialog shared by every method and by MenuAdapter; a new dialog request overwrites
     * it after dismissing the old one.
     */
    private Dialog mDialog;

    private EditUtil() {
    }


    /**
     * Receives the raw text the user confirmed, untrimmed; the edit dialogs call it only when the
     * text is non-empty.
     */
    public interface EditMethod {
        void edit(String value);
    }

    /**
     * Variant callback that carries a set of strings instead of a single string.
     */
    public interface ShareEditMethod {
        void edit(Set<String> value);
    }


    /**
     * sureDialog's confirm button calls sureClick with true; that is the only call in this class.
     */
    public interface setOnSureListener {
        void sureClick(boolean isSure);
    }


    /**
     * 编辑对话框
     *
     * @param context 上下文
     * @param inputtype 输入类型
     * @param title 标题
     * @param detail 详情
     * @param hint 提示
     * @param oldText oldtext
     * @param method 方法
     */
    public void edit(final Context context, final int inputtype, String title, String detail, String hint , final String oldText, final EditMethod method) {
        // Any exception during setup, such as a missing view id or a refused window type, is only
        // printed, so the caller gets neither a callback nor an error.
        try {
            // Closing the previous dialog first keeps a second dialog from being stranded on
            // screen once mDialog is overwritten.
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            // A MyApp context gets a system dialog, and the overlay window type is set on it
            // further down; any other context, such as an Activity, gets an ordinary dialog.
            if (context instanceof MyApp){
                mDialog = LayoutDialogUtil.createSysDailog(context, R.layout.daodg_edit_layout);
            }else {
                mDialog = LayoutDialogUtil.createDailog(context, R.layout.daodg_edit_layout);
            }

            final EditText editText = mDialog.findViewById(R.id.editText);
            // inputtype takes android.text.InputType flags, e.g. InputType.TYPE_CLASS_NUMBER
            // limits the field to digits.
            editText.setInputType(inputtype);
            TextView tv_title = mDialog.findViewById(R.id.tv_title);
            TextView tv_detail = mDialog.findViewById(R.id.tv_detail);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);

            // Appending an empty string turns a null title into the literal text "null" instead of
            // throwing.
            tv_title.setText(title + "");
            // Both null and "" hide the detail line entirely, so the layout does not keep an empty
            // gap.
            if (TextUtils.isEmpty(detail)){
                tv_detail.setVisibility(View.GONE);
            }
            else {
                tv_detail.setVisibility(View.VISIBLE);
                tv_detail.setText(detail);
            }
            editText.setHint(hint + "");
            // Pre-fills the old value and puts the cursor at the end; for oldText "abc" the
            // selection is 3.
            if (!TextUtils.isEmpty(oldText)){
                editText.setText(oldText);
                editText.setSelection(oldText.length());
            }
            //弹出键盘
            showSoft(context, editText);
            // Asks the window to keep the keyboard visible while the dialog has focus; this
            // complements the delayed request in showSoft.
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            if (context instanceof MyApp){
                // From Android O (API 26) an app-drawn overlay window must use
                // TYPE_APPLICATION_OVERLAY; older releases use TYPE_SYSTEM_ALERT. Both need the
                // overlay permission.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before dismiss because the edit text's window token
                    // is valid only while the dialog is attached.
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    mDialog.dismiss();
                    // The text is read after dismiss; the EditText object still holds its content
                    // once the window is gone.
                    String name = editText.getText().toString();
                    // Empty input only shows a warning toast. The dialog is already closed and the
                    // callback is skipped, so the user must open the dialog again.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.warning(context.getString(R.string.nepty));
                        return;
                    }
                    // A null callback is allowed; the dialog then just closes on confirm.
                    if (method != null) {
                        method.edit(name);
                    }
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    mDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom-sheet form of edit using the daodg_edit_todo layout, with no title, detail, hint or
     * input type; the pre-fill, keyboard, confirm and cancel flow matches edit.
     */
    public void editTodo(final Context context, final String oldname, final EditMethod method) {
        try {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            // A bottom dialog is created for every context, even MyApp, yet the window type below
            // still switches to an overlay for MyApp.
            mDialog = LayoutDialogUtil.createBottomDailog(context, R.layout.daodg_edit_todo);
            final EditText editText = mDialog.findViewById(R.id.editText);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);

            if (!TextUtils.isEmpty(oldname)){
                editText.setText(oldname);
                editText.setSelection(oldname.length());
            }
            //弹出键盘
            showSoft(context, editText);
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            if (context instanceof MyApp){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    mDialog.dismiss();
                    String name = editText.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.warning(context.getString(R.string.nepty));
                        return;
                    }
                    if (method != null) {
                        method.edit(name);
                    }
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    mDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow and layout as editTodo; only the name of the pre-fill parameter differs.
     */
    public void editNode(final Context context, final String content, final EditMethod method) {
        try {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            mDialog = LayoutDialogUtil.createBottomDailog(context, R.layout.daodg_edit_todo);
            final EditText editText = mDialog.findViewById(R.id.editText);
            TextView tv_sure = mDialog.findViewById(R.id.tv_sure);
            TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);

            if (!TextUtils.isEmpty(content)){
                editText.setText(content);
                editText.setSelection(content.length());
            }
            //弹出键盘
            showSoft(context, editText);
            mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            if (context instanceof MyApp){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    mDialog.dismiss();
                    String name = editText.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.warning(context.getString(R.string.nepty));
                        return;
                    }
                    if (method != null) {
                        method.edit(name);
                    }
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    mDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //弹出键盘
    private void showSoft(final Context context, final EditText editText) {
        //弹出键盘前，重获取焦点
        editText.setFocusable(true);
        // The field must hold focus before showSoftInput, because the input method only attaches
        // to a focused view.
        editText.requestFocus();
        //弹出键盘
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Running 50 ms later gives the dialog window time to attach and gain focus; a
                // request made straight away can be ignored. SHOW_IMPLICIT is a request the system
                // may decline, not a forced display.
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50);
    }


    /**
     * 确认对话框
     *
     * @param context      上下文
     * @param title        标题
     * @param content      信息
     * @param imgid        imageid
     * @param sureListener 确认点击监听
     * @param isSysWindows 是否系统弹窗
     */
    public void sureDialog(final Context context, String title, String content, int imgid, final setOnSureListener sureListener, boolean isSysWindows) {
        // Unlike edit, isSysWindows chooses only the factory method here; no overlay window type
        // is set on the dialog.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        if (isSysWindows)
            mDialog = LayoutDialogUtil.createSysDailog(context, R.layout.daodg_sure_normal);
        else
            mDialog = LayoutDialogUtil.createDailog(context, R.layout.daodg_sure_normal);

        // A cancelable dialog can be closed with the back key, and that path never calls
        // sureListener.
        mDialog.setCancelable(true);
        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        TextView tv_content = mDialog.findViewById(R.id.tv_content);
        ImageView id_img = mDialog.findViewById(R.id.id_img);
        TextView tv_sure = mDialog.findViewById(R.id.tv_sure);


        tv_title.setText(title);
        tv_content.setText(content);

        // An imgid of 0 means no image; any other value is loaded through Glide as a resource id.
        if (imgid == 0) {
            id_img.setVisibility(View.GONE);
        } else {
            id_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgid).into(id_img);
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (sureListener != null) {
                    sureListener.sureClick(true);
                }
            }
        });
    }


    /**
     * Shows a bottom sheet listing the entries, and reports the tapped row's index through
     * iOnMenuClickListener.
     */
    public void buttomMenuDialog( Context context, List<MenuBean> list, OnMenuClickListener iOnMenuClickListener){
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
        mDialog = LayoutDialogUtil.createBottomDailog(context, R.layout.daodg_chose_method);

        ListView list_choose = mDialog.findViewById(R.id.id_listview);
        TextView tv_cancel = mDialog.findViewById(R.id.id_cancel);

        // More than nine entries fixes the list at 500 dp, converted by DpUtil, so it scrolls; 10
        // items get 500 dp, while 9 or fewer wrap their content.
        if (list.size() > 9){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(context,500));
            list_choose.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            list_choose.setLayoutParams(layoutParams);
        }

        // The adapter keeps the listener and calls it from each row's own click handler; no
        // item-click listener is set on the ListView.
        list_choose.setAdapter(new MenuAdapter(context, list, iOnMenuClickListener));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the menu listener is not called.
                mDialog.dismiss();
            }
        });
    }

    public interface OnMenuClickListener{
        void click(int position);
    }

    /**
     * An inner (non-static) class, because its rows dismiss the outer instance's mDialog.
     */
    public class MenuAdapter extends BaseAdapter{

        List<MenuBean> mList;
        Context mContext;
        OnMenuClickListener mOnMenuClickListener;


        public MenuAdapter(Context context, List<MenuBean> list, OnMenuClickListener onMenuClickListener) {
            mContext = context;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return fixed values; callers identify the tapped entry only by
            // the position passed to OnMenuClickListener.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row and ignores the view argument, so no rows are
            // recycled.
            view = View.inflate(mContext, R.layout.dao_bottom_menu,null);
            TextView tv_name = view.findViewById(R.id.id_name);
            ImageView id_img = view.findViewById(R.id.id_img);

            MenuBean bean = mList.get(position);

            // A null name is shown as the text "null" instead of throwing.
            tv_name.setText(bean.getName() + "");

            int imgid = bean.getImg();
            if (imgid == 0){
                id_img.setVisibility(View.GONE);
            } else {
                id_img.setVisibility(View.VISIBLE);

                try {
                    // Glide uses MyApp's context instead of mContext; a load failure is printed
                    // and the row is still returned without its image.
                    Glide.with(MyApp.getContext()).load(imgid).into(id_img);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs, and position is the list index,
                    // so tapping the third row reports 2.
                    mDialog.dismiss();
                    if (mOnMenuClickListener != null){
                        mOnMenuClickListener.click(position);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Data for one menu row: img is a drawable resource id where 0 means no icon, and name is the
     * row label; MenuAdapter does not read detail.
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
     * These callback signatures are for other code to implement; each one delivers its values
     * through a single result method.
     */
    public interface OnBiggerListener {
        void result(String msg, int num);
    }

    public interface OnHTTPChangeListener {
        void result(String type,String http);
    }

    public interface OnOffetListener {
        void result(int id, int offset);
    }

    public interface OnMaxMinListener {
        void result(int max, int min);
    }

    public interface OnDateListener {
        void result(Date date);
    }

    public interface OnEmailChangeListener {
        void result(String from,String name, String mailsubject);
    }

    public interface OnTimerListener {
        void result(String msg, String builder);
    }

    public interface OnMsgChangeListener {
        void result( String msg,String formatted);
    }

    public interface OnTextListListener {
        void result( List<String> msgs);
    }

}
