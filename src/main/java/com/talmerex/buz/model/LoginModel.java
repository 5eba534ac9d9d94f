/*
 * Sends a login request: the account and password go into HttpParams under loginName and password
 * through HttpUtil's two-path doPost, with the same auth path given twice.
 */
package com.talmerex.buz.model;

import com.talmerex.buz.okgo.callback.AbsCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.utils.HttpUtil;

public class LoginModel {

    public void login(String account, String password, AbsCallback callback) {
        HttpParams params = new HttpParams();
        params.put("loginName", account);
        params.put("password", password);
        String urlLocal="/sys/auth/login";
        String urlRemote="/sys/auth/login";
        HttpUtil.doPost(urlLocal, urlRemote, params, callback);
    }

}
