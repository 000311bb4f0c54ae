/*
 * Holds one note as stored in note_bean. id is the table's _id and stays null until
 * NoteBeanSqlUtil.add inserts the bean and calls setId; noteID is the key that add, searchByID and
 * delByID match on. The three flags are written as 0 and 1, and mEditDataBeanList is written as
 * JSON text in edit_data_list and read back through Gson. Apart from id, only the name, colour
 * type and edit list have setters, so the other fields keep their constructed values.
 */
package com.telvalix.xiazmtimeutil.Bean.SQL;

import com.telvalix.xiazmtimeutil.RichEdit.EditDataBean;

import java.util.List;

/**
 * 便签，表note_bean的一行
 */
public class NoteBean {
    private Long id;
    private String noteID;
    private String noteName;
    private String noteDetail;
    private String noteType;
    private String noteImg;
    private String noteRemark;
    private String noteTag;
    private String noteExtra;
    /**
     * Stored in note_sort, but NoteBeanSqlUtil orders its results by _id, not by this value.
     */
    private int noteSort;
    private String time;
    private boolean isTop;
    private boolean isLock;
    private boolean isDone;
    private int colorType;
    /**
     * The constructor and setter keep the caller's list itself, not a copy, so later changes to
     * that list show up here and are saved by the next add.
     */
    private List<EditDataBean> mEditDataBeanList;

    public NoteBean(Long id, String noteID, String noteName, String noteDetail, String noteType, String noteImg,
                    String noteRemark, String noteTag, String noteExtra, int noteSort, String time, boolean isTop,
                    boolean isLock, boolean isDone, int colorType, List<EditDataBean> mEditDataBeanList) {
        this.id = id;
        this.noteID = noteID;
        this.noteName = noteName;
        this.noteDetail = noteDetail;
        this.noteType = noteType;
        this.noteImg = noteImg;
        this.noteRemark = noteRemark;
        this.noteTag = noteTag;
        this.noteExtra = noteExtra;
        this.noteSort = noteSort;
        this.time = time;
        this.isTop = isTop;
        this.isLock = isLock;
        this.isDone = isDone;
        this.colorType = colorType;
        this.mEditDataBeanList = mEditDataBeanList;
    }

    Long getId() {
        return id;
    }

    void setId(Long id) {
        this.id = id;
    }

    public String getNoteID() {
        return noteID;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    String getNoteDetail() {
        return noteDetail;
    }

    String getNoteType() {
        return noteType;
    }

    String getNoteImg() {
        return noteImg;
    }

    String getNoteRemark() {
        return noteRemark;
    }

    String getNoteTag() {
        return noteTag;
    }

    String getNoteExtra() {
        return noteExtra;
    }

    int getNoteSort() {
        return noteSort;
    }

    public String getTime() {
        return time;
    }

    boolean getIsTop() {
        return isTop;
    }

    boolean getIsLock() {
        return isLock;
    }

    boolean getIsDone() {
        return isDone;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    /**
     * Returns the held list itself, so editing it changes the bean.
     */
    public List<EditDataBean> getMEditDataBeanList() {
        return mEditDataBeanList;
    }

    public void setMEditDataBeanList(List<EditDataBean> mEditDataBeanList) {
        this.mEditDataBeanList = mEditDataBeanList;
    }
}
