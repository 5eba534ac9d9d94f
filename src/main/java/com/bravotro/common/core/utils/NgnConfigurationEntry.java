package com.bravotro.common.core.utils;

import com.bravotro.common.core.media.NgnCameraProducer;
import com.bravotro.common.core.media.NgnProxyVideoConsumer;
import com.bravotro.common.core.media.NgnProxyVideoProducer;
import com.bravotro.common.core.media.NgnProxyVideoProducerSV;

/** Setting keys of the configuration service and the SDK-wide defaults. */
public final class NgnConfigurationEntry {

    private NgnConfigurationEntry() {
    }

    public static boolean ACTION_TURN_ON = true;
    public static Class<? extends NgnCameraProducer> DEFAULT_CAMERA_PRODUCER_CLASS = NgnCameraProducer.class;
    public static int DEFAULT_GIS_CYCLE = 30;
    public static final String DEFAULT_MEDIA_PROFILE = "tmedia_profile_default";
    public static String DEFAULT_NETWORK_TRANSPORT = "udp";
    public static int DEFAULT_PINGPONG_CYCLE = 30;
    public static float DEFAULT_PTT_VOLUME = 1.0f;
    public static final String DEFAULT_QOS_PREF_VIDEO_SIZE = "tmedia_pref_video_size_q720p";
    public static final String DEFAULT_QOS_PREF_VIDEO_SIZE2 = "tmedia_pref_video_size_720p";
    public static final String DEFAULT_QOS_PREF_VIDEO_SIZE3 = "tmedia_pref_video_size_1080p";
    public static final String DEFAULT_SECURITY_SRTP_MODE = "tmedia_srtp_mode_none";
    public static final String DEFAULT_SECURITY_SRTP_TYPE = "tmedia_srtp_type_none";
    public static Class<? extends NgnProxyVideoConsumer> DEFAULT_VIDEO_CONSUMER_CLASS = NgnProxyVideoConsumer.class;
    public static Class<? extends NgnProxyVideoProducer> DEFAULT_VIDEO_PRODUCER_CLASS = NgnProxyVideoProducerSV.class;
    public static float DEFAULT_VOLUME_Input = 1.0f;
    public static boolean ENABLE_LOCATION_REPORT = false;
    public static boolean ENABLE_OPENSL = false;
    public static final String GENERAL_AEC = "general_aec";
    public static final String GENERAL_ECHO_TAIL = "general_echo_tail";
    public static final String GENERAL_ENUM_DOMAIN = "general_enum_domain";
    public static final String GENERAL_NR = "general_nr";
    public static final String GENERAL_USE_ECHO_TAIL_ADAPTIVE = "general_use_echo_tail_adaptive";
    public static final String GENERAL_USE_FFC = "general_use_ffc";
    public static final String GENERAL_VAD = "general_vad";
    public static final String IDENTITY_IMPI = "identity_impi";
    public static final String IDENTITY_IMPU = "identity_impu";
    public static final String IDENTITY_PASSWORD = "identity_password";
    public static int MAX_CALL_COUNT = 2;
    public static final String MEDIA_CODECS = "media_codecs";
    public static final String MEDIA_PROFILE = "media_profile";
    public static final String NATT_HACK_AOR = "natt_hack_aor";
    public static final String NATT_STUN_DISCO = "natt_stun_disco";
    public static final String NATT_STUN_PASSWORD = "natt_stun_password";
    public static final String NATT_STUN_PORT = "natt_stun_port";
    public static final String NATT_STUN_SERVER = "natt_stun_server";
    public static final String NATT_STUN_USERNAME = "natt_stun_username";
    public static final String NATT_USE_ICE = "natt_use_ice";
    public static final String NATT_USE_STUN_FOR_ICE = "natt_use_stun_for_ice";
    public static final String NATT_USE_STUN_FOR_SIP = "natt_use_stun_for_sip";
    public static final String NATT_USE_TURN_FOR_ICE = "natt_use_turn_for_ice";
    public static final String NETWORK_IP_VERSION = "network_ip_version";
    public static final String NETWORK_PCSCF_HOST = "network_pcscf_host";
    public static final String NETWORK_PCSCF_PORT = "network_pcscf_port";
    public static final String NETWORK_REALM = "network_realm";
    public static final String NETWORK_TRANSPORT = "network_transport";
    public static final String NETWORK_USE_3G = "network_use_3g";
    public static final String NETWORK_USE_WIFI = "network_use_wifi";
    public static final String QOS_PREF_VIDEO_SIZE = "qos_pref_video_size";
    public static final String QOS_REFRESHER = "qos_refresher";
    public static final String QOS_SIP_CALLS_TIMEOUT = "qos_sip_calls_timeout";
    public static final String QOS_USE_SESSION_TIMERS = "qos_use_session_timers";
    public static final String QOS_USE_ZERO_VIDEO_ARTIFACTS = "qos_use_zero_video_artifacts";
    public static final String SECURITY_SRTP_MODE = "security_srtp_mode";
    public static final String SECURITY_SRTP_TYPE = "security_srtp_type";
}
