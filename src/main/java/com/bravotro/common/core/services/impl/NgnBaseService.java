package com.bravotro.common.core.services.impl;

import com.bravotro.common.core.services.INgnBaseService;

/** Services that need no work to start or stop. */
public abstract class NgnBaseService implements INgnBaseService {

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
