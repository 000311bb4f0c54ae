package com.telvalix.xiazmtimeutil.Bean.SQL;

/**
 * 一条倒数日（节日、节气或自己添加的），表save_bean的一行
 */
public class SaveBean {
    private Long id;
    private String saveID;
    private String name;
    /**
     * DaoEnum.toString()
     */
    private String type;
    private String detail;
    private String date;
    /**
     * Milliseconds from TimeUtils.getLongTime(date); MyApp.updaNoticList passes this value to
     * TimeUtils.delayTime to show the days left.
     */
    private long time;
    /**
     * MyApp.updaNoticList posts a notification only for entries where this is true.
     */
    private boolean isNotic;
    private boolean isTop;
    private String img;
    /**
     * Orders entries within a category in searchAllByType and searchAllByTypeAll, with equal
     * values falling back to _id order.
     */
    private int sortNum;
    private boolean isLunar;
    /**
     * searchAllByType returns only the rows whose flag equals the value it is given.
     */
    private boolean isShow;
    private String remark;
    private boolean isHoliday;

    public SaveBean(Long id, String saveID, String name, String type, String detail, String date, long time,
                    boolean isNotic, boolean isTop, String img, int sortNum, boolean isLunar, boolean isShow,
                    String remark, boolean isHoliday) {
        this.id = id;
        this.saveID = saveID;
        this.name = name;
        this.type = type;
        this.detail = detail;
        this.date = date;
        this.time = time;
        this.isNotic = isNotic;
        this.isTop = isTop;
        this.img = img;
        this.sortNum = sortNum;
        this.isLunar = isLunar;
        this.isShow = isShow;
        this.remark = remark;
        this.isHoliday = isHoliday;
    }

    Long getId() {
        return id;
    }

    void setId(Long id) {
        this.id = id;
    }

    public String getSaveID() {
        return saveID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getIsNotic() {
        return isNotic;
    }

    public void setIsNotic(boolean isNotic) {
        this.isNotic = isNotic;
    }

    boolean getIsTop() {
        return isTop;
    }

    public String getImg() {
        return img;
    }

    int getSortNum() {
        return sortNum;
    }

    boolean getIsLunar() {
        return isLunar;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    String getRemark() {
        return remark;
    }

    boolean getIsHoliday() {
        return isHoliday;
    }
}
