package com.telvalix.xiazmtimeutil.Bean.SQL;

import java.util.List;

/**
 * 待办事项，表todo_bean的一行
 */
public class TodoBean {
    private Long id;
    private String todoID;
    private String todoName;
    private String todoDetail;
    private String todoType;
    private String todoImg;
    private String todoRemark;
    private String todoTag;
    private String todoExtra;
    private int todoSort;
    private String time;
    /**
     * This flag and the four below are stored as 1 or 0 and read back as true only for exactly 1.
     */
    private boolean hasDone;
    private boolean isTop;
    private boolean isLock;
    private boolean isNotic;
    private boolean isExpan;
    private List<ToDoDetailBean> actionList;

    public TodoBean(Long id, String todoID, String todoName, String todoDetail, String todoType, String todoImg,
                    String todoRemark, String todoTag, String todoExtra, int todoSort, String time, boolean hasDone,
                    boolean isTop, boolean isLock, boolean isNotic, boolean isExpan, List<ToDoDetailBean> actionList) {
        this.id = id;
        this.todoID = todoID;
        this.todoName = todoName;
        this.todoDetail = todoDetail;
        this.todoType = todoType;
        this.todoImg = todoImg;
        this.todoRemark = todoRemark;
        this.todoTag = todoTag;
        this.todoExtra = todoExtra;
        this.todoSort = todoSort;
        this.time = time;
        this.hasDone = hasDone;
        this.isTop = isTop;
        this.isLock = isLock;
        this.isNotic = isNotic;
        this.isExpan = isExpan;
        this.actionList = actionList;
    }

    Long getId() {
        return id;
    }

    void setId(Long id) {
        this.id = id;
    }

    public String getTodoID() {
        return todoID;
    }

    public String getTodoName() {
        return todoName;
    }

    public void setTodoName(String todoName) {
        this.todoName = todoName;
    }

    String getTodoDetail() {
        return todoDetail;
    }

    String getTodoType() {
        return todoType;
    }

    String getTodoImg() {
        return todoImg;
    }

    String getTodoRemark() {
        return todoRemark;
    }

    String getTodoTag() {
        return todoTag;
    }

    String getTodoExtra() {
        return todoExtra;
    }

    int getTodoSort() {
        return todoSort;
    }

    public String getTime() {
        return time;
    }

    public boolean getHasDone() {
        return hasDone;
    }

    public void setHasDone(boolean hasDone) {
        this.hasDone = hasDone;
    }

    boolean getIsTop() {
        return isTop;
    }

    boolean getIsLock() {
        return isLock;
    }

    boolean getIsNotic() {
        return isNotic;
    }

    public boolean getIsExpan() {
        return isExpan;
    }

    public void setIsExpan(boolean isExpan) {
        this.isExpan = isExpan;
    }

    public List<ToDoDetailBean> getActionList() {
        return actionList;
    }

    public void setActionList(List<ToDoDetailBean> actionList) {
        this.actionList = actionList;
    }
}
