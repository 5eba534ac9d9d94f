package com.zenrira.bririlia.college.interfaces;

/**
 * Callbacks for a course video's download.
 */
public interface IVideoDownloadListener {
    void onDownloadStart();

    void onDownloadFailed();

    void onDownloadSuccess();
}
