/*
 * Carries an id and the text of a regular problem description, with plain field access and no
 * other logic.
 */
package com.zenrira.bririlia.model;

/***
 * @desc 问题描述处理
 */
public class EventDesc extends BaseBean {

    public String id;//主键
    public String regularText;//常规问题描述

    public String getId() {
        return id;
    }

    public String getRegularText() {
        return regularText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegularText(String regularText) {
        this.regularText = regularText;
    }
}
