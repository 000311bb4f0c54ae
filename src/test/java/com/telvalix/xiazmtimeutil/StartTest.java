package com.telvalix.xiazmtimeutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalix.xiazmtimeutil.Activity.TodoMainActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app starts on the countdown tab with four bottom tabs and seeds its samples once.
 * Also the README's start command: prints the screen's texts and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsFourTabsAndSeedsSamplesOnce() throws Exception {
        // setup() runs create, start, resume and visible, so the layout is inflated and attached
        // before any view is looked up.
        ActivityController<TodoMainActivity> controller = Robolectric.buildActivity(TodoMainActivity.class).setup();
        TodoMainActivity activity = controller.get();

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        assertEquals(4, menu.size());
        assertEquals("倒数日", menu.getItem(0).getTitle().toString());
        assertEquals("待办", menu.getItem(1).getTitle().toString());
        assertEquals("书签", menu.getItem(2).getTitle().toString());
        assertEquals("我的", menu.getItem(3).getTitle().toString());
        // The title checks fix only the menu order; the selected id is what fixes the start tab.
        assertEquals(R.id.id_menu_dao, navigation.getSelectedItemId());

        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen texts:\n" + texts);
        // The texts come from the whole decor view, so these checks pass wherever on the page the
        // strings appear.
        assertTrue(texts.toString().contains("公历节日"));
        assertTrue(texts.toString().contains("天"));
        saveScreenshot(activity.getWindow().getDecorView());

        // The seeded to-do is expected to carry five sub-items in its action list.
        assertEquals(2, NoteBeanSqlUtil.getInstance().searchAll().size());
        List<TodoBean> todos = TodoBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, todos.size());
        assertEquals(5, todos.get(0).getActionList().size());

        // A second start does not seed again.
        Robolectric.buildActivity(TodoMainActivity.class).setup();
        assertEquals(2, NoteBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(1, TodoBeanSqlUtil.getInstance().searchAll().size());
    }

    /**
     * Walks the tree depth first and appends each non-empty TextView text on its own line. A view
     * that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void saveScreenshot(View root) throws Exception {
        // Math.max(1, ...) keeps createBitmap from getting a zero size when the root has no layout
        // size, which it refuses.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the run's working directory; if target does not exist, the
        // stream constructor throws and the test fails.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
