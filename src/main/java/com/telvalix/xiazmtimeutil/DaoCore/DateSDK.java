/*
 * Builds, once per process, three lists of dated entries for the current calendar year: solar
 * terms, Gregorian plus special festivals, and traditional lunar festivals. The first getInstance
 * call initialises SolarTermUtil and DaoLunarCalendar with its context. It then walks every day of
 * the year, asking DaoLunarCalendar for each kind of name. Later calls return the same instance
 * with its lists untouched, and the getters hand out the lists themselves.
 */
package com.telvalix.xiazmtimeutil.DaoCore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telvalix.xiazmtimeutil.Util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSDK {

    private static final DateSDK ourInstance = new DateSDK();
    private static Context mContext;
    List<GetDateBean> newDayList=new ArrayList<>();
    List<GetDateBean> oldDayList=new ArrayList<>();
    List<GetDateBean> day24List=new ArrayList<>();

    /**
     * The null check on mContext is the only guard. A later call's context is ignored, and the
     * year scanned stays the one current at the first call.
     */
    public static DateSDK getInstance(Context context) {
        if(mContext == null){
            mContext = context;
            SolarTermUtil.init(mContext);
            DaoLunarCalendar.init(mContext);
            ourInstance.getHoliday();
        }
        return ourInstance;
    }

    private DateSDK() {

    }

    /**
     * 获取今年的节日列表
     */
    private void getHoliday() {
        int year= Calendar.getInstance().get(Calendar.YEAR);
        for (int month = 1; month <13; month++) {
            Calendar cal = Calendar.getInstance();
            // clear() resets the day field. Without it, on 31 January setting MONTH to February
            // would leave day 31, which the lenient Calendar rolls into March, so getActualMaximum
            // would give 31 instead of 28 or 29.
            cal.clear();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month - 1);

            int end = cal.getActualMaximum(Calendar.DATE);

            System.out.printf("\t\t\t%d年%d月\n\n", year, month);
            System.out.print("日\t一\t二\t三\t四\t五\t六\n");


            // A single day can add entries to several lists, since each lookup runs on its own and
            // any non-empty result adds an entry.
            for (int j = 1; j <= end; j++) {
                String currData= String.format("%d年%02d月%02d日", year, month, j);
                //24节气
                String solarTerm = DaoLunarCalendar.getSolarTerm(year, month, j);
                long currDataLong= TimeUtils.getLongTime(currData);
                if(!TextUtils.isEmpty(solarTerm)) {
                    Log.d("LunarCalendar返回24节气", currData+":"+solarTerm+"");
                    // The fifth argument is true only for a term containing 清明, and the sixth is
                    // true for every solar term.
                    day24List.add(new GetDateBean(solarTerm,"",currData,currDataLong,solarTerm.contains("清明"),true,""));
                }
                //公历节日
                String gregorianFestival = DaoLunarCalendar.gregorianFestival(month, j);
                if(!TextUtils.isEmpty(gregorianFestival)) {
                    Log.d("LunarCalendar获取公历节日", currData+":"+gregorianFestival+"");
                    if(gregorianFestival.contains("元旦")||gregorianFestival.contains("劳动节")||gregorianFestival.contains("国庆节")){
                        newDayList.add(new GetDateBean(gregorianFestival,"",currData,currDataLong,true,false,""));
                    }else{
                        newDayList.add(new GetDateBean(gregorianFestival,"",currData,currDataLong,false,false,""));
                    }
                }
                //特殊节日
                String specialFestival = DaoLunarCalendar.getSpecialFestival(year, month, j);
                if(!TextUtils.isEmpty(specialFestival)) {
                    newDayList.add(new GetDateBean(specialFestival,"",currData,currDataLong,false,false,""));
                }
                //传统农历节日
                String traditionFestival = DaoLunarCalendar.getTraditionFestival(year, month, j);
                if(!TextUtils.isEmpty(traditionFestival)) {
                    // lunarToSolar receives this year, month and day as they are. The festival is
                    // stored under the Gregorian date it returns rather than under currData, and
                    // solarDateLong is computed from that converted text.
                    int[] ints = DaoLunarUtil.lunarToSolar(year, month, j);
                    //当前日期公历
                    String solarDate = String.format("%d年%02d月%02d日", ints[0], ints[1], ints[2]);
                    long solarDateLong= TimeUtils.getLongTime(solarDate);
                    Log.d("LunarCalendar传统农历节日23", currData+":"+traditionFestival+":"+solarDateLong+"");
                    // 七夕 and 重阳 get false as the fifth argument and every other traditional
                    // festival gets true; the sixth is true for all of them.
                    if(traditionFestival.contains("七夕")||traditionFestival.contains("重阳")){
                        oldDayList.add(new GetDateBean(traditionFestival,"",solarDate,solarDateLong,false,true,""));
                    }else{
                        oldDayList.add(new GetDateBean(traditionFestival,"",solarDate,solarDateLong,true,true,""));
                    }

                }
            }
        }
    }

    /**
     * 公历节日
     */
    public List<GetDateBean> getNewDayList() {
        return newDayList;
    }
    /**
     * 农历节日
     */
    public List<GetDateBean> getOldeDayList() {
        return oldDayList;
    }
    /**
     * 24节气
     */
    public List<GetDateBean> getDay24List() {
        return day24List;
    }
}
