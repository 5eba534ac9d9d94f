/*
 * The media kinds of a call. isAudioVideoType is false only for None and null, and isVideoType is
 * true only for Video and AudioVideo.
 */
package com.bravotro.common.core.media;

public enum CallType {
    None, Audio, Video, AudioVideo;

    public static boolean isAudioVideoType(CallType type) {
        return type == Audio || type == Video || type == AudioVideo;
    }

    public static boolean isVideoType(CallType type) {
        return type == Video || type == AudioVideo;
    }
}
