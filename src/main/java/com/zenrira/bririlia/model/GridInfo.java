/*
 * Holds one grid entry as six String fields (level, name, onlyCode, parentCode, userInfo,
 * userTypeName) with get/set pairs, on top of BaseBean. Level is text rather than a number, so
 * ordering or comparing levels needs parsing and must cope with null. Nothing in the class links
 * onlyCode to parentCode; any relation between entries is up to callers.
 */
package com.zenrira.bririlia.model;

public class GridInfo extends BaseBean {
    public String level;
    public String name;
    public String onlyCode;
    public String parentCode;
    public String userInfo;
    public String userTypeName;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }
}
