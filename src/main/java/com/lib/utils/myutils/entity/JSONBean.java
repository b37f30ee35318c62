/*
 * xUtils row of json_cache; the key is a caller-set primary key, so one query's replies share one
 * row id.
 */
package com.lib.utils.myutils.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A cached reply, stored under its query's key.
 */
@Table(name = "json_cache")
public class JSONBean {
    @Column(name = "json_key", isId = true, autoGen = false)
    private String key;
    @Column(name = "result")
    private String result;

    /**
     * Lets xUtils create instances when it reads rows.
     */
    public JSONBean() {
    }

    public JSONBean(String key, String result) {
        this.key = key;
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
