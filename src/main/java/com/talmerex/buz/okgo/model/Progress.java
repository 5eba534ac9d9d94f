/*
 * Records one transfer's target location, sizes, fraction done and status as a Serializable
 * snapshot; status takes one of the six constants from NONE to FINISH.
 */
package com.talmerex.buz.okgo.model;

import java.io.Serializable;

/**
 * State of one transfer (a download task): where it goes, how far it got, its status.
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    /**
     * Starts at -1 rather than 0 until a total is set.
     */
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public Serializable extra1;
    /**
     * Marked transient, so the error is dropped when the object is serialized.
     */
    public transient Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", fraction=" + fraction + ", status=" + status + ", filePath=" + filePath + "}";
    }
}
