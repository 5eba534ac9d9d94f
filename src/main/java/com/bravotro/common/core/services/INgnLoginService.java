/*
 * Contract for signing in and the account session. doLogin and doLoginWithVpn take a LoginConfig
 * and report the NgnUserEntity through an NgnCallbackFunc, and getLoginConfig hands the config
 * back. readUser and saveUser cover cached personal data. The same interface also carries VPN
 * factory wiring, CA certificate loading, location records, name and password changes, and app
 * exit, with LoginConfig as the value object passed into both login paths.
 */
package com.bravotro.common.core.services;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.bravotro.common.core.integration.factory.VpnFactory;
import com.bravotro.common.core.integration.interf.IKeep;
import com.bravotro.common.core.model.NgnLocation;
import com.bravotro.common.core.model.NgnLoginInfo;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;

import java.io.File;

public interface INgnLoginService extends INgnBaseService {

    /**
     * 用户登录
     *
     * @param mLoginConfig 用户登录信息
     */
    void doLogin(LoginConfig mLoginConfig, NgnCallbackFunc<NgnUserEntity> mCallbackFunc);

    /**
     * 获取用户登录信息
     *
     * @return 登录配置信息
     */
    LoginConfig getLoginConfig();

    /***
     * 异步登录
     */
    void loginWs();

    /**
     * 读取缓存的个人信息
     *
     * @return 个人信息
     */
    NgnUserEntity readUser();

    /***
     * 保存个人信息
     * @param info
     */
    void saveUser(NgnLoginInfo info);


    /***
     * 保存个人信息
     * @param user
     */
    void saveUser(NgnUserEntity user);
    /**
     * 是否处于登录流程中
     *
     * @return true 是，false 否
     */
    boolean isLoginProgress();

    /**
     * 是否登录成功
     *
     * @return true 是，false 否
     */
    boolean isLoginSuccess();


    /**
     * 通知控制权限变更
     *
     * @param permission 权限
     * @return true 是否有权限，false 无权限
     */
    boolean notifyControlPermission(int permission);

    /**
     * There are two overloads, one taking an NgnLocation and one taking a fastjson JSONObject, and
     * both return an NgnLocation.
     */
    NgnLocation insertLocalOffData(NgnLocation location);

    NgnLocation insertLocalOffData(JSONObject data);

    void modifyUserName(String text, NgnCallbackFunc<String> callbackFunc);

    void modifyLoginPwd(String text, NgnCallbackFunc<String> callbackFunc);

    void exitApp();

    NgnLocation observableLocation();

    void setVpnFactory(VpnFactory vpnFactory);

    /**
     * Unlike doLogin, this path takes an Activity in addition to the LoginConfig and callback.
     */
    void doLoginWithVpn(Activity activity, LoginConfig loginConfig, NgnCallbackFunc<NgnUserEntity> callbackFunc);


    VpnFactory getVpnFactory();

    /**
     * 加载 ca.crt 文件
     *
     */
    void loadCaCrtFile(NgnCallbackFunc<File> callbackFunc);

    /**
     * Synchronous accessor alongside loadCaCrtFile, which delivers its File through a callback
     * instead.
     */
    File getCertificateFile();

    /**
     * Login settings value object with public fields and fluent setters. Each setter assigns one
     * field and returns this, so a config can be built in one chain, e.g. new
     * LoginConfig().account(a).password(p).useVpn(false). Because the fields are public, callers
     * can also assign them directly without the setters.
     */
    class LoginConfig implements IKeep {

        public String mAccount;
        public String mPassword;
        public String mServerIp;
        public boolean mIsAutoLogin;
        public boolean mIsRememberMe;
        public boolean mUseVpn;
        public String mVpnUserName;
        public String mVpnPassword;
        public String mVpnIp;
        public String mSosPhone;
        public boolean mSosType;
        /**
         * The no-arg constructor sets nothing, so String fields start null and boolean fields
         * start false until a setter or direct assignment runs.
         */
        public LoginConfig() {
        }

        public boolean getSosType() {
            return mSosType;
        }

        public LoginConfig sosType(boolean sosType) {
            this.mSosType = sosType;
            return this;
        }

        public String getSosPhone() {
            return mSosPhone;
        }

        public LoginConfig sosPhone(String phone) {
            this.mSosPhone = phone;
            return this;
        }

        public String getAccount() {
            return mAccount;
        }

        public LoginConfig account(String account) {
            this.mAccount = account;
            return this;
        }

        public String getPassword() {
            return mPassword;
        }

        public LoginConfig password(String password) {
            this.mPassword = password;
            return this;
        }

        public String getServerIp() {
            return mServerIp;
        }

        /**
         * The setter name and the field differ: the value goes into mServerIp, which getServerIp
         * returns unchanged.
         */
        public LoginConfig serverIpAndPort(String serverIpAndPort) {
            this.mServerIp = serverIpAndPort;
            return this;
        }

        public boolean isAutoLogin() {
            return mIsAutoLogin;
        }

        public LoginConfig autoLogin(boolean isAutoLogin) {
            this.mIsAutoLogin = isAutoLogin;
            return this;
        }

        public boolean isRememberMe() {
            return mIsRememberMe;
        }

        /**
         * Shares its name with the isRememberMe() getter; this boolean overload is the setter and
         * returns this.
         */
        public LoginConfig isRememberMe(boolean isRememberMe) {
            this.mIsRememberMe = isRememberMe;
            return this;
        }

        public boolean isUseVpn() {
            return mUseVpn;
        }

        public LoginConfig useVpn(boolean useVpn) {
            this.mUseVpn = useVpn;
            return this;
        }

        public String getVpnUserName() {
            return mVpnUserName;
        }

        /**
         * Writes mVpnUserName, which getVpnUserName reads back.
         */
        public LoginConfig vpnAccount(String vpnAccount) {
            this.mVpnUserName = vpnAccount;
            return this;
        }

        public String getVpnPassword() {
            return mVpnPassword;
        }

        public LoginConfig vpnPassword(String vpnPassword) {
            this.mVpnPassword = vpnPassword;
            return this;
        }

        public String getVpnIp() {
            return mVpnIp;
        }

        /**
         * Writes mVpnIp, which getVpnIp reads back.
         */
        public LoginConfig vpnIpAndPort(String vpnIpAndPort) {
            this.mVpnIp = vpnIpAndPort;
            return this;
        }
    }
}
