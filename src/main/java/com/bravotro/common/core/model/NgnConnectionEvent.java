/*
 * Tracks network, websocket signalling and SIP registration states and notifies observers when one
 * changes. Each setter compares the new value with the stored one first, and passes the new value
 * to the inherited setChangedAndNotifyObservers only on a change, so repeated identical updates
 * stay silent. The query methods read the stored enums directly.
 */
package com.bravotro.common.core.model;

import com.bravotro.common.core.events.NgnNetworkEventTypes;
import com.bravotro.common.core.events.NgnRegistrationEventTypes;
import com.bravotro.common.core.events.NgnWsConnectEventType;
import com.bravotro.common.core.utils.NgnObservableObject;

public class NgnConnectionEvent extends NgnObservableObject {
    /**
     * 网络状态
     */
    public NgnNetworkEventTypes mNetworkType;


    /**
     * ws信令连接状态
     */
    public NgnWsConnectEventType mWsStatus;

    /**
     * sip注册状态
     */
    public NgnRegistrationEventTypes mSipStatus;


    /**
     * 用户在线状态
     */
    public boolean mIsOnline = false;


    /**
     * 判断网络是否连接
     */
    public boolean isNetworkConnect() {
        // The fields start null, so this returns false until setNetwork has been called.
        return mNetworkType == NgnNetworkEventTypes.CONNECTED || mNetworkType == NgnNetworkEventTypes.CELLULAR_AVAILABLE;
    }

    /**
     * 判断用户是否在线
     */
    public boolean isOnline(){
        // Computed from mSipStatus and mWsStatus on each call; the mIsOnline field is not read
        // here.
        return isSipRegister() && isWsConnected();
    }

    /**
     * 判断用户sip是否注册
     */
    public boolean isSipRegister() {
        return mSipStatus == NgnRegistrationEventTypes.REGISTRATION_OK;
    }

    /**
     * 判断Ws是否关闭
     */
    public boolean isWsClosed() {
        return mWsStatus == NgnWsConnectEventType.CLOSE;
    }

    /**
     * 判断Ws是否已连接
     */
    public boolean isWsConnected() {
        return mWsStatus == NgnWsConnectEventType.OPEN;
    }

    /**
     * 设置网络状态
     */
    public void setNetwork(NgnNetworkEventTypes networkType) {
        // The comparison has to come before the assignment, or the old value would be gone and no
        // change could be seen.
        boolean b = mNetworkType != networkType;
        mNetworkType = networkType;
        if(b) {
            super.setChangedAndNotifyObservers(mNetworkType);
        }
    }



    /**
     * 设置注册状态
     */
    public void setSipStatus(NgnRegistrationEventTypes registrationState) {
        boolean b = registrationState != mSipStatus;
        mSipStatus = registrationState;
        if (b) {
            super.setChangedAndNotifyObservers(mSipStatus);
        }
    }


    /**
     * 设置ws状态
     */
    public void setWsStatus(NgnWsConnectEventType wsStatus) {
        boolean b = wsStatus != mWsStatus;

        // 连接失败后忽略重连中的状态
        if (mWsStatus == NgnWsConnectEventType.FAIL&&wsStatus == NgnWsConnectEventType.RECONNECTING){
            return;
        }
        mWsStatus = wsStatus;
        // 重连中不通知；用户退出时总是通知
        if (b && wsStatus != NgnWsConnectEventType.RECONNECTING){
            super.setChangedAndNotifyObservers(mWsStatus);
        }else if(wsStatus == NgnWsConnectEventType.USEROUT){
            super.setChangedAndNotifyObservers(mWsStatus);
        }

    }


}
