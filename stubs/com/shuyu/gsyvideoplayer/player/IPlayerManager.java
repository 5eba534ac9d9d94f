package com.shuyu.gsyvideoplayer.player;

/** Stand-in for shuyu's IPlayerManager (decompiled f.x.a.e.a_2): the kind of a player engine. */
public interface IPlayerManager {
}
