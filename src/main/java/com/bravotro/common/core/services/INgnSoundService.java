package com.bravotro.common.core.services;

import com.bravotro.common.core.integration.factory.RingFactory;

public interface INgnSoundService extends INgnBaseService {

    /**
     * Prompt sounds for startSound and startNoticeSound. Ringtone playback is controlled
     * separately by startRingTone and stopRingTone.
     */
    enum Sound {
        ChannelIn,
        ChannelOut,
        OutgoingCall,
        IncomingCall,
        MessageArrive
    }

    /**
     * 播放提示音
     *
     * @param sound 提示音类型
     */
    void startNoticeSound(Sound sound);

    /**
     * 播放提示音
     *
     * @param sound 提示音类型
     */
    void startSound(Sound sound);

    /**
     * 播放提示音
     *
     * @param sound 提示音类型
     * @param loop  循环次数
     */
    void startSound(Sound sound, int loop);

    /**
     * 停止播放提示音
     */
    void stopSound();

    /**
     * 开始播放铃声
     */
    void startRingTone();

    /**
     * 停止播放铃声
     */
    void stopRingTone();

    /**
     * 是否正在播放来电联系
     *
     * @return true 正在播放，false 结束播放
     */
    boolean isPlayingRing();

    /**
     * The ring source is plugged in through RingFactory rather than chosen from the Sound enum.
     */
    void setRingFactory(RingFactory ringFactory);
}
