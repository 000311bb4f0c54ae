/*
 * Screen for writing or editing a rich-text note; the editor content, a title and a colour index
 * are stored through NoteBeanSqlUtil. onCreate binds the views and routes every toolbar button to
 * onClick, then calls init; when a "noteID" extra is present, init loads that note into the title,
 * editor and colour. Toolbar buttons insert images from the gallery, camera or a drawing, paste
 * clipboard text, or apply text styles. The mark button picks one of four background colours, held
 * in mColorType. The title bar's menu button runs saveData, which inserts or updates the note and
 * then finishes, sometimes after an ad.
 */
package com.telvalix.xiazmtimeutil.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.youyi.drawsdklibrary.SDK.DrawViewSDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.telvalix.xiazmtimeutil.AD.ADSDK;
import com.telvalix.xiazmtimeutil.AD.MyApp;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBeanSqlUtil;
import com.telvalix.xiazmtimeutil.R;
import com.telvalix.xiazmtimeutil.RichEdit.EditDataBean;
import com.telvalix.xiazmtimeutil.RichEdit.RichTextEditor;
import com.telvalix.xiazmtimeutil.RichEdit.Tenum;
import com.telvalix.xiazmtimeutil.Util.EditUtil;
import com.telvalix.xiazmtimeutil.Util.ImgUtil;
import com.telvalix.xiazmtimeutil.Util.RandomUtil;
import com.telvalix.xiazmtimeutil.Util.StateBarUtil;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;
import com.telvalix.xiazmtimeutil.wxapi.YYPaySDK;

import java.util.ArrayList;
import java.util.List;

public class TodoAddMarkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View fields are assigned only in initView, which onCreate calls before init; init and every
     * click handler read them, so that order must hold.
     */
    TitleBarView mIdTitleBar;
    RichTextEditor mIdRichEdit;
    ImageView mIdBtMark;
    ImageView mIdBtText;
    ImageView mIdBtPng;
    ImageView mIdBtCamera;
    ImageView mIdBtHand;
    ImageView mIdBtPast;
    ImageView mIdStyleB;
    ImageView mIdStyleI;
    ImageView mIdStyleS;
    ImageView mIdStyleU;
    ImageView mIdStyleLink;
    ImageView mIdStyleClear;
    TextView mIdStyleH1;
    TextView mIdStyleH2;
    TextView mIdStyleH3;
    TextView mIdStyleH4;
    TextView mIdStyleH5;
    TextView mIdStyleH6;
    RadioButton mIdColorBlack;
    RadioButton mIdColorRed;
    RadioButton mIdColorGreen;
    RadioButton mIdColorYellow;
    RadioButton mIdColorBlue;
    RadioButton mIdColorCyan;
    LinearLayout mIdTextStyleLayout;
    LinearLayout mIdMainLayout;
    LinearLayout mIdRemain;
    /**
     * Note background colour index, 0 to 3 as written by choseColor and read by showColor; any
     * other value is drawn like 3. It starts at 0 for a new note and is stored with the note by
     * saveData.
     */
    private int mColorType;
    /**
     * Note loaded from the "noteID" extra. It stays null for a new note, which makes saveData
     * build a fresh NoteBean instead of updating this one.
     */
    private NoteBean mNoteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daotv_add_note);
        // initView must run first because init may immediately call mIdTitleBar and mIdRichEdit
        // when a note is loaded.
        initView();
        init();

        StateBarUtil.immersive(this);

        // Both status-bar calls come after initView, because setPadding needs mIdRemain already
        // bound.
        StateBarUtil.setPadding(this, mIdRemain);
    }

    private void init() {
        // Back finishes without saving, so unsaved edits are dropped; the menu button is the only
        // route to saveData.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                saveData();
            }

            @Override
            public void onTitleClick(View view) {
                // The title shown in the bar is where the note name lives until saveData reads it
                // back from this same view.
                TextView titleView = mIdTitleBar.findViewById(R.id.titlebar_tv_title);

                // The rename dialog is prefilled with the current title, and the confirmed text
                // only changes the bar via setTitle; nothing is stored until saveData.
                EditUtil.getInstance().edit(TodoAddMarkActivity.this, 1, "重命名",
                        "",
                        "请输入笔记标题", titleView.getText().toString(), new EditUtil.EditMethod() {
                            @Override
                            public void edit(String s) {
                                mIdTitleBar.setTitle(s);
                            }
                        });
            }
        });

        // A missing or empty "noteID" means a new note. mNoteBean stays null and mColorType keeps
        // 0, and showColor is not called, so the layout's own colours remain.
        String mainID = getIntent().getStringExtra("noteID");
        if (!TextUtils.isEmpty(mainID)) {
            mNoteBean = NoteBeanSqlUtil.getInstance().searchByID(mainID);
            mIdTitleBar.setTitle(mNoteBean.getNoteName());

            // resumData is posted to the editor's message queue, so it runs after the current
            // onCreate pass instead of while views are still being set up.
            mIdRichEdit.post(new Runnable() {
                @Override
                public void run() {
                    mIdRichEdit.resumData(mNoteBean.getMEditDataBeanList());
                }
            });

            // Restoring the stored index and calling showColor makes the mark icon and the
            // background match the saved note.
            mColorType = mNoteBean.getColorType();
            showColor();
        }
    }

    private void saveData() {
        // An editor with no data entries counts as empty: nothing is stored and only a warning
        // toast appears.
        List<EditDataBean> dataList = mIdRichEdit.getDataList();

        if (dataList.size() > 0) {

            TextView titleView = mIdTitleBar.findViewById(R.id.titlebar_tv_title);

            // With no loaded note, a new NoteBean is built with a fresh TimeUtils.createID value,
            // the bar's title, the current time, mColorType and the editor data; the other string
            // fields are empty and the three flags false.
            if (mNoteBean == null) {
                NoteBean noteBean = new NoteBean(null,
                        TimeUtils.createID(),
                        titleView.getText().toString()
                        , "", "", "", "", "", "", 0,
                        TimeUtils.getCurrentTime(),
                        false, false, false, mColorType, dataList);
                NoteBeanSqlUtil.getInstance().add(noteBean);
                ToastUtil.success("添加成功！");
            } else {

                // For an existing note, colour, name and content are overwritten on the loaded
                // bean, and the same add call stores it again without touching its ID.
                mNoteBean.setColorType(mColorType);
                mNoteBean.setNoteName(titleView.getText().toString());
                mNoteBean.setMEditDataBeanList(dataList);

                NoteBeanSqlUtil.getInstance().add(mNoteBean);

                ToastUtil.success("保存成功！");
            }

            // finish only schedules the activity to close, so the ad branch below still runs after
            // it.
            finish();

            // ADSDK.mIsGDT or a VIP flag skips the ad path completely.
            if (ADSDK.mIsGDT || YYPaySDK.getVip(MyApp.getContext())) {
                finish();
            } else {

                if (NoteBeanSqlUtil.getInstance().searchAll().size() >= 0) {
                    // An ad is shown only when RandomUtil returns 2. The ad callback finishes the
                    // activity whether or not an ad actually played, since isAD is ignored.
                    int randomNum = RandomUtil.getRandomNum(1, 5);
                    if (randomNum == 2) {
                        ADSDK.getInstance().showAD(TodoAddMarkActivity.this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isAD) {
                                finish();

                            }
                        });
                    } else {
                        finish();

                    }

                } else {
                    finish();

                }
            }

        } else {
            ToastUtil.warning("请先输入内容！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns mColorType into the hex string preselected in the picker and offers four fixed
     * colours. It then turns the chosen string back into an index and redraws with showColor.
     */
    private void choseColor() {
        String hex = "";

        // Index 3 and any unknown index preselect the same hex, mirroring the default branch in
        // showColor.
        switch (mColorType) {
            case 0:
                hex = "#ff9429";
                break;
            case 1:
                hex = "#ffafa2";
                break;
            case 2:
                hex = "#FFD869";
                break;
            case 3:
            default:
                hex = "#abf09e";
                break;

        }

        List<String> colorList = new ArrayList<>();
        colorList.add("#ff9429");
        colorList.add("#FFAFA2");
        colorList.add("#FFD869");
        colorList.add("#ABF09E");

        YYSDK.getInstance().choseColor(TodoAddMarkActivity.this, hex, colorList, new YYSDK.OnColorListener() {
            @Override
            public void result(boolean isColor, String color) {
                // A cancelled picker (isColor false) changes nothing and skips the redraw.
                if (isColor) {
                    // The string match is exact, case included. A returned colour equal to none of
                    // these four strings hits default and leaves mColorType unchanged, though
                    // showColor still runs.
                    switch (color) {
                        case "#ABF09E":
                            mColorType = 3;
                            break;
                        case "#FFD869":
                            mColorType = 2;
                            break;
                        case "#FFAFA2":
                            mColorType = 1;
                            break;
                        case "#ff9429":
                            mColorType = 0;
                            break;
                        default:
                            break;
                    }
                    showColor();
                }
            }
        });
    }

    /**
     * Paints the mark button image and the main layout background from the same colour resource. 0
     * uses markcolor_yellow, 1 red, 2 blue, and 3 or anything else green.
     */
    private void showColor() {
        switch (mColorType) {
            case 0:
                mIdBtMark.setImageResource(R.color.markcolor_yellow);
                mIdMainLayout.setBackgroundColor(getResources().getColor(R.color.markcolor_yellow));
                break;
            case 1:
                mIdBtMark.setImageResource(R.color.markcolor_red);
                mIdMainLayout.setBackgroundColor(getResources().getColor(R.color.markcolor_red));
                break;
            case 2:
                mIdBtMark.setImageResource(R.color.markcolor_blue);
                mIdMainLayout.setBackgroundColor(getResources().getColor(R.color.markcolor_blue));
                break;
            case 3:
            default:
                mIdBtMark.setImageResource(R.color.markcolor_green);
                mIdMainLayout.setBackgroundColor(getResources().getColor(R.color.markcolor_green));
                break;

        }
    }

    /**
     * Opens the drawing screen. A returned bitmap is written to a file named by a fresh createID
     * value, and that path is inserted as an image; a failed drawing only logs the flag.
     */
    private void handMethod() {
        DrawViewSDK.getInstance().startDraw(TodoAddMarkActivity.this, new DrawViewSDK.OnBitmapListener() {
            @Override
            public void result(boolean isBitmap, Bitmap bitmap) {
                Log.d("TodoAddMarkActivity", "isSuccess:" + isBitmap);
                if (isBitmap) {
                    String s = ImgUtil.saveBitmapToFile(bitmap, TimeUtils.createID());
                    addImg(s);
                }
            }
        });
    }

    /**
     * Gallery, camera and drawing results all end here, inserted into the editor by file path.
     */
    private void addImg(String url) {
        mIdRichEdit.insertImgByPath(url);
    }

    /**
     * Returns the text of the first clipboard item, or null when there is no clipboard service,
     * clip or item. Any exception, such as an item with null text making toString throw, yields an
     * empty string instead. The paste handler checks TextUtils.isEmpty, so null and empty both
     * mean nothing to paste.
     */
    public static String getPast(Context context) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if (item != null) {
                        CharSequence text = item.getText();
                        return text.toString();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Binds every view by ID and makes this activity the single click listener for all toolbar,
     * style, heading and colour buttons; onClick then dispatches on the view ID.
     */
    private void initView() {
        mIdRemain = findViewById(R.id.id_remain);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdRichEdit = findViewById(R.id.id_rich_edit);
        mIdBtMark = findViewById(R.id.id_bt_mark);
        mIdBtText = findViewById(R.id.id_bt_text);
        mIdBtPng = findViewById(R.id.id_bt_png);
        mIdBtCamera = findViewById(R.id.id_bt_camera);
        mIdBtHand = findViewById(R.id.id_bt_hand);
        mIdBtPast = findViewById(R.id.id_bt_past);
        mIdStyleB = findViewById(R.id.id_style_b);
        mIdStyleI = findViewById(R.id.id_style_i);
        mIdStyleS = findViewById(R.id.id_style_s);
        mIdStyleU = findViewById(R.id.id_style_u);
        mIdStyleLink = findViewById(R.id.id_style_link);
        mIdStyleClear = findViewById(R.id.id_style_clear);
        mIdStyleH1 = findViewById(R.id.id_style_h1);
        mIdStyleH2 = findViewById(R.id.id_style_h2);
        mIdStyleH3 = findViewById(R.id.id_style_h3);
        mIdStyleH4 = findViewById(R.id.id_style_h4);
        mIdStyleH5 = findViewById(R.id.id_style_h5);
        mIdStyleH6 = findViewById(R.id.id_style_h6);
        mIdColorBlack = findViewById(R.id.id_color_black);
        mIdColorRed = findViewById(R.id.id_color_red);
        mIdColorGreen = findViewById(R.id.id_color_green);
        mIdColorYellow = findViewById(R.id.id_color_yellow);
        mIdColorBlue = findViewById(R.id.id_color_blue);
        mIdColorCyan = findViewById(R.id.id_color_cyan);

        mIdTextStyleLayout = findViewById(R.id.id_text_style_layout);
        mIdMainLayout = findViewById(R.id.id_main_layout);

        mIdBtMark.setOnClickListener(this);
        mIdBtText.setOnClickListener(this);
        mIdBtPng.setOnClickListener(this);
        mIdBtCamera.setOnClickListener(this);
        mIdBtHand.setOnClickListener(this);
        mIdBtPast.setOnClickListener(this);
        mIdStyleB.setOnClickListener(this);
        mIdStyleI.setOnClickListener(this);
        mIdStyleS.setOnClickListener(this);
        mIdStyleU.setOnClickListener(this);
        mIdStyleLink.setOnClickListener(this);
        mIdStyleClear.setOnClickListener(this);
        mIdStyleH1.setOnClickListener(this);
        mIdStyleH2.setOnClickListener(this);
        mIdStyleH3.setOnClickListener(this);
        mIdStyleH4.setOnClickListener(this);
        mIdStyleH5.setOnClickListener(this);
        mIdStyleH6.setOnClickListener(this);
        mIdColorBlack.setOnClickListener(this);
        mIdColorRed.setOnClickListener(this);
        mIdColorGreen.setOnClickListener(this);
        mIdColorYellow.setOnClickListener(this);
        mIdColorBlue.setOnClickListener(this);
        mIdColorCyan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bt_mark:
                choseColor();
                break;
            case R.id.id_bt_text:
                // Toggles the style toolbar. Showing it tints the text button with colorAccent and
                // hiding it restores detail_color, so the tint always tracks visibility.
                if (mIdTextStyleLayout.getVisibility() == View.GONE) {
                    mIdBtText.setColorFilter(getResources().getColor(R.color.colorAccent));
                    mIdTextStyleLayout.setVisibility(View.VISIBLE);
                } else {
                    mIdBtText.setColorFilter(getResources().getColor(R.color.detail_color));
                    mIdTextStyleLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.id_bt_png:
                // The gallery opens only after storage permission is granted with this rationale
                // text; a denial does nothing. The first returned photo's path is inserted, and a
                // cancel leaves the editor as it was.
                YYPerUtils.sdMIThree(TodoAddMarkActivity.this, "本地存储权限申请目的：\n" +
                                "读取本地图片文件、编辑图片、保存图片、分享图片等",
                        new OnPerListener() {
                            @Override
                            public void result(boolean isPer, String message) {
                                if (isPer) {
                                    YYChoseSDK.getInstance(TodoAddMarkActivity.this).
                                            chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                    String path = photos.get(0).path;
                                                    addImg(path);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                }
                            }
                        });
                break;
            case R.id.id_bt_camera:
                // Same flow as the gallery button, but behind camera permission; the path of the
                // first photo taken is inserted.
                YYPerUtils.cameraThree(TodoAddMarkActivity.this, "相机权限申请目的：\n" +
                                "用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等",
                        new OnPerListener() {
                            @Override
                            public void result(boolean isPer, String message) {
                                if (isPer) {
                                    YYChoseSDK.getInstance(TodoAddMarkActivity.this).
                                            camera(new YYChoseSDK.OnSelectListener() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                    String path = photos.get(0).path;
                                                    addImg(path);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });

                                }
                            }
                        });
                break;
            case R.id.id_bt_hand:
                handMethod();
                break;
            case R.id.id_bt_past:
                // 把剪切板的文字粘贴到正在编辑的位置
                View focus = mIdRichEdit.findFocus();
                String past = getPast(this);
                if (focus instanceof EditText && !TextUtils.isEmpty(past)) {
                    EditText editText = (EditText) focus;
                    editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), past);
                }
                break;
            // Each style, heading and clear button passes one Tenum value to the editor's
            // setStyle; the clear button uses NONE.
            case R.id.id_style_b:
                mIdRichEdit.setStyle(Tenum.Style_B);
                break;
            case R.id.id_style_i:
                mIdRichEdit.setStyle(Tenum.Style_I);
                break;
            case R.id.id_style_s:
                mIdRichEdit.setStyle(Tenum.Style_S);
                break;
            case R.id.id_style_u:
                mIdRichEdit.setStyle(Tenum.Style_U);
                break;
            case R.id.id_style_link:
                // The link dialog starts empty, and the address the user confirms is passed to
                // setStyleLink.
                EditUtil.getInstance().edit(this, 1, "超链接",
                        "",
                        "请输入完整网址", "", new EditUtil.EditMethod() {
                            @Override
                            public void edit(String s) {
                                mIdRichEdit.setStyleLink(s);
                            }
                        });
                break;
            case R.id.id_style_clear:
                mIdRichEdit.setStyle(Tenum.NONE);
                break;
            case R.id.id_style_h1:
                mIdRichEdit.setStyle(Tenum.Size_H1);
                break;
            case R.id.id_style_h2:
                mIdRichEdit.setStyle(Tenum.Size_H2);
                break;
            case R.id.id_style_h3:
                mIdRichEdit.setStyle(Tenum.Size_H3);
                break;
            case R.id.id_style_h4:
                mIdRichEdit.setStyle(Tenum.Size_H4);
                break;
            case R.id.id_style_h5:
                mIdRichEdit.setStyle(Tenum.Size_H5);
                break;
            case R.id.id_style_h6:
                mIdRichEdit.setStyle(Tenum.Size_H6);
                break;
            // These buttons set the text colour through Tenum. This is separate from the note
            // background, which the mark button sets through mColorType.
            case R.id.id_color_black:
                mIdRichEdit.setStyle(Tenum.Color_BLACK);
                break;
            case R.id.id_color_red:
                mIdRichEdit.setStyle(Tenum.Color_RED);
                break;
            case R.id.id_color_green:
                mIdRichEdit.setStyle(Tenum.Color_GREEN);
                break;
            case R.id.id_color_yellow:
                mIdRichEdit.setStyle(Tenum.Color_YELLO);
                break;
            case R.id.id_color_blue:
                mIdRichEdit.setStyle(Tenum.Color_BLUE);
                break;
            case R.id.id_color_cyan:
                mIdRichEdit.setStyle(Tenum.Color_CYAN);
                break;
        }
    }

}
