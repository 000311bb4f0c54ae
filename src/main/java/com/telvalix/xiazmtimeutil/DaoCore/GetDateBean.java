/*
 * Value holder for one dated festival or solar term: the name, a description, the date text in
 * "yyyy年MM月dd日" form and the milliseconds at that day's midnight. All fields are set once by the
 * constructor, and only name, detail, date and time have getters.
 */
package com.telvalix.xiazmtimeutil.DaoCore;

/**
 * 一个节日/节气：名字、说明、日期（"yyyy年MM月dd日"）和该日零点的毫秒数。
 */
public class GetDateBean {

    private String name;
    private String detail;
    private String date;
    private long time;
    private boolean isHoliday;
    private boolean isLunar;
    private String remark;

    public GetDateBean(String name, String detail, String date, long time, boolean isHoliday, boolean isLunar, String remark) {
        this.name = name;
        this.detail = detail;
        this.date = date;
        this.time = time;
        this.isHoliday = isHoliday;
        this.isLunar = isLunar;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public long getTime() {
        return time;
    }
}
