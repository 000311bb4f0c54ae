package com.telvalix.xiazmtimeutil;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.telvalix.xiazmtimeutil.Activity.TodoMainActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.MyWidgetBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.NoteBeanSqlUtil;
import com.telvalix.xiazmtimeutil.Bean.SQL.ToDoDetailBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.TodoBeanSqlUtil;
import com.telvalix.xiazmtimeutil.RichEdit.EditDataBean;
import com.telvalix.xiazmtimeutil.Util.DataUtil;
import com.telvalix.xiazmtimeutil.Widget.DaoAppWidget2x2;
import com.telvalix.xiazmtimeutil.Widget.DaoListWidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen widget DaoAppWidget2x2 and the to-do list's 发送桌面. ShadowAppWidgetManager plays the launcher:
 * it knows the app's provider and accepts pin requests; the test then binds the pinned id by sending
 * APPWIDGET_UPDATE to the manifest's receiver, reads the views the widget draws and taps them, which fires the
 * PendingIntents they carry.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Set before each test and shared by pin and the tests: the application, its widget manager
     * and the provider that every widget id is bound to.
     */
    private Application app;
    private AppWidgetManager manager;
    private ComponentName provider;

    @Before
    public void launcherKnowsTheWidget() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        provider = new ComponentName(app, DaoAppWidget2x2.class);
        // Only provider is filled in; the tests need nothing more than for the manager to list the
        // app's provider.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        shadowOf(manager).addInstalledProvider(info);
        // With this set, the manager reports pin requests as supported, so the app's request
        // reaches the shadow.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
    }

    @After
    public void resetStatics() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss(); // EditUtil and LayoutDialogUtil keep their last dialog in static fields
        }
        // Clearing these keeps a widget type or id left by one test from affecting the next.
        DataUtil.widgetType = "";
        DataUtil.widgetTypeID = "";
    }

    @Test
    public void todoWidgetPinnedDrawnTickedAndRedrawn() {
        ActivityController<TodoMainActivity> controller = Robolectric.buildActivity(TodoMainActivity.class).setup();
        // Captured before pinning so the stored to-do can be read again by id after the widget
        // taps.
        TodoBean todo = TodoBeanSqlUtil.getInstance().searchAll().get(0);
        int id = pin(controller.get(), R.id.id_menu_todo);
        assertEquals("添加成功,请打开手机桌面查看！", ShadowToast.getTextOfLatestToast());
        // The launcher answers through the mutable callback, which must name the app: Android 14+ refuses a
        // mutable PendingIntent of an implicit intent.
        Intent callback = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("successCallback", callback.getAction());
        assertEquals(app.getPackageName(), callback.getPackage());

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("示例：待办项目1", text(widget, R.id.id_title));
        ListView rows = widget.findViewById(R.id.id_listivew);
        // Five rows match the seeded sub-items; row 0 ticked and row 2 unticked come straight from
        // the seed.
        assertEquals(5, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("子项目1", text(row, R.id.id_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_checked).getVisibility());
        assertEquals(View.VISIBLE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.img_uncheck).getVisibility());

        // A second to-do widget with the next id, drawn after this one, leaves this widget's buttons to this to-do.
        TodoBeanSqlUtil.getInstance().add(new TodoBean(null, "t2", "t2", "t2", "", "", "", "", "", 0, "", false, false, false, false, true, null));
        MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(null, id + 1, "", "todo", "t2", "", ""));
        // The stored row maps id + 1 to to-do "t2", and binding it makes the manager know that id.
        // Pausing and resuming then redraws both widgets.
        shadowOf(manager).bindAppWidgetId(id + 1, provider);
        controller.pause().resume();
        // The view for id is read again after the redraw. The later taps on it must still act on
        // the first to-do and not on "t2".
        widget = shadowOf(manager).getViewFor(id);
        assertEquals("t2", text(shadowOf(manager).getViewFor(id + 1), R.id.id_title));

        // Tick the to-do on the widget: the unticked icon ticks it; the widget redraws struck through.
        controller.pause().stop();
        widget.findViewById(R.id.img_uncheck).performClick();
        idle();
        assertTrue(TodoBeanSqlUtil.getInstance().searchByID(todo.getTodoID()).getHasDone());
        widget = shadowOf(manager).getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.img_checked).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.img_uncheck).getVisibility());
        // Exactly one span is expected, so redrawing a done title must not stack a second
        // strikethrough.
        CharSequence title = ((TextView) widget.findViewById(R.id.id_title)).getText();
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), StrikethroughSpan.class).length);

        // Untick it in the app; TodoMainActivity.onResume redraws the widget.
        controller.restart().resume();
        idle();
        listRow(controller.get(), 0).findViewById(R.id.id_main_layout).performClick();
        assertFalse(TodoBeanSqlUtil.getInstance().searchByID(todo.getTodoID()).getHasDone());
        // Another pause and resume makes the redraw, after which the two icons swap back.
        controller.pause().resume();
        widget = shadowOf(manager).getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.img_uncheck).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.img_checked).getVisibility());
    }

    @Test
    public void noteWidgetShowsTextTimeAndColour() {
        TodoMainActivity activity = Robolectric.buildActivity(TodoMainActivity.class).setup().get();
        NoteBean note = NoteBeanSqlUtil.getInstance().searchAll().get(0);
        int id = pin(activity, R.id.id_menu_mark);

        // The stored row links the id to type mark and to the note's id. The text is each of the
        // first two blocks followed by two carriage returns: blocks "a" and "b" give "a\r\rb\r\r".
        MyWidgetBean stored = MyWidgetBeanSqlUtil.getInstance().searchByID(id);
        assertEquals("mark", stored.getWidgetType());
        assertEquals(note.getNoteID(), stored.getWidgetTypeID());
        View widget = shadowOf(manager).getViewFor(id);
        List<EditDataBean> blocks = note.getMEditDataBeanList();
        assertEquals(blocks.get(0).getInputStr() + "\r\r" + blocks.get(1).getInputStr() + "\r\r", text(widget, R.id.id_text));
        assertEquals(note.getTime(), text(widget, R.id.id_time));
        ImageView bg = widget.findViewById(R.id.id_img_bg);
        // The background is checked by the resource it was created from, sp_ding_red, which the
        // seeded note is expected to use.
        assertEquals(R.drawable.sp_ding_red, shadowOf(bg.getDrawable()).getCreatedFromResId());

        // Tapping the widget body starts an activity that carries the note's id under noteID.
        widget.findViewById(R.id.id_main_layout).performClick();
        assertEquals(note.getNoteID(), shadowOf(app).getNextStartedActivity().getStringExtra("noteID"));
    }

    /** Sub-item tick from a list row, + on the widget, a second 发送桌面, and a widget the launcher does not know. */
    @Test
    public void widgetRowTickAddSubItemAndUnknownWidgetDropped() {
        TodoMainActivity activity = Robolectric.buildActivity(TodoMainActivity.class).setup().get();
        TodoBean todo = TodoBeanSqlUtil.getInstance().searchAll().get(0);
        int id = pin(activity, R.id.id_menu_todo);
        // id + 50 is stored as a widget row that the launcher never bound; the later redraw is
        // expected to drop it.
        MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(null, id + 50, "", "todo", todo.getTodoID(), "", ""));

        // Sending the same to-do again is refused.
        listRow(activity, 0).findViewById(R.id.id_more).performClick();
        tapText("发送桌面");
        assertEquals("已存在该组件，请前往桌面查看！", ShadowToast.getTextOfLatestToast());

        // +: the edit sheet opens over other apps (the user allowed it); its text becomes a new sub-item.
        ShadowSettings.setCanDrawOverlays(true);
        View widget = shadowOf(manager).getViewFor(id);
        widget.findViewById(R.id.id_add).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, sheet.getWindow().getAttributes().type);
        ((EditText) sheet.findViewById(R.id.editText)).setText("子项目6");
        sheet.findViewById(R.id.tv_sure).performClick();
        idle();
        // The new sub-item is expected at index 5, unticked.
        List<ToDoDetailBean> details = TodoBeanSqlUtil.getInstance().searchByID(todo.getTodoID()).getActionList();
        assertEquals(6, details.size());
        assertEquals("子项目6", details.get(5).getName());
        assertFalse(details.get(5).isHasDone());
        // The redraw dropped the row of the widget the launcher does not know, and kept the real one.
        assertNull(MyWidgetBeanSqlUtil.getInstance().searchByID(id + 50));
        assertNotNull(MyWidgetBeanSqlUtil.getInstance().searchByID(id));

        // The list rows come from DaoListWidgetService; the host lays them into the widget's list, whose
        // template PendingIntent takes each row's fill-in intent.
        Intent serviceIntent = new Intent(app, DaoListWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(DaoListWidgetService.class, serviceIntent)
                .create().get().onGetViewFactory(serviceIntent);
        factory.onDataSetChanged();
        assertEquals(6, factory.getCount());
        // A second to-do widget's rows do not replace this widget's rows.
        TodoBeanSqlUtil.getInstance().add(new TodoBean(null, "t2", "t2", "t2", "", "", "", "", "", 0, "", false, false, false, false, true, null));
        MyWidgetBeanSqlUtil.getInstance().add(new MyWidgetBean(null, id + 51, "", "todo", "t2", "", ""));
        // This second factory never calls onDataSetChanged and reports 0. The first factory must
        // still report 6 afterwards.
        Intent otherIntent = new Intent(app, DaoListWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id + 51);
        assertEquals(0, Robolectric.buildService(DaoListWidgetService.class, otherIntent).create().get().onGetViewFactory(otherIntent).getCount());
        assertEquals(6, factory.getCount());
        ListView list = shadowOf(manager).getViewFor(id).findViewById(R.id.id_listivew);
        // Stands in for the host's collection adapter: it applies each position's RemoteViews from
        // the factory into a real view, so its fill-in intent can be clicked.
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return factory.getCount(); }
            public Object getItem(int i) { return null; }
            public long getItemId(int i) { return i; }
            public View getView(int i, View convert, ViewGroup parent) {
                RemoteViews views = factory.getViewAt(i);
                views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD); // as RemoteViewsService does
                return views.apply(app, parent);
            }
        });
        // Laying out at 480 by 2000 px leaves room for all six rows, so getChildAt(5) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals("子项目6", text(list.getChildAt(5), R.id.id_title));
        // Ticks row 5 and unticks row 0. Row 1 keeps its seeded tick, and the to-do itself stays
        // not done.
        list.getChildAt(5).findViewById(R.id.img_uncheck).performClick();
        idle();
        list.getChildAt(0).findViewById(R.id.img_checked).performClick();
        idle();
        details = TodoBeanSqlUtil.getInstance().searchByID(todo.getTodoID()).getActionList();
        assertTrue(details.get(5).isHasDone());
        assertFalse(details.get(0).isHasDone());
        assertTrue(details.get(1).isHasDone());
        assertFalse(TodoBeanSqlUtil.getInstance().searchByID(todo.getTodoID()).getHasDone());

        // Sub-item 6 deleted in the app: the widget's stale row 5 is ticked; nothing changes and nothing throws.
        TodoBean stale = TodoBeanSqlUtil.getInstance().searchByID(todo.getTodoID());
        // Dropping entry 5 and storing the to-do again leaves the widget's row 5 pointing past the
        // end of the list. Tapping that row must leave all five entries as they were.
        stale.getActionList().remove(5);
        TodoBeanSqlUtil.getInstance().add(stale);
        list.getChildAt(5).findViewById(R.id.img_uncheck).performClick();
        idle();
        details = TodoBeanSqlUtil.getInstance().searchByID(todo.getTodoID()).getActionList();
        assertEquals(5, details.size());
        assertFalse(details.get(0).isHasDone());
        assertFalse(TodoBeanSqlUtil.getInstance().searchByID(todo.getTodoID()).getHasDone());
    }

    /** 发送桌面 from row 0's ⋯ menu on the given tab (a to-do also asks to confirm: 我已开启), then the launcher binds the widget. */
    private int pin(TodoMainActivity activity, int tabId) {
        // Exactly one id must exist after the request, so pin can succeed only once per test. The
        // update broadcast names the provider so that the manifest's receiver handles it.
        activity.findViewById(tabId).performClick();
        idle();
        listRow(activity, 0).findViewById(R.id.id_more).performClick();
        tapText("发送桌面");
        if (tabId == R.id.id_menu_todo) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        }
        int[] ids = manager.getAppWidgetIds(provider);
        assertEquals(1, ids.length);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        idle();
        return ids[0];
    }

    /**
     * Returns the row on screen at position in the current tab's list, or null if that row is not
     * laid out.
     */
    private static View listRow(TodoMainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.id_listview);
        return list.getChildAt(position);
    }

    /**
     * Clicks the parent of the TextView that shows text in the latest dialog. If the text is
     * absent, find returns null and getParent throws.
     */
    private static void tapText(String text) {
        idle();
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        ((View) row.getParent()).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null if
     * there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs every task queued on the main looper, including work posted by clicks and broadcasts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
