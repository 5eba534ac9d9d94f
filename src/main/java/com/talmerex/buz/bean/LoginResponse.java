/*
 * Holds a login result: an expiry time, the st string and a UserRes object, with getters and
 * setters.
 */
package com.talmerex.buz.bean;

public class LoginResponse {

    /**
     * A primitive long, so it reads 0 when never set and can never be null.
     */
    public long expireTime;
    public String st;


    public UserRes userRes;

    public long getExpireTime() {
        return expireTime;
    }

    public String getSt() {
        return st;
    }

    public UserRes getUserRes() {
        return userRes;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setSt(String st) {
        this.st = st;
    }


    public void setUserRes(UserRes userRes) {
        this.userRes = userRes;
    }
}
