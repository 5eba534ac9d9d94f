package com.shuyu.gsyvideoplayer.listener;

/** Stand-in for shuyu's GSYMediaPlayerListener (GSYVideoPlayer, not served by any registry): the playing view. */
public interface GSYMediaPlayerListener {
    void onVideoPause();

    void onVideoResume();

    void onVideoRelease();
}
