package com.shuyu.gsyvideoplayer.cache;

/** Stand-in for shuyu's ICacheManager (decompiled f.x.a.h.a_2): the kind of a video cache. */
public interface ICacheManager {
}
