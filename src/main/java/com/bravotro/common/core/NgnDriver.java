/*
 * Sets up the native doubango SIP and media engine through its JNI wrapper. configSip writes
 * account, network, session-timer, codec and NAT settings into the configuration service, commits
 * them and applies some setting-service values; initialize loads the native library, registers
 * audio and video plugins, ranks codecs and then pushes media defaults, many read from that same
 * configuration service, into the engine. Several keys configSip writes (zero video artifacts,
 * STUN for SIP and ICE) are read by initialize, so their values only reach the engine if configSip
 * runs first. The static sInitialized flag makes every initialize call after a successful one
 * return at once.
 */
package com.bravotro.common.core;

import com.bravotro.common.core.integration.IMSmanager;
import com.bravotro.common.core.media.NgnProxyPluginMgr;
import com.bravotro.common.core.services.INgnConfigurationService;
import com.bravotro.common.core.utils.NgnConfigurationEntry;
import com.bravotro.common.core.utils.NgnDeviceUtil;

import org.doubango.tinyWRAP.tmedia_pref_video_size_t;
import org.doubango.tinyWRAP.tmedia_profile_t;
import org.doubango.tinyWRAP.tmedia_srtp_mode_t;
import org.doubango.tinyWRAP.tmedia_srtp_type_t;
import org.doubango.tinyWRAP.MediaSessionMgr;
import org.doubango.tinyWRAP.twrap_media_type_t;
import org.doubango.tinyWRAP.SipStack;
import org.doubango.tinyWRAP.tdav_codec_id_t;
import org.doubango.tinyWRAP.tmedia_mode_t;

import org.doubango.tinyWRAP.tinyWRAPJNI;

public class NgnDriver {
	public static final String TAG = "Rds";
	/**
	 * Built when the class is first loaded, so RdsContext's storage service must already be
	 * available by then; with a current dir of "/data/app" it becomes "/data/app/lib".
	 */
	public static final String LIBS_FOLDER = String.format("%s/lib", RdsContext.getStorageService().getCurrentDir());
	/**
	 * Set only as the last step of initialize, so an exception thrown part-way (plugin
	 * registration, an enum lookup by name) leaves it false and the next call runs the whole
	 * sequence again.
	 */
	public static boolean sInitialized;


	public static void configSip(String userName, String password, String ipAddress, int port) {
		INgnConfigurationService configurationService = RdsContext.getConfigurationService();
		configurationService.putString(NgnConfigurationEntry.IDENTITY_IMPI, userName);
		configurationService.putString(NgnConfigurationEntry.IDENTITY_IMPU, String.format("sip:%s@%s", userName, ipAddress));
		configurationService.putString(NgnConfigurationEntry.IDENTITY_PASSWORD, password);

		configurationService.putString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, ipAddress);
		configurationService.putInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, port);
		configurationService.putString(NgnConfigurationEntry.NETWORK_REALM, ipAddress);
		configurationService.putBoolean(NgnConfigurationEntry.NETWORK_USE_WIFI, true);
		configurationService.putBoolean(NgnConfigurationEntry.NETWORK_USE_3G, true);

		// QoS
		configurationService.putBoolean(NgnConfigurationEntry.QOS_USE_SESSION_TIMERS, true);
		// The session-timer timeout is stored as a string, here "3600", with the client side
		// ("uac") as refresher.
		configurationService.putString(NgnConfigurationEntry.QOS_SIP_CALLS_TIMEOUT, Integer.toString(3600));
		configurationService.putString(NgnConfigurationEntry.QOS_REFRESHER, "uac");
		configurationService.putString(NgnConfigurationEntry.NETWORK_IP_VERSION, "ipv4");
		// Stores one int made by bitwise OR of the codec ids for PCMA, PCMU, iLBC, H.264 baseline
		// and VP8, so this set is what the stored codec value names.
		configurationService.putInt(NgnConfigurationEntry.MEDIA_CODECS, tdav_codec_id_t.tdav_codec_id_pcma.swigValue() |
				tdav_codec_id_t.tdav_codec_id_pcmu.swigValue() |
				tdav_codec_id_t.tdav_codec_id_ilbc.swigValue()
						| tdav_codec_id_t.tdav_codec_id_h264_bp.swigValue() |
						tdav_codec_id_t.tdav_codec_id_vp8.swigValue());
		configurationService.putBoolean(NgnConfigurationEntry.NATT_HACK_AOR, false);
		configurationService.putBoolean(NgnConfigurationEntry.NATT_USE_STUN_FOR_SIP, false);
		configurationService.putBoolean(NgnConfigurationEntry.NATT_USE_STUN_FOR_ICE, false);
		configurationService.putBoolean(NgnConfigurationEntry.NATT_STUN_DISCO, false);
		configurationService.putBoolean(NgnConfigurationEntry.QOS_USE_ZERO_VIDEO_ARTIFACTS, true);
		configurationService.putBoolean(NgnConfigurationEntry.QOS_USE_SESSION_TIMERS, true);
		configurationService.putString(NgnConfigurationEntry.QOS_SIP_CALLS_TIMEOUT, Integer.toString(3600));
		configurationService.putString(NgnConfigurationEntry.QOS_REFRESHER, "uac");
		// Commits the batch of puts above before the setting service is touched below.
		configurationService.commit();

		// Copies the TURN switch and signal transport from the global config into the setting
		// service on every call, unlike the guarded block below.
		RdsContext.getSettingService().setTurnServerEnable(RdsContext.getSettingService().globalConfig().isTurnServerEnable());
		RdsContext.getSettingService().setSignalTransferType(RdsContext.getSettingService().globalConfig().getSignalTransferType());

		// The "key_has_set_turn" flag reads false when absent, so only a call that finds it unset
		// applies the PTT reminder, output volume, input volume, auto-answer and audio gain
		// defaults, and then marks it true.
		if (!configurationService.getBoolean("key_has_set_turn", false)) {
			configurationService.putBoolean("key_has_set_turn", true);
			RdsContext.getSettingService().setPttReminedEnable(IMSmanager.ACTION_DEFAULT_PTTREMIND);
			RdsContext.getSettingService().setPttVolumeOut(IMSmanager.ACTION_DEFAULT_AUDIO);
			RdsContext.getSettingService().setVolumeInput(IMSmanager.ACTION_DEFAULT_CALL_AUDIO);
			RdsContext.getSettingService().setAutoAnswer(IMSmanager.ACTION_AUTO_CALL);
			// Sets audio gain slot 0 to the default audio constant; initialize later sets the same
			// slot from the global PTT output volume.
			tinyWRAPJNI.MediaSessionMgr_defaultsSetAudioGain(0, IMSmanager.ACTION_DEFAULT_AUDIO);
		}

	}

	public static final void initialize() {
		if (sInitialized) {
			return;
		}

		// Load libs and Register plugins
		System.loadLibrary("tinyWRAP_neon");

		// audio
		if (NgnDeviceUtil.isSLEs2KnownToWork()) {
			final String libAudioPluginPath = String.format("%s/%s", LIBS_FOLDER, "libplugin_audio_opensles.so");
			// A registration result below 2 aborts initialize with a RuntimeException before
			// sInitialized is set.
			if (tinyWRAPJNI.MediaSessionMgr_registerAudioPluginFromFile(libAudioPluginPath) < 2L) {
				throw new RuntimeException("Failed to register audio plugin with path=" + libAudioPluginPath);
			}
			RdsContext.logger().error(TAG,"Using OpenSL ES audio driver");
		} else {
			tinyWRAPJNI.ProxyAudioProducer_registerPlugin();
			tinyWRAPJNI.ProxyAudioConsumer_registerPlugin();
		}

		// video
		tinyWRAPJNI.ProxyVideoProducer_registerPlugin();
		tinyWRAPJNI.ProxyVideoConsumer_registerPlugin();

		// Initializes the SIP stack before codec ranks are set and before the proxy plugin manager
		// starts.
		SipStack.initialize();
		// codec priorities
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_g722, 0);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_speex_wb, 1);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_speex_uwb, 2);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_speex_nb, 3);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_pcma, 4);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_pcmu, 5);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_ilbc, 6);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_gsm, 7);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_g729ab, 8);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_amr_nb_oa, 9);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_amr_nb_be, 10);


		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_h264_bp, 11);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_h264_mp, 12);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_vp8, 13);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_mp4ves_es, 14);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_theora, 15);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_h263, 16);
		SipStack.setCodecPriority(tdav_codec_id_t.tdav_codec_id_h261, 17);

		NgnProxyPluginMgr.Initialize();

		INgnConfigurationService configurationService = RdsContext.getConfigurationService();


		// media session profile
		tinyWRAPJNI.MediaSessionMgr_defaultsSetProfile(tmedia_profile_t.valueOf(configurationService.getString(NgnConfigurationEntry.MEDIA_PROFILE, NgnConfigurationEntry.DEFAULT_MEDIA_PROFILE)).swigValue());

		// media
		tinyWRAPJNI.MediaSessionMgr_defaultsSetMediaType(twrap_media_type_t.twrap_media_audiovideo.swigValue());
		MediaSessionMgr.defaultsSetPrefVideoSize(tmedia_pref_video_size_t.valueOf(configurationService.getString(NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, NgnConfigurationEntry.DEFAULT_QOS_PREF_VIDEO_SIZE)));
		// Defaults to true here, and configSip also stores true for this key.
		tinyWRAPJNI.MediaSessionMgr_defaultsSetVideoZeroArtifactsEnabled(configurationService.getBoolean(NgnConfigurationEntry.QOS_USE_ZERO_VIDEO_ARTIFACTS, true));

		// encryption and NAT traversal
		tinyWRAPJNI.MediaSessionMgr_defaultsSetSRtpMode(tmedia_srtp_mode_t.valueOf(configurationService.getString(NgnConfigurationEntry.SECURITY_SRTP_MODE, NgnConfigurationEntry.DEFAULT_SECURITY_SRTP_MODE)).swigValue());
		tinyWRAPJNI.MediaSessionMgr_defaultsSetSRtpType(tmedia_srtp_type_t.valueOf(configurationService.getString(NgnConfigurationEntry.SECURITY_SRTP_TYPE, NgnConfigurationEntry.DEFAULT_SECURITY_SRTP_TYPE)).swigValue());
		// STUN for SIP and for ICE fall back to false, matching what configSip writes, while ICE
		// itself and TURN for ICE fall back to true and are not written by configSip.
		tinyWRAPJNI.MediaSessionMgr_defaultsSetStunEnabled(configurationService.getBoolean(NgnConfigurationEntry.NATT_USE_STUN_FOR_SIP, false));
		tinyWRAPJNI.MediaSessionMgr_defaultsSetIceStunEnabled(configurationService.getBoolean(NgnConfigurationEntry.NATT_USE_STUN_FOR_ICE, false));
		tinyWRAPJNI.MediaSessionMgr_defaultsSetIceEnabled(configurationService.getBoolean(NgnConfigurationEntry.NATT_USE_ICE, true));
		tinyWRAPJNI.MediaSessionMgr_defaultsSetIceTurnEnabled(configurationService.getBoolean(NgnConfigurationEntry.NATT_USE_TURN_FOR_ICE, true));
		// When no server is stored, the fallback host and port 3478 are used; STUN credentials
		// fall back to empty strings.
		tinyWRAPJNI.MediaSessionMgr_defaultsSetStunServer(configurationService.getString(NgnConfigurationEntry.NATT_STUN_SERVER, "numb.viagenie.ca"),
				configurationService.getInt(NgnConfigurationEntry.NATT_STUN_PORT, 3478));
		tinyWRAPJNI.MediaSessionMgr_defaultsSetStunCred(configurationService.getString(NgnConfigurationEntry.NATT_STUN_USERNAME, ""),
				configurationService.getString(NgnConfigurationEntry.NATT_STUN_PASSWORD, ""));

		// Audio
		final boolean enableAEC = configurationService.getBoolean(NgnConfigurationEntry.GENERAL_AEC, true);
		configurationService.getBoolean(NgnConfigurationEntry.GENERAL_USE_ECHO_TAIL_ADAPTIVE, false);
		final boolean enableVAD = configurationService.getBoolean(NgnConfigurationEntry.GENERAL_VAD, false);
		final boolean enableNoiseSuppr = configurationService.getBoolean(NgnConfigurationEntry.GENERAL_NR, true);
		final int lenEchoTail = configurationService.getInt(NgnConfigurationEntry.GENERAL_ECHO_TAIL, 100);
		// With echo cancelling on, suppression uses the stored tail length (100 when unset) and a
		// skew of 0; with it off, suppression is disabled and the tail is set to 0.
		if (enableAEC) {
			tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoSuppEnabled(true);
			tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoTail(lenEchoTail);
			tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoSkew(0);
		} else {
			tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoSuppEnabled(false);
			tinyWRAPJNI.MediaSessionMgr_defaultsSetEchoTail(0);
		}
		// The global PTT output volume is cast to int and used as the gain for slot 0 on every
		// initialize.
		tinyWRAPJNI.MediaSessionMgr_defaultsSetAudioGain(0, (int) RdsContext.getSettingService().globalConfig().getPttVolumeOut());
		tinyWRAPJNI.MediaSessionMgr_defaultsSetAgcEnabled(true);
		tinyWRAPJNI.MediaSessionMgr_defaultsSetVadEnabled(enableVAD);
		tinyWRAPJNI.MediaSessionMgr_defaultsSetNoiseSuppEnabled(enableNoiseSuppr);
		// Jitter buffer margin of 100 and maximum late rate of 1 are fixed rather than read from
		// configuration.
		tinyWRAPJNI.MediaSessionMgr_defaultsSetJbMargin(100);
		tinyWRAPJNI.MediaSessionMgr_defaultsSetJbMaxLateRate(1);

		tinyWRAPJNI.MediaSessionMgr_defaultsSetRtcpEnabled(true);
		tinyWRAPJNI.MediaSessionMgr_defaultsSetRtcpMuxEnabled(true);
		// Opus capture and playback are both capped at 16000 Hz.
		tinyWRAPJNI.MediaSessionMgr_defaultsSetOpusMaxCaptureRate(16000);
		tinyWRAPJNI.MediaSessionMgr_defaultsSetOpusMaxPlaybackRate(16000);

		// bandwidth
		tinyWRAPJNI.MediaSessionMgr_defaultsSetCongestionCtrlEnabled(true);
		// Mono capture and playback with 20 ms audio packets; AVPF is optional, with a tail of 30
		// and 160.
		tinyWRAPJNI.MediaSessionMgr_defaultsSetAudioChannels(1, 1);
		tinyWRAPJNI.MediaSessionMgr_defaultsSetAudioPtime(20);
		tinyWRAPJNI.MediaSessionMgr_defaultsSetAvpfMode(tmedia_mode_t.tmedia_mode_optional.swigValue());
		tinyWRAPJNI.MediaSessionMgr_defaultsSetAvpfTail(30, 160);


		// Video download bandwidth gets -1, while upload is the stored "key_video_bitrate" float
		// times 1000, truncated to int: the 0.8 default gives 800, a stored 1.25 gives 1250.
		tinyWRAPJNI.MediaSessionMgr_defaultsSetBandwidthVideoDownloadMax(-1);
		tinyWRAPJNI.MediaSessionMgr_defaultsSetBandwidthVideoUploadMax((int) (RdsContext.getConfigurationService().getFloat("key_video_bitrate", 0.8f) * 1000));

		// Frame rate comes from "key_video_frame", falling back to 25.
		tinyWRAPJNI.MediaSessionMgr_defaultsSetVideoFps(RdsContext.getConfigurationService().getInt("key_video_frame", 25));

		sInitialized = true;
	}
}
