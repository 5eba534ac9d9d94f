package com.xuexiang.xupdate.entity;

import java.io.Serializable;

/** Stand-in for xuexiang's PromptEntity: how the update prompt looks and behaves. */
public class PromptEntity implements Serializable {
    private boolean supportBackgroundUpdate;

    public boolean isSupportBackgroundUpdate() {
        return supportBackgroundUpdate;
    }

    public PromptEntity setSupportBackgroundUpdate(boolean supportBackgroundUpdate) {
        this.supportBackgroundUpdate = supportBackgroundUpdate;
        return this;
    }
}
