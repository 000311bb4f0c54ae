/*
 * Holds one static helper that sets a BottomNavigationView's label and item layout.
 */
package com.telvalix.xiazmtimeutil.Activity;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * 底部导航栏工具
 */
public class TodoMainActivityHelper {

    /**
     * 关闭切换动画，四个按钮都显示文字
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // Every item shows its label, not only the selected one.
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
