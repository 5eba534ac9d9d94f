package org.doubango.tinyWRAP;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/* Stand-in for the native doubango tinyWRAP library (not served by any registry): plain Java that lets the SIP stack run and reports its states. */
public class tinyWRAPJNI {
    /** The media defaults last set, by setter name (what the native library would hold). */
    public static final Map<String, Object> DEFAULTS = new ConcurrentHashMap<>();
    /** Frames pushed by the video producer. */
    public static volatile long sPushedFrames;

    /**
     * Each MediaSessionMgr_defaults setter below only records its value in DEFAULTS and returns
     * true, where the native methods hand it to the media engine; nothing is checked or applied.
     */
    private static void set(String name, Object value) {
        DEFAULTS.put(name, value);
    }

    public static boolean MediaSessionMgr_defaultsSetAgcEnabled(boolean value) {
        set("AgcEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetAudioPtime(int value) {
        set("AudioPtime", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetAvpfMode(int value) {
        set("AvpfMode", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetBandwidthVideoDownloadMax(int value) {
        set("BandwidthVideoDownloadMax", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetBandwidthVideoUploadMax(int value) {
        set("BandwidthVideoUploadMax", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetCongestionCtrlEnabled(boolean value) {
        set("CongestionCtrlEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetEchoSkew(int value) {
        set("EchoSkew", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetEchoSuppEnabled(boolean value) {
        set("EchoSuppEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetEchoTail(int value) {
        set("EchoTail", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetIceEnabled(boolean value) {
        set("IceEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetIceStunEnabled(boolean value) {
        set("IceStunEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetIceTurnEnabled(boolean value) {
        set("IceTurnEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetJbMargin(int value) {
        set("JbMargin", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetJbMaxLateRate(int value) {
        set("JbMaxLateRate", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetMediaType(int value) {
        set("MediaType", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetNoiseSuppEnabled(boolean value) {
        set("NoiseSuppEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetOpusMaxCaptureRate(int value) {
        set("OpusMaxCaptureRate", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetOpusMaxPlaybackRate(int value) {
        set("OpusMaxPlaybackRate", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetProfile(int value) {
        set("Profile", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetRtcpEnabled(boolean value) {
        set("RtcpEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetRtcpMuxEnabled(boolean value) {
        set("RtcpMuxEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetSRtpMode(int value) {
        set("SRtpMode", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetSRtpType(int value) {
        set("SRtpType", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetStunEnabled(boolean value) {
        set("StunEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetVadEnabled(boolean value) {
        set("VadEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetVideoFps(int value) {
        set("VideoFps", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetVideoZeroArtifactsEnabled(boolean value) {
        set("VideoZeroArtifactsEnabled", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetPrefVideoSize(int value) {
        set("PrefVideoSize", value);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetAudioGain(int producerGain, int consumerGain) {
        set("AudioGain", producerGain + "," + consumerGain);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetAudioChannels(int playback, int record) {
        set("AudioChannels", playback + "," + record);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetAvpfTail(int min, int max) {
        set("AvpfTail", min + "," + max);
        return true;
    }

    public static boolean MediaSessionMgr_defaultsSetStunServer(String server, int port) {
        set("StunServer", server + ":" + port);
        return true;
    }

    /**
     * Only the user name is stored under StunCred; the password argument is not kept, while the
     * native call receives both.
     */
    public static boolean MediaSessionMgr_defaultsSetStunCred(String user, String password) {
        set("StunCred", user);
        return true;
    }

    /** No audio plugin file can be loaded here: 0 plugins. */
    public static long MediaSessionMgr_registerAudioPluginFromFile(String path) {
        return 0;
    }

    public static int ProxyAudioProducer_registerPlugin() {
        set("ProxyAudioProducer", true);
        return 0;
    }

    public static int ProxyAudioConsumer_registerPlugin() {
        set("ProxyAudioConsumer", true);
        return 0;
    }

    public static int ProxyVideoProducer_registerPlugin() {
        set("ProxyVideoProducer", true);
        return 0;
    }

    public static int ProxyVideoConsumer_registerPlugin() {
        set("ProxyVideoConsumer", true);
        return 0;
    }

    /**
     * This counts the frame and returns size without reading the buffer or sending anything,
     * unlike the native push, which hands the frame to the native producer.
     */
    public static long ProxyVideoProducer_pushNoEncode(long cPtr, ProxyVideoProducer producer, ByteBuffer buffer, long size) {
        sPushedFrames++;
        return size;
    }

    /**
     * Width and height are narrowed to int and kept on the Java producer instead of being passed
     * to native code.
     */
    public static boolean ProxyVideoProducer_setActualCameraOutputSize(long cPtr, ProxyVideoProducer producer, long width, long height) {
        producer.mWidth = (int) width;
        producer.mHeight = (int) height;
        return true;
    }

    public static boolean ProxyVideoProducer_setRotation(long cPtr, ProxyVideoProducer producer, int rotation) {
        producer.mRotation = rotation;
        return true;
    }
}
