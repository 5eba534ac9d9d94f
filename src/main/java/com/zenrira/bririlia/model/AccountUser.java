/*
 * Data holder for one login record: account, password, time, count and id, each with a getter and
 * a setter, plus a toString that prints all five.
 */
package com.zenrira.bririlia.model;

import androidx.annotation.NonNull;

import app.helper.ViewHelper;

public class AccountUser extends BaseBean{


    public String loginAccount;

    public String loginPwd;

    public String loginTime;
    public int loginCount;
    public String loginId;

    public String getLoginAccount() {
        return loginAccount;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getLoginTime() {
        return loginTime;
    }

    /**
     * Fills all five fields through the individual setters; uid goes to loginId and count to
     * loginCount.
     */
    public void setAccountUser(String account, String pwd, String time, String uid, int count) {
        setLoginAccount(account);
        setLoginPwd(pwd);
        setLoginTime(time);
        setLoginId(uid);
        setLoginCount(count);
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    @NonNull
    @Override
    public String toString() {
        // The password is printed as stored, and loginCount is quoted like the string fields.
        final StringBuilder sb = ViewHelper.newBuilder("AccountUser{");
        sb.append("loginAccount='").append(loginAccount).append('\'');
        sb.append(", loginPwd='").append(loginPwd).append('\'');
        sb.append(", loginTime='").append(loginTime).append('\'');
        sb.append(", loginCount='").append(loginCount).append('\'');
        sb.append(", loginId='").append(loginId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
