/*
 * Nine connection event constants covering open, reconnecting, disconnect, failure, close, retry
 * error and forced log-out or kill states.
 */
package com.bravotro.common.core.events;

public enum NgnWsConnectEventType {
    OPEN,
    RECONNECTING,
    DISCONNECED,
    FAIL,
    CLOSE,
    RETRYERROR,
    USEROUT,
    KickOut, //另外一个登录
    SerivceKill;
}
