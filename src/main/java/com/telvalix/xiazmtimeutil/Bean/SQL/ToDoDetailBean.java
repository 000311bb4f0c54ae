/*
 * Holds one sub-item of a to-do. Only name and hasDone have setters, so time and remark keep their
 * constructed values; isHasDone is the getter for hasDone.
 */
package com.telvalix.xiazmtimeutil.Bean.SQL;

/**
 * 待办的子项目，以JSON存在TodoBean里
 */
public class ToDoDetailBean {
    private String name;
    private String time;
    private String remark;
    private boolean hasDone;

    public ToDoDetailBean(String name, String time, String remark, boolean hasDone) {
        this.name = name;
        this.time = time;
        this.remark = remark;
        this.hasDone = hasDone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public boolean isHasDone() {
        return hasDone;
    }

    public void setHasDone(boolean hasDone) {
        this.hasDone = hasDone;
    }
}
