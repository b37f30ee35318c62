/*
 * xUtils row of table xwfx, with one screen code, two time strings and a uid per row. The
 * four-argument constructor fills every column but id. setEndTime is the only setter, so the end
 * time is the one value that can change after creation.
 */
package com.lib.utils.myutils.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One visit of a tracked screen: its code, start and end time, and the user.
 */
@Table(name = "xwfx")
public class XWFXBean {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "tag")
    private String tag;
    @Column(name = "start_time")
    private String startTime;
    @Column(name = "end_time")
    private String endTime;
    @Column(name = "uid")
    private String uid;

    /**
     * Lets xUtils build rows when it reads them back.
     */
    public XWFXBean() {
    }

    public XWFXBean(String tag, String startTime, String endTime, String uid) {
        this.tag = tag;
        this.startTime = startTime;
        this.endTime = endTime;
        this.uid = uid;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTag() {
        return tag;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUid() {
        return uid;
    }
}
