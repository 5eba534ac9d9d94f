package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

/** Stand-in for xuexiang's OnUpdateFailureListener: told why a check or download failed. */
public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
