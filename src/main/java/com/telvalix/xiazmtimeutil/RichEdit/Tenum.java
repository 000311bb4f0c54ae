/*
 * Declares seventeen constants; their ordinals follow declaration order, so inserting a constant
 * shifts every later ordinal.
 */
package com.telvalix.xiazmtimeutil.RichEdit;

/**
 * 富文本样式：NONE 清除样式，Style_* 字形，Size_* 标题字号，Color_* 文字颜色
 */
public enum Tenum {
    NONE,
    Style_B, Style_I, Style_S, Style_U,
    Size_H1, Size_H2, Size_H3, Size_H4, Size_H5, Size_H6,
    Color_BLACK, Color_RED, Color_GREEN, Color_YELLO, Color_BLUE, Color_CYAN
}
