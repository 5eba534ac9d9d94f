/*
 * Start and stop contract that the service interfaces extend, each reporting success as a boolean.
 */
package com.bravotro.common.core.services;

import com.bravotro.common.core.integration.interf.IKeep;

public interface INgnBaseService extends IKeep {

    boolean start();

    boolean stop();
}
