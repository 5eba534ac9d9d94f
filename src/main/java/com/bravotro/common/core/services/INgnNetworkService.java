/*
 * Declares acquire and release, each reporting success, an auto-register flag and a proxy set from
 * transport, IP version, host and port.
 */
package com.bravotro.common.core.services;

public interface INgnNetworkService extends INgnBaseService {

    boolean acquire();

    boolean release();

    void setAutoRegisterTrackBoolean(boolean autoRegister);

    boolean setProxyCSCF(String transport, String ipVersion, String host, int port);
}
