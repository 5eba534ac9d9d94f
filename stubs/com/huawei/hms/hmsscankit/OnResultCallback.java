package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/** Stand-in for Huawei HMS Scan Kit's OnResultCallback (kit not served). */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
