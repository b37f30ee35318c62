/*
 * xUtils maps it to table cj_user; id is a caller-set primary key, and only uid is read.
 */
package com.lib.utils.myutils.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The tracked user (row id "1").
 */
@Table(name = "cj_user")
public class CJUserBean {
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "uid")
    private String uid;

    public String getUid() {
        return uid;
    }
}
