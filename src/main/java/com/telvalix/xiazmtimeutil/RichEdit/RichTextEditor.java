/*
 * Editor that stacks text blocks and image blocks in order inside one vertical LinearLayout in a
 * scroll view. getDataList turns the blocks into EditDataBeans, with each editor span stored as a
 * Tenum name or a link, and resumData rebuilds blocks and spans from such a list. Style calls act
 * on the selection of the last focused text block, found through mLastFocus, which the focus
 * listener on every text block updates. newSpan, toBean and same make up the mapping between span
 * objects and saved names: toBean tries each Tenum's newSpan and compares the two with same.
 */
package com.telvalix.xiazmtimeutil.RichEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器：滚动视图里按顺序排列的文字块（EditText）和图片块（ImageView）
 */
public class RichTextEditor extends ScrollView {
    /**
     * Exclusive at both ends, so text typed at the edge of a styled range does not take on the
     * style.
     */
    private static final int FLAG = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    /**
     * Children are only EditTexts and ImageViews; each ImageView's tag holds its file path.
     */
    private LinearLayout mContainer;
    /**
     * Can point to a view already removed by resumData, so focusedEdit checks its parent before
     * using it.
     */
    private EditText mLastFocus;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The editor starts with one empty text block, which gets the hint because its index is 0.
        addEdit(0, "");
    }

    /**
     * 按顺序返回各块内容，空文字块不计入
     */
    public List<EditDataBean> getDataList() {
        // Empty text blocks are skipped, so saving and reloading can drop or merge empty lines
        // between images.
        List<EditDataBean> list = new ArrayList<>();
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            EditDataBean bean = new EditDataBean();
            if (child instanceof EditText) {
                Editable text = ((EditText) child).getText();
                if (text.length() == 0) {
                    continue;
                }
                bean.setInputStr(text.toString());
                // This returns every span, including IME and system spans; toBean keeps only the
                // editor's own, and zero-length ranges are dropped.
                for (Object span : text.getSpans(0, text.length(), Object.class)) {
                    EditDataBean.SpanBean spanBean = toBean(text, span);
                    if (spanBean != null && spanBean.getStart() < spanBean.getEnd()) {
                        bean.getSpanList().add(spanBean);
                    }
                }
            } else {
                bean.setInputStr("");
                bean.setImagePath((String) child.getTag());
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * 用保存的内容重建各块，并恢复文字样式
     */
    public void resumData(List<EditDataBean> list) {
        mContainer.removeAllViews();
        // Cleared because the old views are gone; focusedEdit would ignore it anyway.
        mLastFocus = null;
        if (list != null) {
            for (EditDataBean bean : list) {
                int index = mContainer.getChildCount();
                if (!TextUtils.isEmpty(bean.getImagePath())) {
                    addImage(index, bean.getImagePath());
                    continue;
                }
                Editable text = addEdit(index, bean.getInputStr()).getText();
                if (bean.getSpanList() != null) {
                    for (EditDataBean.SpanBean s : bean.getSpanList()) {
                        text.setSpan(newSpan(s.getStyle(), s.getUrl()), s.getStart(), s.getEnd(), FLAG);
                    }
                }
            }
        }
        // 保证每张图片前后都有可输入的文字块
        for (int i = 0; i <= mContainer.getChildCount(); i++) {
            boolean prevEdit = i > 0 && mContainer.getChildAt(i - 1) instanceof EditText;
            boolean curEdit = i < mContainer.getChildCount() && mContainer.getChildAt(i) instanceof EditText;
            if (!prevEdit && !curEdit) {
                addEdit(i, "");
            }
        }
    }

    /**
     * 在当前文字块后插入图片，并在图片后接一个新的文字块
     */
    public void insertImgByPath(String path) {
        // focusedEdit always returns a block inside the container, creating one if needed, so the
        // index is at least 1. A new text block is added even when text already follows.
        int index = mContainer.indexOfChild(focusedEdit()) + 1;
        addImage(index, path);
        addEdit(index + 1, "").requestFocus();
    }

    /**
     * 给当前文字块的选中文字设置样式；NONE 清除选中文字的全部样式（含超链接）
     */
    public void setStyle(Tenum style) {
        // NONE passes null, which apply treats as "remove every editor span in the selection".
        apply(style == Tenum.NONE ? null : newSpan(style.name(), null));
    }

    /**
     * 给当前文字块的选中文字设置超链接
     */
    public void setStyleLink(String url) {
        apply(new URLSpan(url));
    }

    private void apply(Object span) {
        EditText edit = focusedEdit();
        // Selection ends can come in either order; an empty or negative selection changes nothing.
        int start = Math.min(edit.getSelectionStart(), edit.getSelectionEnd());
        int end = Math.max(edit.getSelectionStart(), edit.getSelectionEnd());
        if (start < 0 || start >= end) {
            return;
        }
        Editable text = edit.getText();
        // 同类样式（同一颜色类、字号类等）在选区内只保留新设的一个；span 为空时清除全部
        for (Object old : text.getSpans(start, end, Object.class)) {
            EditDataBean.SpanBean b = toBean(text, old);
            // Spans that only touch the selection at an edge are returned by getSpans but are
            // skipped here, as are spans toBean does not recognise.
            if (b == null || b.getStart() >= end || b.getEnd() <= start) {
                continue;
            }
            // Only a span of the same class is replaced, so a colour replaces a colour and a size
            // replaces a size. Bold and italic share the StyleSpan class, so they are told apart
            // by style and kept separately.
            if (span != null && (span.getClass() != old.getClass()
                    || (span instanceof StyleSpan && !same(span, old)))) {
                continue;
            }
            text.removeSpan(old);
            if (b.getStart() < start) {
                // Fresh span objects are needed because one span object can cover only one range
                // in a text.
                text.setSpan(newSpan(b.getStyle(), b.getUrl()), b.getStart(), start, FLAG);
            }
            if (b.getEnd() > end) {
                text.setSpan(newSpan(b.getStyle(), b.getUrl()), end, b.getEnd(), FLAG);
            }
        }
        if (span != null) {
            text.setSpan(span, start, end, FLAG);
        }
    }

    private EditText focusedEdit() {
        // Used only while it is still a child of the container.
        if (mLastFocus != null && mLastFocus.getParent() == mContainer) {
            return mLastFocus;
        }
        // Otherwise the last text block is used, and if there is none an empty block is added at
        // the end.
        for (int i = mContainer.getChildCount() - 1; i >= 0; i--) {
            if (mContainer.getChildAt(i) instanceof EditText) {
                return (EditText) mContainer.getChildAt(i);
            }
        }
        return addEdit(mContainer.getChildCount(), "");
    }

    private EditText addEdit(int index, CharSequence str) {
        EditText edit = new EditText(getContext());
        // 8 dp converted to pixels.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        edit.setPadding(pad, pad, pad, pad);
        edit.setBackgroundColor(Color.TRANSPARENT);
        edit.setGravity(Gravity.TOP | Gravity.START);
        if (index == 0) {
            edit.setHint("请输入内容");
        }
        edit.setText(str);
        // Each text block records itself as the target for style and image inserts when it gains
        // focus.
        edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mLastFocus = (EditText) v;
            }
        });
        mContainer.addView(edit, index, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private void addImage(int index, String path) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setTag(path);
        // 按屏幕宽度缩小解码，避免大照片占满内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size. The sample size then doubles while half the scaled width
        // still reaches the screen width: a 4000 px image on a 1080 px screen gets 2, since 2000 ≥
        // 1080 but 1000 < 1080.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        image.setImageBitmap(bitmap);
        mContainer.addView(image, index, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 样式名（Tenum）或超链接（style 为空）对应的 span
     */
    private static Object newSpan(String style, String url) {
        // Tenum.valueOf throws IllegalArgumentException for a name it lacks, and NONE maps to null
        // through default.
        if (style == null) {
            return new URLSpan(url);
        }
        switch (Tenum.valueOf(style)) {
            case Style_B: return new StyleSpan(Typeface.BOLD);
            case Style_I: return new StyleSpan(Typeface.ITALIC);
            case Style_S: return new StrikethroughSpan();
            case Style_U: return new UnderlineSpan();
            case Size_H1: return new RelativeSizeSpan(2.0f);
            case Size_H2: return new RelativeSizeSpan(1.5f);
            case Size_H3: return new RelativeSizeSpan(1.17f);
            case Size_H4: return new RelativeSizeSpan(1.0f);
            case Size_H5: return new RelativeSizeSpan(0.83f);
            case Size_H6: return new RelativeSizeSpan(0.67f);
            case Color_BLACK: return new ForegroundColorSpan(Color.BLACK);
            case Color_RED: return new ForegroundColorSpan(Color.RED);
            case Color_GREEN: return new ForegroundColorSpan(Color.GREEN);
            case Color_YELLO: return new ForegroundColorSpan(Color.YELLOW);
            case Color_BLUE: return new ForegroundColorSpan(Color.BLUE);
            case Color_CYAN: return new ForegroundColorSpan(Color.CYAN);
            default: return null;
        }
    }

    /**
     * 编辑器自己设的 span 转成保存用的区间，其他 span（输入法组合文字等）返回 null
     */
    private static EditDataBean.SpanBean toBean(Spanned text, Object span) {
        // Composing spans mark text the input method has not yet committed, so they are not saved.
        if ((text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
            return null;
        }
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        // Exact class match, so URLSpan subclasses are not saved as links.
        if (span.getClass() == URLSpan.class) {
            return new EditDataBean.SpanBean(start, end, null, ((URLSpan) span).getURL());
        }
        // Builds each Tenum's span and compares it with same; the first match gives the name. The
        // float sizes compare exactly because newSpan always uses the same literals.
        for (Tenum t : Tenum.values()) {
            Object own = t == Tenum.NONE ? null : newSpan(t.name(), null);
            if (own != null && same(own, span)) {
                return new EditDataBean.SpanBean(start, end, t.name(), null);
            }
        }
        return null;
    }

    /**
     * Equal when the classes match and, for style, size and colour spans, their parameter matches
     * too; any other class is equal by class alone.
     */
    private static boolean same(Object a, Object b) {
        if (a.getClass() != b.getClass()) {
            return false;
        }
        if (a instanceof StyleSpan) {
            return ((StyleSpan) a).getStyle() == ((StyleSpan) b).getStyle();
        }
        if (a instanceof RelativeSizeSpan) {
            return ((RelativeSizeSpan) a).getSizeChange() == ((RelativeSizeSpan) b).getSizeChange();
        }
        if (a instanceof ForegroundColorSpan) {
            return ((ForegroundColorSpan) a).getForegroundColor() == ((ForegroundColorSpan) b).getForegroundColor();
        }
        return true;
    }
}
