/*
 * Extends the file message body with an audio duration held as a long.
 */
package com.zenrira.bririlia.model.im;

public class AudioMsgBody extends FileMsgBody{

    public long duration;//音频的时长


    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
