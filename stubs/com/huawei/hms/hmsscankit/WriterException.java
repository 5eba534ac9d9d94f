package com.huawei.hms.hmsscankit;

/** Stand-in for Huawei HMS Scan Kit's WriterException (kit not served): a code could not be built. */
public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }
}
