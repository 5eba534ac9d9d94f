package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/**
 * Stand-in for shuyu's GSYVideoManager (decompiled f.x.a.c_2): knows the one video view that plays
 * (listener()), so that it can be paused or released from anywhere.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYMediaPlayerListener listener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** Stops and releases the playing video, if any. */
    public static void releaseAllVideos() {
        GSYMediaPlayerListener playing = INSTANCE.listener;
        INSTANCE.listener = null;
        if (playing != null) {
            playing.onVideoRelease();
        }
    }
}
