package com.bravotro.common.core.services;

public interface INgnPrinterService extends INgnBaseService {

    void setLogEnabled(boolean enabled);

    void setDefaultTag(String tag);

    void d(String msg);

    void d(String msg, boolean force);

    void d(String tag, String msg);

    void i(String msg);

    void i(String tag, String msg);

    void w(String msg);

    void e(String msg);

    void e(String tag, String msg);
}
