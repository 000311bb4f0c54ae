/*
 * Lists the countdown categories, each pairing a display title, a prompt line and a drawable
 * resource id. DaoFragment builds its tabs in this declaration order. Since toString is not
 * overridden, it gives the constant's own name, such as "NewDayList", and DaoFragment stores that
 * name as the category.
 */
package com.telvalix.xiazmtimeutil.DaoCore;

import com.telvalix.xiazmtimeutil.R;

/*
 * 倒数日分类的Enum
 */
public enum DaoEnum {

    MY("倒数日","自定义倒数日+", R.drawable.sicon_dao),
    NewDayList("公历节日","选择您要显示的公历节日+", R.drawable.sicon_bg_new),
    OldDayList("农历节日","选择您要显示的农历节日+", R.drawable.sicon_bg_old),
    Day24("24节气","选择您要显示的气节+", R.drawable.sicon_bg_24),
    BirthDay("生日倒数","添加生日倒计时+", R.drawable.sicon_bg_birth),
    Learn("考试倒数","添加考试倒计时+", R.drawable.sicon_bg_learn),
    ;

    private DaoEnum(String name, String detail, int id) {
        this.name = name;
        this.detail = detail;
        this.imgBg = id;
    }

    /**
     * Text名字
     */
    private String name;

    /**
     * 详细内容
     */
    private String detail;

    /**
     * 背景图ID
     */
    private int imgBg;

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so a value set here holds for every user of the
     * constant until the process ends.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImgBg() {
        return imgBg;
    }

    public void setImgBg(int imgBg) {
        this.imgBg = imgBg;
    }
}
