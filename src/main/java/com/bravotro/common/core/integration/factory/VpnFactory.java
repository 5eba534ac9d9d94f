package com.bravotro.common.core.integration.factory;

import android.content.Context;

import com.bravotro.common.core.integration.interf.IKeep;

/** Logs in to a VPN before the SDK's own login, when the login config asks for it. */
public interface VpnFactory extends IKeep {

    interface OnVpnLoginResult {
        void onLoginProcess(String msg);

        void onLoginSuccess();

        void onLoginError(String msg);
    }

    boolean getVpnLoginStatue();

    void setVpnLoginStatue(boolean statue);

    void setVpnLoginResultListener(OnVpnLoginResult listener);

    void doVpnLogin(Context context, String ip, String userName, String password);

    void logOut();
}
