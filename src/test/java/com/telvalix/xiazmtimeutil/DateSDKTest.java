package com.telvalix.xiazmtimeutil;

import android.os.SystemClock;

import com.nlf.calendar.Solar;
import com.nlf.calendar.Lunar;
import com.telvalix.xiazmtimeutil.DaoCore.DateSDK;
import com.telvalix.xiazmtimeutil.DaoCore.DateSDKDelay;
import com.telvalix.xiazmtimeutil.DaoCore.GetDateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DateSDK gives this calendar year's Gregorian festivals, lunar festivals and solar terms; DateSDKDelay the coming days' ones. */
@RunWith(RobolectricTestRunner.class)
public class DateSDKTest {

    @Test
    public void listsThisYearsFestivalsAndSolarTerms() {
        int y = Calendar.getInstance().get(Calendar.YEAR);
        DateSDK sdk = DateSDK.getInstance(RuntimeEnvironment.getApplication());

        assertTrue(has(sdk.getNewDayList(), "国庆节", y + "年10月01日"));
        assertTrue(has(sdk.getNewDayList(), "元旦节", y + "年01月01日"));
        Solar spring = Lunar.fromYmd(y, 1, 1).getSolar();
        String springDate = String.format("%d年%02d月%02d日", spring.getYear(), spring.getMonth(), spring.getDay());
        assertTrue(has(sdk.getOldeDayList(), "春节", springDate));

        List<GetDateBean> terms = sdk.getDay24List();
        assertEquals(24, terms.size());
        boolean qingming = false;
        for (GetDateBean bean : terms) {
            qingming |= bean.getName().equals("清明") && bean.getDate().startsWith(y + "年04月");
        }
        assertTrue(qingming);
    }

    /** A lunar festival due within the next days is listed on that day, once. */
    @Test
    // Instrumented, DaoCore reads the clock that SystemClock sets, and gets its own sandbox (a fresh singleton).
    @Config(instrumentedPackages = "com.telvalix.xiazmtimeutil.DaoCore")
    public void lunarFestivalSoonIsListedOnceOnItsNearDate() {
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2027, Calendar.JANUARY, 28, 12, 0).getTimeInMillis());
        List<GetDateBean> lunar = DateSDKDelay.getInstance(RuntimeEnvironment.getApplication(), 365).getOldeDayList();
        assertTrue(has(lunar, "除夕", "2027年02月05日"));
        assertTrue(has(lunar, "春节", "2027年02月06日"));
        assertEquals(8, lunar.size());
    }

    /** A special festival due tomorrow is listed tomorrow, not 364 days later. */
    @Test
    // Another instrumented set than the test above, so a sandbox of its own (a fresh singleton).
    @Config(instrumentedPackages = "com.telvalix.xiazmtimeutil.DaoCore.DateSDKDelay")
    public void specialFestivalTomorrowIsListedOnItsNearDate() {
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2026, Calendar.MAY, 9, 12, 0).getTimeInMillis());
        List<GetDateBean> gregorian = DateSDKDelay.getInstance(RuntimeEnvironment.getApplication(), 365).getNewDayList();
        assertTrue(has(gregorian, "母亲节", "2026年05月10日"));
        assertFalse(has(gregorian, "母亲节", "2027年05月09日"));
    }

    private static boolean has(List<GetDateBean> list, String name, String date) {
        for (GetDateBean bean : list) {
            if (bean.getName().equals(name) && bean.getDate().equals(date)) {
                return true;
            }
        }
        return false;
    }
}
