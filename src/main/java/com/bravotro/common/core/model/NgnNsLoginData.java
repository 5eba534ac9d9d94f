/*
 * Serializable wrapper around one LoginBean, which holds the saved login and device settings.
 * These are the primary account and password, the VPN account, password and address, the server
 * address and port, a deputy IP, account and password, and the SOS, auto-answer, speaker, volume,
 * auto-login and remember settings. The class only stores and returns these values; nothing here
 * validates or applies them.
 */
package com.bravotro.common.core.model;

import java.io.Serializable;

public class NgnNsLoginData implements Serializable {

    /**
     * Null until set, and getLogin returns it unchanged, so callers must check for null before
     * reading its fields.
     */
    public LoginBean login;

    public LoginBean getLogin() {
        return login;
    }

    public void setLogin(LoginBean login) {
        this.login = login;
    }

    /**
     * Static nested, so it can be created and serialized on its own without an enclosing
     * NgnNsLoginData.
     */
    public static class LoginBean implements Serializable {
        /**
         * 账户
         */
        public String account;
        /**
         * 密码
         */
        public String password;
        /**
         * VPN账号
         */
        public String vpnAccount;
        /**
         * VPN密码
         */
        public String vpnpassword;
        /**
         * VPN地址
         */
        public String vpnAddress;
        /**
         * 是否自动登录
         */
        public boolean autoLogin;
        /**
         * 服务器地址
         */
        public String ServerAddress;
        /**
         * 是否记住密码
         */
        public boolean remember;

        /**
         * 端口号码
         */
        public String port;

        /**
         * SOS号码
         */
        public String sosPhone;

        /**
         * SOS触发方式
         */
        public boolean sosType;

        /**
         * 是否自动接听
         */
        public boolean isAutoAcceptCall;

        /**
         * 是否开启扬声器
         */
        public boolean turnOnSpeakers;

        /**
         * 通话音量
         */
        public float callVolume = 1;

        /**
         * IP地址(备用)
         */
        public String IpDeputy;
        /**
         * 备用账号
         */
        public String accountDeputy;
        /**
         * 备用密码
         */
        public String passwordDeputy;

        public String getAccount() {
            return account;
        }

        public String getAccountDeputy() {
            return accountDeputy;
        }

        /**
         * Defaults to 1 when never set; nothing limits the value, so any float passed to
         * setCallVolume is kept.
         */
        public float getCallVolume() {
            return callVolume;
        }

        public String getIpDeputy() {
            return IpDeputy;
        }

        public String getPassword() {
            return password;
        }

        public String getPasswordDeputy() {
            return passwordDeputy;
        }

        /**
         * The port is kept as text; nothing here parses it or checks its range.
         */
        public String getPort() {
            return port;
        }

        /**
         * Reads the capitalized ServerAddress field; IpDeputy is named the same way, which is why
         * their setters assign without this.
         */
        public String getServerAddress() {
            return ServerAddress;
        }

        public String getSosPhone() {
            return sosPhone;
        }

        public String getVpnAccount() {
            return vpnAccount;
        }

        public String getVpnAddress() {
            return vpnAddress;
        }

        public String getVpnpassword() {
            return vpnpassword;
        }

        public boolean isAutoAcceptCall() {
            return isAutoAcceptCall;
        }

        public boolean isAutoLogin() {
            return autoLogin;
        }

        public boolean isRemember() {
            return remember;
        }

        /**
         * A boolean, so only two trigger modes can be stored.
         */
        public boolean isSosType() {
            return sosType;
        }

        public boolean isTurnOnSpeakers() {
            return turnOnSpeakers;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAccountDeputy(String accountDeputy) {
            this.accountDeputy = accountDeputy;
        }

        /**
         * Writes the isAutoAcceptCall field even though the setter name leaves out the is prefix.
         */
        public void setAutoAcceptCall(boolean autoAcceptCall) {
            isAutoAcceptCall = autoAcceptCall;
        }

        /**
         * A plain assignment; auto-login and remember are separate flags, and nothing here links
         * them.
         */
        public void setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
        }

        public void setCallVolume(float callVolume) {
            this.callVolume = callVolume;
        }

        public void setIpDeputy(String ipDeputy) {
            IpDeputy = ipDeputy;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPasswordDeputy(String passwordDeputy) {
            this.passwordDeputy = passwordDeputy;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public void setRemember(boolean remember) {
            this.remember = remember;
        }

        public void setServerAddress(String serverAddress) {
            ServerAddress = serverAddress;
        }

        public void setSosPhone(String sosPhone) {
            this.sosPhone = sosPhone;
        }

        public void setSosType(boolean sosType) {
            this.sosType = sosType;
        }

        public void setTurnOnSpeakers(boolean turnOnSpeakers) {
            this.turnOnSpeakers = turnOnSpeakers;
        }

        public void setVpnAccount(String vpnAccount) {
            this.vpnAccount = vpnAccount;
        }

        public void setVpnAddress(String vpnAddress) {
            this.vpnAddress = vpnAddress;
        }

        public void setVpnpassword(String vpnpassword) {
            this.vpnpassword = vpnpassword;
        }
    }
}
