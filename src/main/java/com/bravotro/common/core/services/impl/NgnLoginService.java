/*
 * Runs the login lifecycle for the client: it checks the supplied settings, optionally logs in to
 * a VPN first, starts the background worker service, and then reacts to connection events through
 * one shared observer. When the connection observable reports OPEN or DISCONNECED, loginWs
 * performs the HTTP login in a background task, saves the user, stores runtime ports and calls
 * loginSip; a REGISTRATION_OK event then leads to execLoginSuccess. Progress, failure and success
 * go to a single listener that is dropped after the final report. Volatile flags and the cached
 * config and user are shared between caller threads, background tasks and observer callbacks.
 */
package com.bravotro.common.core.services.impl;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravotro.common.core.NgnDriver;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.events.NgnRegistrationEventTypes;
import com.bravotro.common.core.events.NgnWsConnectEventType;
import com.bravotro.common.core.integration.ApiConstants;
import com.bravotro.common.core.integration.IMSmanager;
import com.bravotro.common.core.integration.db.NgnDbHelper;
import com.bravotro.common.core.integration.factory.VpnFactory;
import com.bravotro.common.core.integration.worker.NgnWorkerService;
import com.bravotro.common.core.model.NgnChannelEvent;
import com.bravotro.common.core.model.NgnInfoData;
import com.bravotro.common.core.model.NgnLocation;
import com.bravotro.common.core.model.NgnLoginInfo;
import com.bravotro.common.core.model.NgnNsLoginData;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnRuntimeConfig;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.services.INgnLoginService;
import com.bravotro.common.core.sip.NgnSipSession;
import com.bravotro.common.core.sip.NgnSipStack;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnConfigurationEntry;
import com.bravotro.common.core.utils.NgnDateTimeUtils;
import com.bravotro.common.core.utils.NgnFileUtil;
import com.bravotro.common.core.utils.NgnNetUtils;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.bravotro.common.core.utils.NgnThreadTask;

import java.io.File;
import java.util.Observable;

public class NgnLoginService implements INgnLoginService {


    /**
     * Storage name for the serialized current user; saveUser writes it and readUser reads it, both
     * in the storage service's current directory.
     */
    public static final String LOGIN_FILE = "login_file";
    /**
     * SIP port stored by loginWs when the runtime config is missing or has an empty SIP port.
     */
    public static final String DEFAULT_SIP_PORT = "17060";
    /**
     * Port used by start, by analysisIpAndPort when the address has no port, and by getLoginConfig
     * to decide whether a stored port is worth showing.
     */
    public static final String DEFAULT_WS_PORT = "8099";

    /**
     * Created lazily by observableLocation without locking.
     */
    public NgnLocation mObservableLocation;
    /**
     * Receives progress, error and success for the current attempt; processLoginError and
     * execLoginSuccess set it to null after reporting, so each attempt gets at most one final
     * result.
     */
    public NgnCallbackFunc<NgnUserEntity> mLoginListener;
    /**
     * Set true only in execLoginSuccess; processLoginError and exitApp set it back to false.
     */
    public volatile boolean mIsLoginSuccess = false;
    /**
     * Guards loginWs against overlapping HTTP logins; cleared on success, on error, on websocket
     * FAIL or CLOSE, and by exitApp.
     */
    public volatile boolean mIsLoginIn = false;
    /**
     * Makes doLogin ignore further calls until the attempt ends; execLoginSuccess clears it, and
     * so does exitApp, which every processLoginError call reaches.
     */
    public volatile boolean mIsLoginTouch = false;
    /**
     * Config of the current attempt; processLoginError and stop set it to null, after which
     * getLoginConfig rebuilds it from the config file or stored preferences.
     */
    public volatile LoginConfig mLoginConfig;
    /**
     * Set through setVpnFactory; doLoginWithVpn throws when a VPN login is asked for and this is
     * null.
     */
    public VpnFactory mVpnFactory;

    /**
     * Cached user; readUser loads it lazily under the class lock and both saveUser methods replace
     * it.
     */
    public volatile NgnUserEntity mUserInfo;


    @Override
    public boolean start() {
        // Seeds the websocket port with its default and puts both connection statuses into a known
        // not-registered, closed state before any login.
        RdsContext.getConfigurationService().putString("key_ws_port", DEFAULT_WS_PORT);
        RdsContext.getSipService().observableConnection().setSipStatus(NgnRegistrationEventTypes.REGISTRATION_NOK);
        RdsContext.getSipService().observableConnection().setWsStatus(NgnWsConnectEventType.CLOSE);
        return true;
    }


    /**
     * Drops the listener, cached user and config and detaches the observer; the login flags keep
     * their values.
     */
    @Override
    public boolean stop() {
        mLoginListener = null;
        mUserInfo = null;
        mLoginConfig = null;
        RdsContext.getSipService().observableConnection().deleteObserver(mConnectionObserver);
        return true;
    }


    @Override
    public void exitApp() {
        try {
            RdsContext.logger().debug("exitApp", true);
            mIsLoginTouch = false;
            // The observer is detached before stopService, so connection events raised while the
            // SIP stack is being stopped below do not reach mConnectionObserver and start another
            // error round.
            RdsContext.getSipService().observableConnection().deleteObserver(mConnectionObserver);
            RdsContext.getContactService().setReady(false);
            RdsContext.getChannelService().observableChannelList().clear();
            if (RdsContext.getVersionService().observableVersionInfo() != null) {
                RdsContext.getVersionService().observableVersionInfo().setData(null);
            }
            // The worker service and SIP stack are stopped before RdsContext.stop tears the
            // context down.
            stopService();
            RdsContext.stop();

            // After this, a VPN login through doLoginWithVpn throws until setVpnFactory is called
            // again.
            if (mVpnFactory != null) {
                mVpnFactory.logOut();
                mVpnFactory = null;
            }
            mIsLoginSuccess = false;
            mIsLoginIn = false;
            // Clearing the base URL means loginSip's reconnect shortcut, which needs a non-empty
            // base URL, does not apply to the next login.
            ApiConstants.setBaseUrl(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isLoginSuccess() {
        return mIsLoginSuccess;
    }


    @Override
    public boolean isLoginProgress() {
        return mIsLoginIn;
    }


    @Override
    public void doLogin(LoginConfig loginConfig, NgnCallbackFunc<NgnUserEntity> listener) {
        RdsContext.logger().error("mIsLoginTouch=" + mIsLoginTouch);
        // A login already in progress makes this call a no-op; the caller's listener is not stored
        // and gets no callback.
        if (mIsLoginTouch) {
            return;
        }
        if (!mIsLoginTouch) {
            mIsLoginTouch = true;
        }
        // The context must be running before the checks below, since processLoginError goes on to
        // exitApp, which uses its services.
        if (!RdsContext.isStarted()) {
            RdsContext.start();
        }

        // The listener is stored before validation so every failure below is reported to it.
        mLoginListener = listener;
        // No network reports an error with an empty message; like every check here, the error path
        // also runs exitApp.
        if (!NgnNetUtils.isNetworkAvailable(RdsContext.getContext())) {
            processLoginError("");
            return;
        }
        if (loginConfig == null || NgnStringUtils.isNullOrEmpty(loginConfig.getAccount())) {
            processLoginError("用户名不可为空");
            return;
        }
        if (NgnStringUtils.isNullOrEmpty(loginConfig.getPassword())) {
            processLoginError("密码不可为空！");
            return;
        }
        if (NgnStringUtils.isNullOrEmpty(loginConfig.getServerIp())) {
            processLoginError("服务器地址不能为空！");
            return;
        }
        RdsContext.logger().debug("before login ,stop native service");
        // The previous config's SOS phone and type overwrite the ones in the supplied config, so
        // they survive a new login with fresh credentials.
        if (mLoginConfig != null) {
            loginConfig.sosPhone(mLoginConfig.getSosPhone());
            loginConfig.sosType(mLoginConfig.getSosType());
        }
        mLoginConfig = loginConfig;
        // Statuses are reset and then all observers of the connection observable, not only this
        // one, are removed before mConnectionObserver is added, so exactly one copy of it is
        // attached however often doLogin runs.
        RdsContext.getSipService().observableConnection().setSipStatus(NgnRegistrationEventTypes.UNREGISTRATION_OK);
        RdsContext.getSipService().observableConnection().setWsStatus(NgnWsConnectEventType.CLOSE);
        RdsContext.getSipService().observableConnection().deleteObservers();
        RdsContext.getSipService().observableConnection().addObserver(mConnectionObserver);
        String[] result = analysisIpAndPort(loginConfig.getServerIp());
        if (result != null) {
            RdsContext.getConfigurationService().putString("key_server_ip", result[0]);
            RdsContext.getConfigurationService().putString("key_server_port", result[1]);
            RdsContext.getConfigurationService().putString("", result[0]);
            RdsContext.getConfigurationService().putString("key_ws_port", result[1]);
        }
        RdsContext.getConfigurationService().putBoolean("key_auto_login", loginConfig.isAutoLogin());
        RdsContext.getConfigurationService().putBoolean("key_remember_pwd", loginConfig.isRememberMe());
        // Preferences are committed before the worker service starts, so what it reads is already
        // stored.
        RdsContext.getConfigurationService().commit();
        startService();

    }


    @Override
    public void doLoginWithVpn(final Activity ctx, final LoginConfig loginConfig, NgnCallbackFunc<NgnUserEntity> listener) {
        // Without VPN, any existing VPN session is logged out, the VPN flag is stored as false,
        // and the ordinary doLogin path runs.
        if (!loginConfig.isUseVpn()) {
            if (mVpnFactory != null) {
                mVpnFactory.logOut();
            }
            RdsContext.getConfigurationService().putBoolean("key_use_vpn", false, true);
            doLogin(loginConfig, listener);
            return;
        }
        if (mVpnFactory == null) {
            throw new NgnResult("no setting vpn factory");
        }
        // Unlike doLogin, this path has no mIsLoginTouch check; that check is applied once doLogin
        // is finally called.
        if (!RdsContext.isStarted()) {
            RdsContext.start();
        }
        mLoginListener = listener;
        if (NgnStringUtils.isNullOrEmpty(loginConfig.getVpnIp())) {
            processLoginError("VPN地址不能为空！");
            return;
        }
        if (NgnStringUtils.isNullOrEmpty(loginConfig.getVpnUserName())) {
            processLoginError("VPN用户名不可为空！");
            return;
        }
        if (NgnStringUtils.isNullOrEmpty(loginConfig.getVpnPassword())) {
            processLoginError("VPN密码不能为空！");
            return;
        }
        // An established VPN session skips the VPN step; mLoginListener was just set to the
        // caller's listener, so doLogin runs only when one was passed.
        if (mVpnFactory.getVpnLoginStatue()) {
            if (mLoginListener != null) {
                doLogin(loginConfig, mLoginListener);
            }
        } else {
            if (mVpnFactory != null) {
                // The result listener is replaced on every call, so only the latest attempt's
                // config and callbacks are used.
                mVpnFactory.setVpnLoginResultListener(new VpnFactory.OnVpnLoginResult() {
                    @Override
                    public void onLoginProcess(String msg) {
                        if (mLoginListener != null) {
                            mLoginListener.onProcess("" + msg);
                        }
                    }


                    @Override
                    public void onLoginSuccess() {
                        // VPN settings are stored and committed, and the factory is marked logged
                        // in, so the next call takes the shortcut above and goes straight to
                        // doLogin.
                        RdsContext.getConfigurationService().putBoolean("key_use_vpn", true, true);
                        RdsContext.getConfigurationService().putString("key_vpn_account", loginConfig.getVpnUserName());
                        RdsContext.getConfigurationService().putString("", loginConfig.getVpnPassword());
                        RdsContext.getConfigurationService().putString("", loginConfig.getVpnIp());
                        RdsContext.getConfigurationService().commit();
                        mVpnFactory.setVpnLoginStatue(true);
                        if (mLoginListener != null) {
                            doLogin(loginConfig, mLoginListener);
                        }
                    }


                    @Override
                    public void onLoginError(String msg) {
                        // The VPN error is reported with an empty message and the VPN status is
                        // reset; unlike processLoginError, no exitApp runs here. Both steps happen
                        // only when a listener is present.
                        if (mLoginListener != null) {
                            mLoginListener.onError(NgnResult.makeError(""));
                            mVpnFactory.setVpnLoginStatue(false);
                        }
                    }
                });

                // Starts the VPN login; its outcome arrives through the listener set above.
                mVpnFactory.doVpnLogin(ctx, loginConfig.getVpnIp(), loginConfig.getVpnUserName(), loginConfig.getVpnPassword());
            }
        }

    }


    @Override
    public void saveUser(final NgnLoginInfo loginInfo) {
        // The class lock is shared with the other saveUser and readUser, so writes and the lazy
        // read of mUserInfo do not interleave.
        synchronized (NgnLoginService.class) {
            if (loginInfo != null) {
                try {
                    // A null user inside loginInfo throws here; the exception is caught below and
                    // mUserInfo keeps its old value.
                    NgnUserEntity person = RdsContext.getContactService().getContactById(loginInfo.getUserInfo().getId());
                    if (person != null) {
                        person.setName(loginInfo.getUserInfo().getName());
                        person.setAccount(loginInfo.getUserInfo().getAccount());
                        person.setPhorex(loginInfo.getUserInfo().getPhorex());
                        person.setSeeall(loginInfo.getUserInfo().getSeeall());
                    }
                    // With no current user the fresh entity from loginInfo is used even if a
                    // contact was found and updated; otherwise the updated contact is preferred,
                    // falling back to the fresh entity.
                    if (RdsContext.getCurrentUser() == null) {
                        person = loginInfo.getUserInfo();
                    } else if (person == null) {
                        person = loginInfo.getUserInfo();
                    }
                    mUserInfo = person;
                    // SOS settings come from the active login config when there is one, then the
                    // chosen entity is written to LOGIN_FILE.
                    if (mLoginConfig != null) {
                        mUserInfo.setSosPhone(mLoginConfig.getSosPhone());
                        mUserInfo.setSosType(mLoginConfig.getSosType());
                    }
                    RdsContext.getStorageService().saveObject(RdsContext.getStorageService().getCurrentDir(), LOGIN_FILE, mUserInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    @Override
    public void saveUser(NgnUserEntity user) {
        synchronized (NgnLoginService.class) {
            if (user != null) {
                try {
                    // A contact with the same id is updated with the new fields and used instead
                    // of the given object, so the contact list and the saved user are the same
                    // instance.
                    NgnUserEntity person = RdsContext.getContactService().getContactById(user.getId());
                    if (person != null) {
                        person.setName(user.getName());
                        person.setAccount(user.getAccount());
                        person.setSeeall(user.getSeeall());
                        // This branch needs a current user; without one the call throws and the
                        // catch leaves mUserInfo unchanged.
                        person.setSosPhone(RdsContext.getCurrentUser().getSosPhone());
                        person.setSosType(RdsContext.getCurrentUser().isSosType());
                        user = person;
                    }
                    mUserInfo = user;

                    // Whatever SOS values were merged, the saved ones always come from the global
                    // setting config.
                    mUserInfo.setSosPhone(RdsContext.getSettingService().globalConfig().sosPhonex());
                    mUserInfo.setSosType(RdsContext.getSettingService().globalConfig().sosType());
                    RdsContext.getStorageService().saveObject(RdsContext.getStorageService().getCurrentDir(), LOGIN_FILE, mUserInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    @Override
    public NgnUserEntity readUser() {
        // Double-checked lazy load: the volatile field lets the first check skip the lock once a
        // user is cached.
        if (mUserInfo == null) {
            synchronized (NgnLoginService.class) {
                if (mUserInfo == null) {
                    try {
                        Object stored = RdsContext.getStorageService().readObject(RdsContext.getStorageService().getCurrentDir(), LOGIN_FILE, NgnUserEntity.class);
                        // A missing stored object becomes an empty entity, so after a successful
                        // read this never returns null; if reading throws, null is returned and
                        // the next call tries again.
                        mUserInfo = stored == null ? new NgnUserEntity() : (NgnUserEntity) stored;
                        // The stored SOS phone and type are pushed into the setting service,
                        // making the saved user their source after a restart.
                        RdsContext.getSettingService().setSosPhonex(mUserInfo.getSosPhone());
                        RdsContext.getSettingService().setSosType(mUserInfo.isSosType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mUserInfo;
    }


    @Override
    public LoginConfig getLoginConfig() {
        // Built once and cached until processLoginError or stop clears it; the config JSON file
        // wins over stored preferences.
        if (mLoginConfig == null) {
            mLoginConfig = new LoginConfig();
            /**
             * 优先读取项目自定义配置文件
             */
            String login_json = NgnFileUtil.getJsonFile(ApiConstants.filePath, "rds_config.json");
            if (!NgnStringUtils.isNullOrEmpty(login_json)) {
                NgnNsLoginData login_file = JSON.parseObject(login_json, NgnNsLoginData.class);
                String server = login_file.getLogin().getServerAddress();
                String vpn = login_file.getLogin().getVpnAddress();
                if (!NgnStringUtils.isNullOrEmpty(server)) {
                    mLoginConfig.serverIpAndPort(server);
                }
                // A VPN address in the file turns VPN on by itself; in the preference branch
                // below, the stored key_use_vpn flag is also needed.
                if (!NgnStringUtils.isNullOrEmpty(vpn)) {
                    mLoginConfig.vpnIpAndPort(vpn);
                    mLoginConfig.useVpn(true);
                }
                mLoginConfig.account(login_file.getLogin().getAccount()).password(login_file.getLogin().getPassword()).isRememberMe(login_file
                        .getLogin().isRemember())

                        .autoLogin(login_file.getLogin().isAutoLogin()).vpnAccount(login_file.getLogin().getVpnAccount())

                        .vpnPassword(login_file.getLogin().getVpnpassword()).sosPhone(login_file.getLogin().getSosPhone())
                        .sosType(login_file.getLogin().isSosType());

                // These static call and deputy settings are set from the file only; without a file
                // only the three deputy values are refreshed, and the others keep their earlier
                // values.
                IMSmanager.ACTION_AUTO_CALL = login_file.getLogin().isAutoAcceptCall();
                IMSmanager.ACTION_DEFAULT_CALL_AUDIO = login_file.getLogin().getCallVolume();
                IMSmanager.ACTION_TURNON_SPEAKER = login_file.getLogin().isTurnOnSpeakers();
                IMSmanager.ACTION_DEPUTYACCOUNT = login_file.getLogin().getAccountDeputy();
                IMSmanager.ACTION_DEPUTYPASSWORD = login_file.getLogin().getPasswordDeputy();
                IMSmanager.ACTION_DEPUTYIP = login_file.getLogin().getIpDeputy();
                RdsContext.getSettingService().setAutoAnswer(login_file.getLogin().isAutoAcceptCall());
                RdsContext.getSettingService().setVolumeInput(login_file.getLogin().getCallVolume());
            } else {
                IMSmanager.ACTION_DEPUTYACCOUNT = RdsContext.getConfigurationService().getString("key_user_account_deputy");
                IMSmanager.ACTION_DEPUTYPASSWORD = RdsContext.getConfigurationService().getString("key_user_password_deputy");
                IMSmanager.ACTION_DEPUTYIP = RdsContext.getConfigurationService().getString("key_user_ip_deputy");

                String server_ip = RdsContext.getConfigurationService().getString("key_server_ip");
                String server_port = RdsContext.getConfigurationService().getString("key_server_port");
                String vpn_ip = RdsContext.getConfigurationService().getString("");

                if (!NgnStringUtils.isNullOrEmpty(server_ip)) {
                    // A stored port that is empty or equal to the default websocket port is left
                    // out, so the config shows just the ip; any other port is passed with the ip
                    // to the String.format call.
                    if (NgnStringUtils.isNullOrEmpty(server_port) || NgnStringUtils.equals(server_port, DEFAULT_WS_PORT)) {
                        mLoginConfig.serverIpAndPort(server_ip);
                    } else {
                        mLoginConfig.serverIpAndPort(String.format("", server_ip, server_port));
                    }
                }

                if (!NgnStringUtils.isNullOrEmpty(vpn_ip)) {
                    if (RdsContext.getConfigurationService().getBoolean("key_use_vpn", false)) {
                        mLoginConfig.vpnIpAndPort(vpn_ip);
                        mLoginConfig.useVpn(true);
                    }
                }
                // Password comes from key_user_pwd, which loginWs fills only when remember is on
                // and modifyLoginPwd fills after a change.
                mLoginConfig.account(RdsContext.getConfigurationService().getString("key_user_account"))

                        .password(RdsContext.getConfigurationService().getString("key_user_pwd"))

                        .isRememberMe(RdsContext.getConfigurationService().getBoolean("key_remember_pwd"))

                        .autoLogin(RdsContext.getConfigurationService().getBoolean("key_auto_login"))

                        .vpnAccount(RdsContext.getConfigurationService().getString("key_vpn_account"))

                        .vpnPassword(RdsContext.getConfigurationService().getString(""))

                        .sosPhone(RdsContext.getSettingService().globalConfig().sosPhonex())

                        .sosType(RdsContext.getSettingService().globalConfig().sosType());
            }
        }
        return mLoginConfig;
    }


    @Override
    public File getCertificateFile() {
        // The certificate directory lies under the storage service's current directory.
        String path = RdsContext.getStorageService().getCurrentDir() + File.separator + "";
        File certificateDir = new File(path);
        if (!certificateDir.exists()) {
            return null;
        }
        File[] files = certificateDir.listFiles();
        // The first entry is returned; File.listFiles gives no guaranteed order, and a missing or
        // empty directory gives null.
        if (files != null && files.length > 0) {
            return files[0];
        }
        return null;
    }


    @Override
    public void loadCaCrtFile(NgnCallbackFunc<File> listener) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<File>() {

            @Override
            public File doInBackground() throws Throwable {
                // The returned version string is used as the certificate file name, so a file that
                // already exists under that name is reused without a download.
                String md5 = RdsContext.getHttpClientService().loadCaCrtVersion();
                String folder = RdsContext.getStorageService().getCurrentDir() + File.separator + "";
                NgnFileUtil.createFolders(folder);
                if (!NgnStringUtils.isNullOrEmpty(md5)) {
                    File caFile = new File(folder, md5 + "");

                    if (caFile.exists()) {
                        return caFile;
                    }
                    // On a version change the whole folder is deleted before the new certificate
                    // is downloaded and saved.
                    NgnFileUtil.deleteDir(new File(folder));
                    String crtStr = RdsContext.getHttpClientService().downloadCaCrt();
                    if (!NgnStringUtils.isNullOrEmpty(crtStr)) {
                        NgnFileUtil.saveFile(caFile.getAbsolutePath(), crtStr);
                        return caFile;
                    }
                }
                // Null results from an empty version or an empty download still reach onSuccess,
                // so the listener must handle a null file.
                return null;
            }


            @Override
            public void onSuccess(File caFile) {
                super.onSuccess(caFile);
                if (listener != null) {
                    listener.onSuccess(caFile);

                }
            }


            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                if (listener != null) {
                    // Task failures are passed to the listener as an error carrying the exception
                    // message.
                    listener.onError(NgnResult.makeError("" + t.getMessage()));
                }
            }
        });

    }


    @Override
    public void loginWs() {
        // Credentials are copied out of mLoginConfig now, so a later reset of the config does not
        // change what this attempt sends.
        String userName = mLoginConfig == null ? "" : mLoginConfig.getAccount();
        String userPwd = mLoginConfig == null ? "" : mLoginConfig.getPassword();
        boolean isRemember = mLoginConfig == null ? false : mLoginConfig.isRememberMe();
        // Missing credentials report an error and, through processLoginError, tear the session
        // down.
        if (NgnStringUtils.isNullOrEmpty(userName) || NgnStringUtils.isNullOrEmpty(userPwd)) {
            processLoginError("用户名密码错误");
            return;
        }
        // An HTTP login already running makes this a no-op; the OPEN and DISCONNECED events both
        // call here, so this check stops them from overlapping.
        if (mIsLoginIn) {
            return;
        }
        mIsLoginIn = true;
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<NgnLoginInfo>() {


            @Override
            public NgnLoginInfo doInBackground() throws Throwable {
                // The task itself always returns null; the outcome travels only through this
                // callback.
                RdsContext.getHttpClientService().loginWs(userName, userPwd, new NgnCallbackFunc<NgnLoginInfo>() {


                    @Override
                    public void onError(NgnResult mException) {
                        super.onError(mException);
                        RdsContext.logger().debug("ws login error:" + mException.getMessage(), true);
                        // A failed login clears the stored account and password before reporting
                        // the error.
                        RdsContext.getConfigurationService().putString("key_user_account", "");
                        RdsContext.getConfigurationService().putString("key_user_pwd", "");
                        processLoginError("" + mException.getMessage());
                    }


                    @Override
                    public void onSuccess(NgnLoginInfo loginInfo, Object[]... attaches) {
                        if (loginInfo != null) {
                            // Account and auto-login password are always stored; the remembered
                            // password is stored only when remember is on.
                            RdsContext.getConfigurationService().putString("key_user_account", userName);
                            RdsContext.getConfigurationService().putString("key_auto_login_user_pwd", userPwd);
                            if (isRemember) {
                                RdsContext.getConfigurationService().putString("key_user_pwd", userPwd);
                            }
                            RdsContext.getConfigurationService().commit();
                            // The user is saved before loginSip runs, which sipSuccess depends on,
                            // since it reports success only when mUserInfo is set.
                            saveUser(loginInfo);
                            NgnRuntimeConfig runtimeConfig = RdsContext.getHttpClientService().loadRuntimeConfig();
                            if (runtimeConfig != null) {
                                // The TURN port from the runtime config is used as the STUN port
                                // only when it is numeric and within 1 to 65535; for example
                                // "5349" is kept, while "70000" or "abc" falls back to 3478. With
                                // no runtime config the stored value is untouched.
                                if (!NgnStringUtils.isNullOrEmpty(runtimeConfig.getTurn_port()) && NgnStringUtils.isNumeric(runtimeConfig
                                        .getTurn_port())) {
                                    int port = Integer.parseInt(runtimeConfig.getTurn_port());
                                    if (port >= 1 && port <= 65535) {
                                        RdsContext.getConfigurationService().putInt(NgnConfigurationEntry.NATT_STUN_PORT, port);
                                    } else {
                                        RdsContext.getConfigurationService().putInt(NgnConfigurationEntry.NATT_STUN_PORT, 3478);
                                    }
                                } else {
                                    RdsContext.getConfigurationService().putInt(NgnConfigurationEntry.NATT_STUN_PORT, 3478);
                                }
                                RdsContext.getConfigurationService().commit();
                            }
                            String sip_port = (runtimeConfig == null || NgnStringUtils.isNullOrEmpty(runtimeConfig.getSip_port())) ? DEFAULT_SIP_PORT : runtimeConfig
                                    .getSip_port();
                            RdsContext.getConfigurationService().putString("key_sip_port", sip_port);
                            RdsContext.getConfigurationService().commit();
                            RdsContext.logger().debug("ws login success,begin register sip", true);
                            // The network service is acquired before SIP registration starts.
                            RdsContext.getNetworkService().acquire();
                            loginSip(loginInfo.getUserInfo());

                        }
                    }
                });
                return null;
            }


            @Override
            public void onCancel() {
                super.onCancel();
                // Cancellation and task failure both report an error with an empty message.
                processLoginError("");
            }


            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                processLoginError("");
            }
        });
    }


    @Override
    public boolean notifyControlPermission(final int type) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                NgnInfoData controlInfo = RdsContext.getHttpClientService().loadControlInfoData();
                // Missing control data or a non-zero value enables the feature; only an explicit
                // zero disables it. The video flag below follows the same rule.
                if (controlInfo == null || controlInfo.getImInfo() == null || controlInfo.getImInfo().getAllValue() != 0) {
                    ApiConstants.mImControlInfo = true;
                } else {
                    ApiConstants.mImControlInfo = false;
                }
                if (controlInfo == null || controlInfo.getVideoMeetInfo() == null || controlInfo.getVideoMeetInfo().getAllValue() != 0) {
                    ApiConstants.mVideoControlInfo = true;
                } else {
                    ApiConstants.mVideoControlInfo = false;
                }
                // Type 0 selects the IM flag, type 1 the video flag, and any other type gives
                // false.
                if (type == 0) {
                    return ApiConstants.mImControlInfo;
                } else if (type == 1) {
                    return ApiConstants.mVideoControlInfo;

                } else {
                    return false;
                }
            }
        });
        // The method returns false at once; the value computed in the task is not passed back, so
        // callers see the outcome only through the ApiConstants flags once the task has run.
        return false;
    }


    @Override
    public void modifyUserName(String newName, NgnCallbackFunc<String> changeListener) {
        // An empty name is rejected locally without a server call.
        if (NgnStringUtils.isNullOrEmpty(newName)) {
            if (changeListener != null) {
                changeListener.onError(NgnResult.makeError("用户名不能为空！"));
            }
            return;
        }
        RdsContext.getHttpClientService().modifyUserName(newName, new NgnCallbackFunc<String>() {


            @Override
            public void onSuccess(String entity, Object[]... attaches) {
                if (changeListener != null) {
                    changeListener.onSuccess(entity);
                }
            }


            @Override
            public void onError(NgnResult result) {
                if (changeListener != null) {
                    changeListener.onError(result);
                } else {
                    // With no caller listener, the error gets the callback base class's default
                    // handling.
                    super.onError(result);
                }
            }
        });
    }


    @Override
    public void modifyLoginPwd(final String newPwd, final NgnCallbackFunc<String> listener) {
        if (NgnStringUtils.isNullOrEmpty(newPwd)) {
            if (listener != null) {
                listener.onError(NgnResult.makeError("新密码不能为空！"));
            }
            return;
        }
        RdsContext.getHttpClientService().modifyLoginPassword(newPwd, new NgnCallbackFunc<String>() {


            @Override
            public void onSuccess(String tip, Object[]... attaches) {
                if (listener != null) {
                    listener.onSuccess(tip);
                }
                // The new password is stored and committed after the listener is told, so
                // getLoginConfig later fills it in even when remember is off.
                RdsContext.getConfigurationService().putString("key_user_pwd", newPwd, true);

            }


            @Override
            public void onError(NgnResult result) {
                if (listener != null) {
                    listener.onError(result);
                } else {
                    super.onError(result);
                }
            }
        });
    }


    @Override
    public NgnLocation observableLocation() {
        // Created on first use and shared by every caller.
        if (mObservableLocation == null) {
            mObservableLocation = new NgnLocation();
        }
        return mObservableLocation;
    }


    @Override
    public NgnLocation insertLocalOffData(final JSONObject result) {
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // The location is parsed from the "data" field of the result; a missing field
                // throws inside the background task.
                NgnLocation location = JSON.parseObject(result.get("data").toString(), NgnLocation.class);
                // 同一创建时间的记录只插入一次
                if (NgnDbHelper.getInstance().getHeartEventTable()
                        .firstOrDefault(String.format("WHERE %s='%s'", "createtime", Long.valueOf(location.getCreatetime()))) == null
                        && RdsContext.getCurrentUser() != null) {
                    RdsContext.logger().error("" + RdsContext.getCurrentUser().getAccount());
                    location.setAccount(RdsContext.getCurrentUser().getAccount());
                    location.setId(RdsContext.getCurrentUser().getId());
                    // Last active time arrives as milliseconds and is stored as a formatted date
                    // string; the NgnLocation overload below stores it unchanged.
                    location.setLastActiveTime(NgnDateTimeUtils.getTimeFromLong(Long.valueOf(location.getLastActiveTime()),
                            "yyyy-MM-dd HH:mm:ss"));
                    NgnDbHelper.getInstance().getHeartEventTable().insert(location);
                }
                return null;
            }
        });
        // Always returns null; the insert runs later on a background thread.
        return null;
    }


    @Override
    public NgnLocation insertLocalOffData(final NgnLocation ngnLocation) {
        // Observers are notified on the caller's thread before the background insert, so they see
        // the location even if it turns out to be a duplicate and is not stored.
        ngnLocation.setChangedAndNotifyObservers(ngnLocation);
        NgnThreadTask.executeByCpu(new NgnThreadTask.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                // Same createtime duplicate check and current-user requirement as the JSON
                // overload.
                if (NgnDbHelper.getInstance().getHeartEventTable()
                        .firstOrDefault(String.format("WHERE %s='%s'", "createtime", Long.valueOf(ngnLocation.getCreatetime()))) == null
                        && RdsContext.getCurrentUser() != null) {
                    RdsContext.logger().debug("定位后数据插入数据表中" + RdsContext.getCurrentUser().getAccount());
                    ngnLocation.setAccount(RdsContext.getCurrentUser().getAccount());
                    ngnLocation.setId(RdsContext.getCurrentUser().getId());
                    NgnDbHelper.getInstance().getHeartEventTable().insert(ngnLocation);
                }
                return null;
            }
        });
        return null;
    }


    /**
     * 启动服务和一系列初始化
     */
    public void startService() {
        // A running worker is not started twice; its location posting is restarted instead. The
        // stop flag is cleared in both branches before the service is touched.
        if (NgnWorkerService.isRunning()) {
            NgnWorkerService.shouldStopService = false;
            RdsContext.logger().error("startService=-----isRun----");
            NgnWorkerService.reStartPostLocation();
            return;
        }
        NgnWorkerService.shouldStopService = false;
        RdsContext
                .getContext()
                .startService(new Intent(RdsContext.getContext(), NgnWorkerService.class));
    }


    /**
     * 停止服务
     */
    public void stopService() {
        // The stop flag is set before the stop request, then the SIP side is unregistered, its
        // stack stopped unless already STOPPED, and the SIP service stopped.
        NgnWorkerService.shouldStopService = true;
        RdsContext.getContext().stopService(new Intent(RdsContext.getContext(), NgnWorkerService.class));
        if (RdsContext.getSipService().isRegistered()) {
            RdsContext.getSipService().unRegister();
        }
        if (RdsContext.getSipService().getSipStack() != null && RdsContext.getSipService().getSipStack().getState() != NgnSipStack.STACK_STATE.STOPPED) {
            RdsContext.getSipService().stopStack();
        }
        RdsContext.getSipService().stop();
    }


    @Override
    public void setVpnFactory(VpnFactory vpnFactory) {
        this.mVpnFactory = vpnFactory;
    }


    @Override
    public VpnFactory getVpnFactory() {
        return this.mVpnFactory;
    }


    /**
     * 将服务器地址拆分为ip和端口，无端口时使用默认端口
     *
     * @param ipAndPort
     */
    private String[] analysisIpAndPort(String ipAndPort) {
        if (NgnStringUtils.isNullOrEmpty(ipAndPort)) {
            return null;
        }
        String[] result = new String[2];
        // Splits at the first colon, so "host:" gives an empty port and "a:b:c" gives "a" and
        // "b:c".
        if (ipAndPort.contains(":")) {
            result[0] = ipAndPort.substring(0, ipAndPort.indexOf(":"));
            result[1] = ipAndPort.substring(ipAndPort.indexOf(":") + 1);
        } else {
            result[0] = ipAndPort;
            result[1] = DEFAULT_WS_PORT;
        }
        return result;
    }


    private void processLoginError(String errorMsg) {
        RdsContext.logger().debug("errorMsg=" + errorMsg, true);
        // Flags and config are reset and the listener is told and dropped before exitApp runs, so
        // callbacks started during teardown cannot report this attempt again.
        mIsLoginSuccess = false;
        mIsLoginIn = false;
        mLoginConfig = null;
        if (mLoginListener != null) {
            mLoginListener.onError(NgnResult.makeError(errorMsg));
            mLoginListener = null;
        }
        // Every login error, including simple validation failures, ends the session and stops
        // services and the context.
        exitApp();
    }


    public NgnObserver mConnectionObserver = new NgnObserver() {


        @Override
        public void onUpdate(Observable observable, Object data) {
            // Registration events and websocket events share this observer; other data types and
            // enum values without a case are ignored.
            if (data == null) {
                return;
            }
            if (data instanceof NgnRegistrationEventTypes) {
                NgnRegistrationEventTypes event = (NgnRegistrationEventTypes) data;
                switch (event) {

                    case REGISTRATION_NOK:
                        RdsContext.logger().debug("", true);
                        // A failed SIP registration ends the login through processLoginError.
                        processLoginError("");
                        break;
                    case UNREGISTRATION_OK:
                        RdsContext.logger().debug("注册失败,UNREGISTRATION_OK", true);
                        processLoginProcess("");
                        break;
                    case REGISTRATION_OK:
                        // Successful registration continues in sipSuccess.
                        sipSuccess();
                        break;
                }
            } else if (data instanceof NgnWsConnectEventType) {
                NgnWsConnectEventType event = (NgnWsConnectEventType) data;
                switch (event) {
                    case FAIL:
                        mIsLoginIn = false;
                        // mIsLoginIn is cleared and the error path then ends the session.
                        processLoginError("无法连接到服务器");
                        break;
                    case OPEN:
                    case DISCONNECED:
                        // On open and on reconnect the HTTP login is retried; loginWs ignores the
                        // call while one is already running.
                        loginWs();
                        processLoginProcess("");
                        break;
                    case USEROUT:
                        processLoginProcess("");
                        break;
                    case CLOSE:
                        RdsContext.logger().debug("CLOSE", true);
                        // Clearing the flag lets the next OPEN event run loginWs again.
                        mIsLoginIn = false;
                        break;
                    case RETRYERROR:
                        processLoginProcess("");
                        RdsContext.logger().error("login,RETRYERROR");
                        // A retry error also sends a channel hang-up event to channel observers.
                        if (RdsContext.getChannelService().observableChannelEvent() != null) {
                            NgnChannelEvent entity = new NgnChannelEvent();
                            entity.setEventType(NgnChannelEvent.ChannelEventType.ChannelHangUp);
                            RdsContext.getChannelService().observableChannelEvent().notifyEventChange(entity);
                        }
                        break;
                }
            }
        }
    };


    /**
     * 登录方法
     */
    private void loginSip(NgnUserEntity user) {
        if (user == null || mLoginConfig == null) {
            return;
        }
        // A configured scope of 0 accepts any user; otherwise the user's scope must match, for
        // example scope 1 against configured 2 fails the login.
        if (user.getScope() != IMSmanager.ACTION_DEFAULT_LOGINSCOPE && IMSmanager.ACTION_DEFAULT_LOGINSCOPE != 0) {
            String tip = "" + (IMSmanager.ACTION_DEFAULT_LOGINSCOPE == 2 ? "" : "") + "";
            processLoginError(tip);
            return;
        }
        if (!RdsContext.isStarted()) {
            boolean started = RdsContext.start();
            if (started) {
                RdsContext.logger().error("Engine started :");
            } else {
                RdsContext.logger().error("Failed to start the engine :");
            }
        }
        // After a websocket reconnect with SIP still registered, nothing else is done here; no
        // success callback is sent from this path.
        if (!NgnStringUtils.isNullOrEmpty(ApiConstants.getBaseUrl()) && RdsContext.getSipService().isRegistered()) {
            RdsContext.logger().error("----websocket重连后,如果sip在线情况,更新字段返回,不在线去重新注册---");
            return;
        }
        // URLs are reset and control permissions refreshed in the background before any
        // registration decision.
        ApiConstants.resetUrl();
        notifyControlPermission(0);
        // When still registered without a base URL, channels and any current call are hung up and
        // success is reported without registering again.
        if (RdsContext.getSipService().isRegistered()) {
            RdsContext.logger().debug("sip has register,cancel register", true);
            RdsContext.getChannelService().notifyChannel();
            RdsContext.getChannelService().hangUpChannel();
            if (RdsContext.getCallService().getCurrentAvSession() != null) {
                RdsContext.getCallService().getCurrentAvSession().hangUpCall();
            }
            execLoginSuccess();
            return;
        }
        // SIP is configured with the user's phorex, the login password and the server address from
        // ApiConstants before registering.
        NgnDriver.configSip(user.getPhorex(), mLoginConfig.getPassword(), ApiConstants.getSipServerIp(), ApiConstants.getSipServerPort());
        NgnSipSession.ConnectionState currentStat = RdsContext.getSipService().getRegistrationState();
        // A stack caught mid-connect or mid-teardown is stopped first so registration starts from
        // a clean state.
        boolean needStop = (currentStat == NgnSipSession.ConnectionState.CONNECTING || currentStat == NgnSipSession.ConnectionState.TERMINATING);
        if (needStop) {
            RdsContext.logger().debug("LoginService: stop stack,sip status=" + RdsContext.getSipService().getRegistrationState(), true);

            RdsContext.getSipService().stopStack();
        }
        RdsContext.logger().info("begin register sip");

        // The result comes back as a registration event to mConnectionObserver.
        RdsContext.getSipService().register(RdsContext.getContext());
    }


    /**
     * sip注册成功 || SIP Registration Successful
     */
    private void sipSuccess() {
        processLoginProcess("");
        RdsContext.logger().debug("", true);
        RdsContext.getChannelService().notifyChannel();
        RdsContext.getChannelService().hangUpChannel();
        // Success is reported only once a user has been saved; a REGISTRATION_OK with no cached
        // user just hangs up channels.
        if (mUserInfo != null) {
            execLoginSuccess();
        }
    }


    /**
     * 登录过程回调
     *
     * @param content
     */
    private void processLoginProcess(String content) {
        // Progress is forwarded only while an attempt still has a listener.
        if (mLoginListener != null) {
            mLoginListener.onProcess(content);
        }
    }


    /**
     * 登录成功 || Login Success
     */
    private void execLoginSuccess() {
        mIsLoginSuccess = true;
        // Wakes every thread waiting on the worker service's login lock before the listener is
        // told.
        synchronized (NgnWorkerService.mLoginLock) {
            NgnWorkerService.mLoginLock.notifyAll();
        }
        mIsLoginIn = false;
        // Both guards are cleared, so a later doLogin or loginWs call is accepted again.
        mIsLoginTouch = false;
        if (mLoginListener != null) {
            mLoginListener.onSuccess(mUserInfo);
            mLoginListener = null;
        }
    }


}
