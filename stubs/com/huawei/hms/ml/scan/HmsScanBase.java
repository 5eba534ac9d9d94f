package com.huawei.hms.ml.scan;

/** Stand-in for Huawei HMS Scan Kit's HmsScanBase (kit not served): the scan type constants the app uses. */
public class HmsScanBase {
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;
}
