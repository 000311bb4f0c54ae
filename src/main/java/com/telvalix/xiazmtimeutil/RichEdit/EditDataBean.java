/*
 * One block of rich-editor content, a text block or an image block, as produced by
 * RichTextEditor.getDataList and consumed by resumData. Text blocks carry their string and a list
 * of style ranges, and image blocks carry a file path. The nested SpanBean holds one range and
 * either a style name or a link.
 */
package com.telvalix.xiazmtimeutil.RichEdit;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器中的一块内容：文字块（inputStr + spanList）或图片块（imagePath，inputStr 为空）
 */
public class EditDataBean {
    /**
     * 纯文本，桌面小部件显示它
     */
    private String inputStr;
    /**
     * 图片块的图片文件路径，文字块为空
     */
    private String imagePath;
    /**
     * 文字块上的样式区间
     */
    private List<SpanBean> spanList = new ArrayList<>();

    /**
     * For image blocks getDataList sets this to "", never null.
     */
    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * resumData treats any non-empty path as an image block and ignores the text and spans.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<SpanBean> getSpanList() {
        return spanList;
    }

    public void setSpanList(List<SpanBean> spanList) {
        // May be set to null; resumData checks for null before restoring spans.
        this.spanList = spanList;
    }

    /**
     * 一段样式：[start, end) 上的 Tenum 样式名；超链接时 style 为空、url 为链接地址
     */
    public static class SpanBean {
        private int start;
        private int end;
        private String style;
        private String url;

        public SpanBean() {
        }

        /**
         * A null style marks a hyperlink, and resumData then builds a URLSpan from url.
         */
        public SpanBean(int start, int end, String style, String url) {
            this.start = start;
            this.end = end;
            this.style = style;
            this.url = url;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public String getStyle() {
            return style;
        }

        public String getUrl() {
            return url;
        }
    }
}
