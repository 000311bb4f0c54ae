/*
 * Holds one row of my_widget_bean. id mirrors the table's _id and stays null until
 * MyWidgetBeanSqlUtil.add inserts the bean and stores the returned row ID through setId. widgetID,
 * the system's widget number, is the key that add, searchByID and delByID match on. Apart from id,
 * nothing changes after construction.
 */
package com.telvalix.xiazmtimeutil.Bean.SQL;

/**
 * 桌面小部件和它显示的内容（widgetType："todo"或"mark"，widgetTypeID：待办或便签的ID）
 */
public class MyWidgetBean {
    private Long id;
    private int widgetID;
    private String widgetName;
    private String widgetType;
    private String widgetTypeID;
    private String widgetRemark;
    private String time;

    public MyWidgetBean(Long id, int widgetID, String widgetName, String widgetType, String widgetTypeID,
                        String widgetRemark, String time) {
        this.id = id;
        this.widgetID = widgetID;
        this.widgetName = widgetName;
        this.widgetType = widgetType;
        this.widgetTypeID = widgetTypeID;
        this.widgetRemark = widgetRemark;
        this.time = time;
    }

    Long getId() {
        return id;
    }

    void setId(Long id) {
        this.id = id;
    }

    public int getWidgetID() {
        return widgetID;
    }

    String getWidgetName() {
        return widgetName;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public String getWidgetTypeID() {
        return widgetTypeID;
    }

    String getWidgetRemark() {
        return widgetRemark;
    }

    String getTime() {
        return time;
    }
}
