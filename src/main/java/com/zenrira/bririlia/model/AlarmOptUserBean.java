/*
 * Plain bean pairing a user id with a user name, each read and written through its getter and
 * setter.
 */
package com.zenrira.bririlia.model;

/**
 * The user who handled an alarm.
 */
public class AlarmOptUserBean extends BaseBean {
    public String userId;
    public String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
