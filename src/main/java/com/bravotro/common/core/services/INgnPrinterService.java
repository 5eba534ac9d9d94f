/*
 * Declares a logger with an on/off switch and a default tag; each level takes a message alone or a
 * tag and a message, and debug also has a force flag.
 */
package com.bravotro.common.core.services;

public interface INgnPrinterService extends INgnBaseService {

    void setLogEnabled(boolean enabled);

    void setDefaultTag(String tag);

    void debug(String msg);

    void debug(String msg, boolean force);

    void debug(String tag, String msg);

    void info(String msg);

    void info(String tag, String msg);

    void warn(String msg);

    void error(String msg);

    void error(String tag, String msg);
}
