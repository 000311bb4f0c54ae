package com.telvalix.xiazmtimeutil;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalix.xiazmtimeutil.Activity.TodoMainActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 待办 and 我的 tabs, driven from TodoMainActivity's bottom navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class TodoTest {

    /**
     * Both the member button and a refused add are expected to show this exact toast.
     */
    private static final String NEED_VIP = "请开通会员后再使用哦！";

    @Test
    public void todoTabAddTickExpandSubItemsEditDelete() {
        TodoMainActivity a = open(R.id.id_menu_todo);
        ListView list = a.findViewById(R.id.id_listview);
        assertEquals(1, list.getChildCount());
        // Row 0 is the seeded to-do; new to-dos are expected to append after it, at row 1.
        assertEquals("示例：待办项目1", text(row(list, 0)));

        // Add through the title bar's +.
        click(a.findViewById(R.id.titlebar_tv_back));
        // On this tab titlebar_tv_back opens the add sheet, which sheet fills and confirms.
        sheet("买菜");
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("买菜", text(row(list, 1)));

        // Tick, untick.
        click(row(list, 1).findViewById(R.id.id_main_layout));
        assertTrue(struck(row(list, 1)));
        assertTrue(todo(1).getHasDone());
        click(row(list, 1).findViewById(R.id.id_main_layout));
        assertFalse(struck(row(list, 1)));
        assertFalse(todo(1).getHasDone());

        // The sample starts expanded: collapse, expand, add a sub-item, tick sub-item 3.
        ListView subs = row(list, 0).findViewById(R.id.id_second_listview);
        assertEquals(View.VISIBLE, subs.getVisibility());
        click(row(list, 0).findViewById(R.id.id_expan));
        assertEquals(View.GONE, subs.getVisibility());
        assertFalse(todo(0).getIsExpan());
        click(row(list, 0).findViewById(R.id.id_expan));
        assertEquals(View.VISIBLE, subs.getVisibility());
        assertTrue(todo(0).getIsExpan());
        click(row(list, 0).findViewById(R.id.id_add));
        sheet("子项目6");
        subs = row(list, 0).findViewById(R.id.id_second_listview);
        assertEquals(6, subs.getChildCount());
        assertEquals("子项目6", text(row(subs, 5)));
        assertEquals("子项目6", todo(0).getActionList().get(5).getName());
        // Position 2 on screen is compared with action list entry 2, so screen order and stored
        // order must match.
        click(row(subs, 2).findViewById(R.id.id_main_layout));
        assertTrue(struck(row(subs, 2)));
        assertTrue(todo(0).getActionList().get(2).isHasDone());

        // ⋯ of a sub-item: 重新编辑, then 删除待办.
        click(row(subs, 5).findViewById(R.id.id_more));
        menu("重新编辑");
        assertEquals("子项目6", sheetText());
        sheet("子项目六");
        assertEquals("子项目六", text(row(subs, 5)));
        assertEquals("子项目六", todo(0).getActionList().get(5).getName());
        click(row(subs, 0).findViewById(R.id.id_more));
        // Deleting entry 0 shifts the rest up: six minus one leaves five, and 子项目2 becomes row 0.
        menu("删除待办");
        subs = row(list, 0).findViewById(R.id.id_second_listview);
        assertEquals(5, subs.getChildCount());
        assertEquals("子项目2", text(row(subs, 0)));
        assertEquals(5, todo(0).getActionList().size());

        // ⋯ of a to-do: 重新编辑, then 删除待办 for both; the empty text then adds one.
        click(row(list, 1).findViewById(R.id.id_more));
        menu("重新编辑");
        assertEquals("买菜", sheetText());
        sheet("买菜和水果");
        assertEquals("买菜和水果", text(row(list, 1)));
        assertEquals("买菜和水果", todo(1).getTodoName());
        click(row(list, 1).findViewById(R.id.id_more));
        menu("删除待办");
        // Deleting the added to-do leaves only the seed. Deleting the seed as well leaves an empty
        // list, which must show id_empty_layout.
        assertEquals(1, TodoBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(1, list.getChildCount());
        click(row(list, 0).findViewById(R.id.id_more));
        menu("删除待办");
        assertEquals(0, TodoBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_empty_layout).getVisibility());
        // The empty-state text opens the same add sheet, so the new to-do lands at index 0.
        click(a.findViewById(R.id.id_empty_name));
        sheet("新待办");
        assertEquals("新待办", todo(0).getTodoName());
        assertEquals("新待办", text(row(list, 0)));
    }

    @Test
    public void memberTabShowsUnpaidAndAsksToJoin() {
        TodoMainActivity a = open(R.id.id_menu_user);
        // A fresh start is not a member, so the member button answers with NEED_VIP.
        assertEquals("您还不是会员", ((TextView) a.findViewById(R.id.id_vip_state)).getText().toString());
        click(a.findViewById(R.id.id_bt_vip));
        assertEquals(NEED_VIP, ShadowToast.getTextOfLatestToast());
    }

    /** An empty name, no network and a non-member past three to-dos are each refused, adding nothing. */
    @Test
    public void addRefusesEmptyNameNoNetworkAndNonMemberPastThree() {
        TodoMainActivity a = open(R.id.id_menu_todo);
        ListView list = a.findViewById(R.id.id_listview);
        View plus = a.findViewById(R.id.titlebar_tv_back);

        click(plus);
        sheet("");
        // An empty name is refused with the nepty string, and the count stays at the one seeded
        // to-do.
        assertEquals(a.getString(R.string.nepty), ShadowToast.getTextOfLatestToast());
        assertEquals(1, TodoBeanSqlUtil.getInstance().searchAll().size());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back. With no active network, + only
        // toasts, and the latest dialog is not showing, so no sheet is open.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(plus);
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, TodoBeanSqlUtil.getInstance().searchAll().size());
        shadowOf(cm).setActiveNetworkInfo(online);

        // i runs 2, 3, 4, adding three to-dos for four in all with the seed. The next + is refused
        // before any sheet opens.
        for (int i = 2; i <= 4; i++) {
            click(plus);
            sheet("待办" + i);
        }
        assertEquals(4, TodoBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(4, list.getChildCount());
        click(plus);
        assertEquals(NEED_VIP, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, TodoBeanSqlUtil.getInstance().searchAll().size());
    }

    /** Tick and expand states come back after reopening the tab and after restarting the activity. */
    @Test
    public void tickAndExpandSurviveReload() {
        TodoMainActivity a = open(R.id.id_menu_todo);
        // Ticks sub-item 3, ticks the to-do itself and collapses it. Leaving the tab and coming
        // back then makes the list rebuild.
        View r = row(a.findViewById(R.id.id_listview), 0);
        click(row(r.findViewById(R.id.id_second_listview), 3).findViewById(R.id.id_main_layout));
        click(r.findViewById(R.id.id_main_layout));
        click(r.findViewById(R.id.id_expan));

        select(a, R.id.id_menu_user);
        select(a, R.id.id_menu_todo);
        r = row(a.findViewById(R.id.id_listview), 0);
        assertTrue(struck(r));
        assertEquals(View.VISIBLE, r.findViewById(R.id.img_checked).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.id_second_listview).getVisibility());

        // Reverses the to-do tick and the collapse. A brand new activity must then show the
        // reversed states, with sub-item 3 still ticked and sub-item 4 not.
        click(r.findViewById(R.id.id_main_layout));
        click(r.findViewById(R.id.id_expan));
        r = row(open(R.id.id_menu_todo).findViewById(R.id.id_listview), 0);
        assertFalse(struck(r));
        assertEquals(View.GONE, r.findViewById(R.id.img_checked).getVisibility());
        ListView subs = r.findViewById(R.id.id_second_listview);
        assertEquals(View.VISIBLE, subs.getVisibility());
        assertTrue(struck(row(subs, 3)));
        assertFalse(struck(row(subs, 4)));
    }

    /**
     * The activity starts on the countdown tab, so every test switches to the tab it needs.
     */
    private static TodoMainActivity open(int tab) {
        TodoMainActivity a = Robolectric.buildActivity(TodoMainActivity.class).setup().get();
        select(a, tab);
        return a;
    }

    /**
     * Clicks the menu item found by id inside the navigation view, then idles so the work posted
     * by the switch runs.
     */
    private static void select(TodoMainActivity a, int tab) {
        ((BottomNavigationView) a.findViewById(R.id.navigation)).findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * performClick returns false when no listener ran, so a dead button fails here; idling
     * afterwards lets queued UI work finish.
     */
    private static void click(View v) {
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles first so that any pending adapter refresh has laid out the rows. It returns null for
     * an index with no row on screen.
     */
    private static View row(ListView list, int i) {
        ShadowLooper.idleMainLooper();
        return list.getChildAt(i);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.id_text)).getText().toString();
    }

    /**
     * A row counts as struck when its text is a Spanned with at least one StrikethroughSpan; plain
     * String text never counts.
     */
    private static boolean struck(View row) {
        CharSequence t = ((TextView) row.findViewById(R.id.id_text)).getText();
        return t instanceof Spanned && ((Spanned) t).getSpans(0, t.length(), StrikethroughSpan.class).length > 0;
    }

    /**
     * Reads the store on each call, so index i follows searchAll order; the test expects that
     * order to be insertion order.
     */
    private static TodoBean todo(int i) {
        List<TodoBean> all = TodoBeanSqlUtil.getInstance().searchAll();
        return all.get(i);
    }

    private static String sheetText() {
        return ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).getText().toString();
    }

    /** Types into the open edit sheet and taps 确定. */
    private static void sheet(String s) {
        // Fails at once if no sheet is open, so a refused add shows up here rather than as a wrong
        // count later.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.editText)).setText(s);
        click(d.findViewById(R.id.tv_sure));
    }

    /** Taps the row named name in the open ⋯ menu. */
    private static void menu(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView rows = d.findViewById(R.id.id_listview);
        // Only rows that are laid out are searched; a label that is not found fails with that
        // label in the message.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.id_name)).getText().toString())) {
                click(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no menu row " + name);
    }
}
