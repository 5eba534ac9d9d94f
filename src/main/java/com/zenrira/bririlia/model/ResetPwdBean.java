/*
 * Holds the four values one password reset needs, each a public string with a plain getter and
 * setter; nothing here checks or transforms them.
 */
package com.zenrira.bririlia.model;

/**
 * Request body of the password reset: account, phone, SMS code, new password (encrypted).
 */
public class ResetPwdBean extends BaseBean {
    public String account;
    public String phone;
    public String authCode;
    /**
     * Not encrypted by this class: whatever value is set is returned unchanged by getNewPwd.
     */
    public String newPwd;

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
