/*
 * Callback contract for start, completion and error events of video playback.
 */
package com.zenrira.bririlia.college.interfaces;

public interface IVideoPlayListener {
    void onVideoStart();

    void onVideComplete();

    void onVideoError();
}
