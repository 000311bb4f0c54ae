package com.telvalix.xiazmtimeutil;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.telvalix.xiazmtimeutil.Activity.TodoAddDaoActivity;
import com.telvalix.xiazmtimeutil.Activity.TodoChoseDaoActivity;
import com.telvalix.xiazmtimeutil.Activity.TodoMainActivity;
import com.telvalix.xiazmtimeutil.Activity.TodoShowSettingActivity;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBean;
import com.telvalix.xiazmtimeutil.Bean.SQL.SaveBeanSqlUtil;
import com.telvalix.xiazmtimeutil.DaoCore.DaoEnum;
import com.telvalix.xiazmtimeutil.Util.DataUtil;
import com.telvalix.xiazmtimeutil.Util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The countdown tab, category settings, festival management, own countdowns and notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CountdownTest {
    /**
     * Monday first, so index DayOfWeek.getValue() - 1 picks the name: Sunday has value 7 and gives
     * 星期日.
     */
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /**
     * Same pattern the app stores dates in and TimeUtils.getLongTime parses, so formatted strings
     * compare directly with row text.
     */
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    /**
     * Replaced on every start(); back() and pager() act on whichever activity was started last.
     */
    private ActivityController<TodoMainActivity> main;

    @Test
    public void countdownTab() {
        TodoMainActivity a = start();
        assertEquals(List.of("倒数日", "公历节日", "农历节日", "24节气", "生日倒数", "考试倒数"), tabs(a));
        for (DaoEnum e : new DaoEnum[]{DaoEnum.NewDayList, DaoEnum.Day24, DaoEnum.OldDayList}) {
            List<SaveBean> list = db().searchAllByTypeAll(e);
            // The lunar list must hold at least 8 seeded entries, the Gregorian festival and solar
            // term lists at least 11 each.
            assertTrue(list.size() >= (e == DaoEnum.OldDayList ? 8 : 11));
            for (SaveBean b : list) {
                long n = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(b.getDate(), YMD));
                // Every built-in date lies from 1 to 365 days ahead, so nothing dated today or
                // earlier; the message carries the name and the count to show which entry failed.
                assertTrue(b.getName() + n, n >= 1 && n <= 365);
            }
        }
        assertEquals(8, db().searchAllByTypeAll(DaoEnum.OldDayList).size());
        tap(a.findViewById(R.id.id_yy_tablayout), "农历节日");
        // 农历节日 is the third tab, so the pager moves to index 2.
        assertEquals(2, ((ViewPager) pager()).getCurrentItem());
        LocalDate spring = LocalDate.parse(db().searchByID("春节").getDate(), YMD);
        // The day column is the plain day difference with 天, e.g. 20 days ahead reads 20天.
        assertEquals(left(spring), day(row(pager(), "春节")));
        // The first lunar festival from 13 days on (a lunar year later it is past the window) is listed on its day.
        LocalDate soon = LocalDate.now().plusDays(13);
        // Stops within a lunar year, since the eight festivals in lunarFestival recur every lunar
        // year.
        while (lunarFestival(soon).isEmpty()) {
            soon = soon.plusDays(1);
        }
        View r = row(pager(), lunarFestival(soon));
        // The detail text starts with the date; the weekday follows it.
        assertTrue(detail(r).startsWith(soon.format(YMD)));
        assertEquals(left(soon), day(r));
    }

    @Test
    public void rowsShowDateWeekdayAndDaysLeft() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        save("明天", DaoEnum.MY, tomorrow);
        // Entries for today and for three days ago are kept and listed, unlike the built-in lists
        // that only reach forward.
        save("今天", DaoEnum.MY, LocalDate.now());
        save("三天前", DaoEnum.MY, LocalDate.now().minusDays(3));
        start();
        // Lunar month 8 day 15, converted to its Gregorian date, in the year yearOf gives for the
        // next August 15.
        Solar mid = Lunar.fromYmd(yearOf(8, 15), 8, 15).getSolar();
        LocalDate qm = qingming(tomorrow.getYear());
        // If this year's 清明 falls before tomorrow, next year's is the one expected.
        qm = qm.isBefore(tomorrow) ? qingming(tomorrow.getYear() + 1) : qm;
        String[] names = {"明天", "今天", "三天前", "国庆节", "中秋节", "清明"};
        LocalDate[] dates = {tomorrow, LocalDate.now(), LocalDate.now().minusDays(3), LocalDate.of(yearOf(10, 1), 10, 1),
                LocalDate.of(mid.getYear(), mid.getMonth(), mid.getDay()), qm};
        for (int i = 0; i < names.length; i++) {
            View r = row(pager(), names[i]);
            // Detail is the yyyy年MM月dd日 date, three spaces, then the weekday name.
            assertEquals(dates[i].format(YMD) + "   " + WEEK[dates[i].getDayOfWeek().getValue() - 1], detail(r));
            // Expected 1天, 0天 and -3天 for the first three rows, since left() keeps the sign; the
            // row name is the failure message.
            assertEquals(names[i], left(dates[i]), day(r));
        }
    }

    @Test
    public void categorySettings() {
        TodoMainActivity a = start();
        // The title bar's menu item opens the category settings screen.
        a.findViewById(R.id.titlebar_tv_menu).performClick();
        TodoShowSettingActivity s = open(TodoShowSettingActivity.class);
        View r = row(s.getWindow().getDecorView(), "公历节日");
        r.performClick();
        // Tapping a category toggles it; the hidden check mark means it is now off.
        assertEquals(View.GONE, r.findViewById(R.id.id_check).getVisibility());
        back();
        assertEquals(List.of("倒数日", "农历节日", "24节气", "生日倒数", "考试倒数"), tabs(a));
        // text() skips views that are not visible, so null means not shown on any visible page,
        // not only absent.
        assertNull(text(pager(), "国庆节"));
        assertNotNull(text(pager(), "中秋节"));
        // A second tap on the same row turns the category back on.
        r.performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.id_check).getVisibility());
        back();
        assertNotNull(text(pager(), "国庆节"));
    }

    @Test
    public void categoriesShownAndNoneShowsCountdownPage() {
        Context c = RuntimeEnvironment.getApplication();
        // The show flags are read when the main activity builds its tabs, so they are set before
        // start().
        DataUtil.setShowDaoEnum(c, DaoEnum.MY, false);
        DataUtil.setShowDaoEnum(c, DaoEnum.Day24, false);
        assertEquals(List.of("公历节日", "农历节日", "生日倒数", "考试倒数"), tabs(start()));
        for (DaoEnum e : DaoEnum.values()) {
            DataUtil.setShowDaoEnum(c, e, false);
        }
        // Even with every category switched off, one 倒数日 tab stays, carrying the link to add an
        // own countdown.
        assertEquals(List.of("倒数日"), tabs(start()));
        assertNotNull(text(pager(), "自定义倒数日+"));
    }

    @Test
    public void festivalManagement() {
        start();
        // Tapping a row opens a dialog whose items menu() finds by text.
        row(pager(), "中秋节").performClick();
        menu("列表管理");
        TodoChoseDaoActivity c = open(TodoChoseDaoActivity.class);
        ListView list = c.findViewById(R.id.id_gridview);
        // The chooser lists the eight lunar festivals, one row each.
        assertEquals(8, list.getChildCount());
        // Each row is tapped once, so every festival switches from shown to hidden, as the stored
        // flag for 中秋节 confirms.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
        }
        View r = row(list, "中秋节");
        assertEquals(View.GONE, r.findViewById(R.id.id_check).getVisibility());
        assertFalse(db().searchByID("中秋节").getIsShow());
        c.finish();
        back();
        assertNull(text(pager(), "中秋节"));
        // With all lunar festivals hidden the page offers this prompt, which reopens the chooser.
        tap(pager(), "选择您要显示的农历节日+");
        c = open(TodoChoseDaoActivity.class);
        row(c.getWindow().getDecorView(), "中秋节").performClick();
        c.finish();
        back();
        assertNotNull(text(pager(), "中秋节"));
        // Only 中秋节 was switched back on, so 春节 stays hidden.
        assertNull(text(pager(), "春节"));
    }

    @Test
    public void ownCountdowns() {
        start();
        tap(pager(), "自定义倒数日+");
        TodoAddDaoActivity add = open(TodoAddDaoActivity.class);
        ((EditText) add.findViewById(R.id.id_name)).setText("旅行");
        add.findViewById(R.id.id_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().plusDays(10);
        // DatePicker months count from 0, hence the -1.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted before the add screen is saved.
        idle();
        add.findViewById(R.id.titlebar_tv_menu).performClick();
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
        back();
        assertEquals("10天", day(row(pager(), "旅行")));

        row(pager(), "旅行").performClick();
        menu("重新编辑");
        TodoAddDaoActivity edit = open(TodoAddDaoActivity.class);
        EditText name = edit.findViewById(R.id.id_name);
        assertEquals("旅行", name.getText().toString());
        name.setText("毕业旅行");
        edit.findViewById(R.id.titlebar_tv_menu).performClick();
        back();
        // Renaming edits the entry in place: the old name is gone and there is still one own
        // entry.
        assertNull(text(pager(), "旅行"));
        assertEquals(1, db().searchAllByTypeAll(DaoEnum.MY).size());

        row(pager(), "毕业旅行").performClick();
        menu("发送通知");
        // Notification text is the date, three spaces, 还有 and the day count.
        notice("毕业旅行", d.format(YMD) + "   还有10天");

        row(pager(), "毕业旅行").performClick();
        menu("删除该条");
        assertNull(text(pager(), "毕业旅行"));
        assertTrue(db().searchAllByTypeAll(DaoEnum.MY).isEmpty());
    }

    @Test
    public void addScreenRefusesEmptyName() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TodoAddDaoActivity.class);
        // Builds the add screen straight from an intent carrying a category extra, without going
        // through the main screen.
        TodoAddDaoActivity add = Robolectric.buildActivity(TodoAddDaoActivity.class, i.putExtra("daoEnum", "Learn")).setup().get();
        // An empty name and a blank one are both refused with the same toast, and the screen stays
        // open.
        for (String name : new String[]{"", "   "}) {
            ((EditText) add.findViewById(R.id.id_name)).setText(name);
            add.findViewById(R.id.titlebar_tv_menu).performClick();
            assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
        }
        assertEquals(2, ShadowToast.shownToastCount());
        // Nothing of any type was stored by the refused saves.
        assertTrue(db().searchAll().isEmpty());
    }

    @Test
    public void deletingLastEntryEmptiesPage() {
        save("甲", DaoEnum.BirthDay, LocalDate.now().plusDays(5));
        save("乙", DaoEnum.BirthDay, LocalDate.now().plusDays(6));
        start();
        View r = row(pager(), "甲");
        // row() stops at the ListView item, so two parents up is the page holding the list; it is
        // kept for the empty view checked after both deletions.
        View page = (View) r.getParent().getParent();
        r.performClick();
        menu("删除该条");
        assertNull(text(page, "甲"));
        row(page, "乙").performClick();
        menu("删除该条");
        assertTrue(db().searchAllByTypeAll(DaoEnum.BirthDay).isEmpty());
        TextView empty = page.findViewById(R.id.id_empty_name);
        assertTrue(empty.isShown());
        // The empty prompt is specific to the birthday category.
        assertEquals("添加生日倒计时+", empty.getText().toString());
    }

    @Test
    public void notifications() {
        start();
        View r = row(pager(), "国庆节");
        r.performClick();
        menu("发送通知");
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        // The date is the detail text up to its first space.
        String date = detail(r).split(" ")[0];
        notice("国庆节", date + "   还有" + day(r));
        // After clearing, resuming the main screen posts the 国庆节 notification again, still as the
        // only one.
        manager().cancelAll();
        back();
        notice("国庆节", date + "   还有" + day(r));
    }

    private static SaveBeanSqlUtil db() {
        return SaveBeanSqlUtil.getInstance();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private TodoMainActivity start() {
        // setup() runs create, start, resume and makes the window visible; idle then runs work
        // posted during that.
        main = Robolectric.buildActivity(TodoMainActivity.class).setup();
        idle();
        return main.get();
    }

    private void back() {
        // Pausing then resuming is all the refresh the main screen gets after a child screen.
        main.pause().resume();
        idle();
    }

    private View pager() {
        return main.get().findViewById(R.id.id_view_pager);
    }

    private static void save(String name, DaoEnum e, LocalDate d) {
        // Stores an own entry with a fresh ID, the formatted date and that day's midnight in
        // milliseconds from TimeUtils.getLongTime.
        db().add(new SaveBean(null, TimeUtils.createID(), name, e.toString(), "", d.format(YMD),
                TimeUtils.getLongTime(d.format(YMD)), false, false, "", 0, false, true, null, false));
    }

    /** Year of the next month-day m-d from tomorrow on. */
    private static int yearOf(int m, int d) {
        LocalDate t = LocalDate.now().plusDays(1);
        // isAfter is strict, so when tomorrow is the month-day itself the current year is kept;
        // for 10-1, a tomorrow of 10-02 gives next year.
        return t.isAfter(LocalDate.of(t.getYear(), m, d)) ? t.getYear() + 1 : t.getYear();
    }

    private static LocalDate qingming(int year) {
        // The solar term table of the lunar year that contains April 1 holds that spring's 清明.
        Solar s = Solar.fromYmd(year, 4, 1).getLunar().getJieQiTable().get("清明");
        return LocalDate.of(s.getYear(), s.getMonth(), s.getDay());
    }

    private static String lunarFestival(LocalDate d) {
        // Returns the first of the eight listed lunar festivals falling on d, or an empty string
        // when none does.
        for (String f : Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar().getFestivals()) {
            if (List.of("春节", "元宵节", "端午节", "七夕节", "中秋节", "重阳节", "腊八节", "除夕").contains(f)) {
                return f;
            }
        }
        return "";
    }

    private static String left(LocalDate d) {
        // Negative for past dates, e.g. three days ago gives -3天.
        return ChronoUnit.DAYS.between(LocalDate.now(), d) + "天";
    }

    private static String day(View row) {
        return ((TextView) row.findViewById(R.id.id_day)).getText().toString();
    }

    private static String detail(View row) {
        return ((TextView) row.findViewById(R.id.id_detail)).getText().toString();
    }

    private static TextView text(View v, String s) {
        // Visibility is checked at every level, so a hidden parent hides its whole subtree; the
        // search is depth first and returns the first match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static View row(View root, String s) {
        View v = text(root, s);
        assertNotNull(s, v);
        // Climbs to the list item view; the text must lie inside a ListView item.
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void tap(View root, String s) {
        TextView t = text(root, s);
        assertNotNull(s, t);
        t.performClick();
        idle();
    }

    private static void menu(String item) {
        // Searches the most recently shown dialog.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // The app only records started intents here, so the next one is checked for its target and
        // then built into an activity by hand.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T t = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return t;
    }

    private static List<String> tabs(Activity a) {
        // The tab layout's first child is the strip, with one TextView per tab in display order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_yy_tablayout)).getChildAt(0);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            list.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return list;
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void notice(String title, String text) {
        List<Notification> list = shadowOf(manager()).getAllNotifications();
        // Exactly one notification may be posted; its title and text come from the extras.
        assertEquals(1, list.size());
        assertEquals(title, list.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, list.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
