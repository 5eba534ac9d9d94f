/*
 * Reads and writes call, media and network preferences through the configuration service from
 * RdsContext, and pushes several of them into the native media and SIP layers. Reads go through
 * the anonymous IGlobalConfiguration held in mGlobalConfig, which queries the store on every call
 * and keeps no copies, so each getter reflects the latest write. Most setters persist with a put
 * that passes true as its last argument. Those that affect live media then call MediaSessionMgr or
 * tinyWRAPJNI defaults straight away, so the stored and native values stay in step. start and stop
 * hold no resources and both return true.
 */
package com.bravotro.common.core.services.impl;

import android.hardware.Camera.CameraInfo;

import com.bravotro.common.core.NgnConstant.SignalTransferType;
import com.bravotro.common.core.NgnConstant.VideoSize;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.interf.IGlobalConfiguration;
import com.bravotro.common.core.services.INgnConfigurationService;
import com.bravotro.common.core.services.INgnSettingService;
import com.bravotro.common.core.utils.NgnConfigurationEntry;
import com.bravotro.common.core.utils.NgnDeviceUtil;
import com.bravotro.common.core.utils.NgnStringUtils;

import org.doubango.tinyWRAP.MediaSessionMgr;
import org.doubango.tinyWRAP.SipStack;
import org.doubango.tinyWRAP.tmedia_pref_video_size_t;

import org.doubango.tinyWRAP.tinyWRAPJNI;

public class NgnSettingService extends NgnBaseService implements INgnSettingService {
    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    /**
     * Shared through globalConfig. Each getter does a fresh lookup, so a value written by a setter
     * below is visible at once without rebuilding this object.
     */
    public IGlobalConfiguration mGlobalConfig = new IGlobalConfiguration() {
        @Override
        public int getCameraDirection() {
            // The flag defaults to true when unset. Its meaning flips by device model: on the
            // model compared against, true selects the front camera, and on every other model true
            // selects the back camera. setDefaultCameraDirection writes it with the same mapping.
            boolean useFfc = RdsContext.getConfigurationService().getBoolean(NgnConfigurationEntry.GENERAL_USE_FFC, true);
            if (NgnDeviceUtil.getDeviceModel().equals("SD60")){
                return useFfc ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
            }else {
                return useFfc ? CameraInfo.CAMERA_FACING_BACK : CameraInfo.CAMERA_FACING_FRONT;
            }
        }

        @Override
        public float getVideoBitRate() {
            float bitRate = RdsContext.getConfigurationService().getFloat("key_video_bitrate");
            // Any stored value not above zero falls back to 0.8. A stored 1.5 is returned
            // unchanged.
            return (bitRate > 0.0f) ? bitRate : 0.8f;
        }

        @Override
        public int getVideoFrame() {
            // 25 is returned when no frame rate is stored.
            return RdsContext.getConfigurationService().getInt("key_video_frame", 25);
        }

        @Override
        public boolean isEnvInitialized() {
            // Stays false until setEnvInitialize stores true.
            return RdsContext.getConfigurationService().getBoolean("key_env_initialized", false);
        }

        @Override
        public VideoSize getVideoSize() {
            // The fallback passed here is the key name itself, which matches neither comparison
            // below, so an unset preference maps to SIZE_360P. Any string other than the 720p and
            // 1080p constant names also maps to SIZE_360P, including the q720p name that
            // setVideoSize stores for SIZE_360P.
            final String valStr = RdsContext.getConfigurationService().getString(NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE);
            if(valStr.equals(tmedia_pref_video_size_t.tmedia_pref_video_size_720p.toString())){
                return VideoSize.SIZE_720P;
            }else if(valStr.equals(tmedia_pref_video_size_t.tmedia_pref_video_size_1080p.toString())){
                return VideoSize.SIZE_1080P;
            }else{
                return VideoSize.SIZE_360P;
            }
        }

        @Override
        public boolean isShowVideoParamer() {
            return RdsContext.getConfigurationService().getBoolean("key_show_video_paramer");
        }

        @Override
        public float getVolumeInput() {
            // The fallback is the static default that setVolumeInput also updates, so it tracks
            // the last value set in this process.
            return RdsContext.getConfigurationService().getFloat("key_show_volume_input", NgnConfigurationEntry.DEFAULT_VOLUME_Input);
        }

        @Override
        public float getPttVolumeOut() {
            return RdsContext.getConfigurationService().getFloat("key_show_volume_output", NgnConfigurationEntry.DEFAULT_PTT_VOLUME);
        }

        @Override
        public int getGisCycle() {
            return RdsContext.getConfigurationService().getInt("key_show_gis_cycle", NgnConfigurationEntry.DEFAULT_GIS_CYCLE);
        }

        @Override
        public int getPongCycle() {
            return RdsContext.getConfigurationService().getInt("key_show_pingpong_cycle", NgnConfigurationEntry.DEFAULT_PINGPONG_CYCLE);
        }

        @Override
        public boolean isSosEnable() {
            return RdsContext.getConfigurationService().getBoolean("key_show_sos");
        }

        @Override
        public boolean sosType() {
            return RdsContext.getConfigurationService().getBoolean("key_show_sos_type");
        }

        @Override
        public String sosPhonex() {
            return RdsContext.getConfigurationService().getString("key_show_sos_phonex");
        }

        @Override
        public boolean isTurnServerEnable() {
            // Defaults to NgnConfigurationEntry.ACTION_TURN_ON when the key is unset.
            // setTurnServerEnable writes this key together with both ICE flags.
            return RdsContext.getConfigurationService().getBoolean("key_turn_on", NgnConfigurationEntry.ACTION_TURN_ON);
        }

        @Override
        public boolean isAutoAnswer(){
            return RdsContext.getConfigurationService().getBoolean("key_auto_answer_call");
        }

        @Override
        public boolean isPttRemindEnable(){
            return RdsContext.getConfigurationService().getBoolean("key_ptt_remind");
        }

        @Override
        public boolean isPttAutoAnswer(){
            return RdsContext.getConfigurationService().getBoolean("key_auto_answer");
        }

        @Override
        public SignalTransferType getSignalTransferType() {
            // Only a match with the TCP value gives TCP. Any other stored string gives UDP.
            final String value = RdsContext.getConfigurationService().getString(NgnConfigurationEntry.NETWORK_TRANSPORT, NgnConfigurationEntry.DEFAULT_NETWORK_TRANSPORT);
            if (NgnStringUtils.equals(value, SignalTransferType.TCP.getValue())){
                return SignalTransferType.TCP;
            }
            return SignalTransferType.UDP;
        }
    };

    @Override
    public IGlobalConfiguration globalConfig() {
        // Returns the same shared instance on every call, so callers may keep it.
        return mGlobalConfig;
    }

    @Override
    public void setDefaultCameraDirection(int direction) {
        // Stores true for the front camera on "SD60" and for the back camera on other models, so
        // reading it back maps to the same camera again.
        final int trueFacing = NgnDeviceUtil.getDeviceModel().equals("SD60") ? CameraInfo.CAMERA_FACING_FRONT : CameraInfo.CAMERA_FACING_BACK;
        // Any direction other than the model's matching facing value stores false.
        RdsContext.getConfigurationService().putBoolean(NgnConfigurationEntry.GENERAL_USE_FFC,
                direction == trueFacing ? true : false, true);
    }

    @Override
    public void setVideoSize(VideoSize videoSize) {
        // The native default is set from a string read back after the write, so the stored
        // preference and MediaSessionMgr receive the same name.
        INgnConfigurationService cfgService = RdsContext.getConfigurationService();
        // A null or unhandled size matches no branch, so nothing is stored or applied. Each branch
        // stores the preference name and then reads it back for valueOf. valueOf throws
        // IllegalArgumentException if the string read back is not a tmedia_pref_video_size_t constant name.
        if(videoSize == VideoSize.SIZE_360P){
            // SIZE_360P is stored as the q720p constant name. getVideoSize reads that name back as
            // SIZE_360P, because it matches neither of its two checks.
            cfgService.putString(NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, tmedia_pref_video_size_t.tmedia_pref_video_size_q720p.toString(), true);
            MediaSessionMgr.defaultsSetPrefVideoSize(tmedia_pref_video_size_t.valueOf(cfgService.getString(NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, NgnConfigurationEntry.DEFAULT_QOS_PREF_VIDEO_SIZE)));
        }else if(videoSize == VideoSize.SIZE_720P){
            cfgService.putString(NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, tmedia_pref_video_size_t.tmedia_pref_video_size_720p.toString(), true);
            MediaSessionMgr.defaultsSetPrefVideoSize(tmedia_pref_video_size_t.valueOf(cfgService.getString(NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, NgnConfigurationEntry.DEFAULT_QOS_PREF_VIDEO_SIZE2)));
        }else if(videoSize == VideoSize.SIZE_1080P){
            cfgService.putString(NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, tmedia_pref_video_size_t.tmedia_pref_video_size_1080p.toString(), true);
            MediaSessionMgr.defaultsSetPrefVideoSize(tmedia_pref_video_size_t.valueOf(cfgService.getString(NgnConfigurationEntry.QOS_PREF_VIDEO_SIZE, NgnConfigurationEntry.DEFAULT_QOS_PREF_VIDEO_SIZE3)));
        }
    }

    @Override
    public void setVieoShowParamer(boolean isShow) {
        RdsContext.getConfigurationService().putBoolean("key_show_video_paramer",isShow,true);
    }

    @Override
    public void setDefaultVideoBitRate(float videoKbps) {
        // The value is stored as given but sent to the native layer multiplied by 1000 and
        // truncated to int. For example, 0.8 becomes 800 and 1.25 becomes 1250.
        RdsContext.getConfigurationService().putFloat("key_video_bitrate", videoKbps,true);
        tinyWRAPJNI.MediaSessionMgr_defaultsSetBandwidthVideoUploadMax((int)(videoKbps * 1000));
    }

    @Override
    public void setDefaultVideoFrame(int frame) {
        RdsContext.getConfigurationService().putInt("key_video_frame", frame,true);
        // The frame rate is stored and applied as the native default at once, so getVideoFrame and
        // the media engine agree.
        tinyWRAPJNI.MediaSessionMgr_defaultsSetVideoFps(frame);
    }

    @Override
    public void setEnvInitialize(boolean isInitialize) {
        RdsContext.getConfigurationService().putBoolean("key_env_initialized", isInitialize, true);
    }

    @Override
    public void setVolumeInput(float volume) {
        // The shared default is updated first, so getVolumeInput falls back to this value even
        // where the stored key is absent. The next three setters follow the same pattern for their
        // own defaults.
        NgnConfigurationEntry.DEFAULT_VOLUME_Input = volume;
        RdsContext.getConfigurationService().putFloat("key_show_volume_input", volume, true);
    }

    @Override
    public void setPttVolumeOut(float volume) {
        NgnConfigurationEntry.DEFAULT_PTT_VOLUME = volume;
        RdsContext.getConfigurationService().putFloat("key_show_volume_output", volume, true);

    }

    @Override
    public void setGisCycle(int cycle) {
        NgnConfigurationEntry.DEFAULT_GIS_CYCLE = cycle;
        RdsContext.getConfigurationService().putInt("key_show_gis_cycle", cycle, true);
    }

    @Override
    public void setPongCycle(int cycle) {
        NgnConfigurationEntry.DEFAULT_PINGPONG_CYCLE = cycle;
        RdsContext.getConfigurationService().putInt("key_show_pingpong_cycle", cycle, true);

    }

    @Override
    public void setSosEnable(boolean enable) {
        RdsContext.getConfigurationService().putBoolean("key_show_sos", enable, true);
    }

    @Override
    public void setSosType(boolean type) {
        RdsContext.getConfigurationService().putBoolean("key_show_sos_type", type, true);
    }

    @Override
    public void setSosPhonex(String phonex) {
        RdsContext.getConfigurationService().putString("key_show_sos_phonex", phonex, true);
    }

    @Override
    public void setTurnServerEnable(boolean enable) {
        final INgnConfigurationService configurationService = RdsContext.getConfigurationService();
        configurationService.putBoolean("key_turn_on", enable, true);
        // Both ICE flags follow the TURN switch, so turning TURN off also disables ICE.
        configurationService.putBoolean(NgnConfigurationEntry.NATT_USE_ICE, enable, true);
        configurationService.putBoolean(NgnConfigurationEntry.NATT_USE_TURN_FOR_ICE, enable, true);
        if (enable) {
            // When enabled, the STUN server is copied from the stored server address. The port
            // keeps its current value, or 3478 if none is stored, and the username and password
            // are set to fixed values.
            configurationService.putString(NgnConfigurationEntry.NATT_STUN_SERVER, configurationService.getString("key_server_ip"), true);
            configurationService.putInt(NgnConfigurationEntry.NATT_STUN_PORT, configurationService.getInt(NgnConfigurationEntry.NATT_STUN_PORT, 3478), true);
            configurationService.putString(NgnConfigurationEntry.NATT_STUN_USERNAME, "<stun-username>", true);
            configurationService.putString(NgnConfigurationEntry.NATT_STUN_PASSWORD, "<stun-password>", true);
        }else {
            // When disabled, the server and credentials are blanked. The port is still rewritten
            // with its current value, or 3478.
            configurationService.putString(NgnConfigurationEntry.NATT_STUN_SERVER, "",true);
            configurationService.putInt(NgnConfigurationEntry.NATT_STUN_PORT, configurationService.getInt(NgnConfigurationEntry.NATT_STUN_PORT, 3478), true);
            configurationService.putString(NgnConfigurationEntry.NATT_STUN_USERNAME, "", true);
            configurationService.putString(NgnConfigurationEntry.NATT_STUN_PASSWORD, "", true);
        }
        // The commit comes before the reads below, so the native defaults are fed from the values
        // just written.
        configurationService.commit();
        tinyWRAPJNI.MediaSessionMgr_defaultsSetIceEnabled(configurationService.getBoolean(NgnConfigurationEntry.NATT_USE_ICE, enable));
        tinyWRAPJNI.MediaSessionMgr_defaultsSetIceTurnEnabled(configurationService.getBoolean(NgnConfigurationEntry.NATT_USE_TURN_FOR_ICE, enable));
        // The host fallback applies only if the server key is absent. After the writes above, the
        // key holds the server address or an empty string.
        tinyWRAPJNI.MediaSessionMgr_defaultsSetStunServer(
                configurationService.getString(NgnConfigurationEntry.NATT_STUN_SERVER,"numb.viagenie.ca"),
                configurationService.getInt(NgnConfigurationEntry.NATT_STUN_PORT,3478)
        );
        tinyWRAPJNI.MediaSessionMgr_defaultsSetStunCred(
                configurationService.getString(NgnConfigurationEntry.NATT_STUN_USERNAME, ""),
                configurationService.getString(NgnConfigurationEntry.NATT_STUN_PASSWORD, ""));
    }

    @Override
    public void setAutoAnswer(boolean auto) {
        RdsContext.getConfigurationService().putBoolean("key_auto_answer_call",auto,true);
    }
    @Override
    public void setPttReminedEnable(boolean enable){
        RdsContext.getConfigurationService().putBoolean("key_ptt_remind",enable,true);
    }

    @Override
    public void setPttAutoAnswer(boolean enable){
        RdsContext.getConfigurationService().putBoolean("key_auto_answer",enable,true);
    }

    @Override
    public void setSignalTransferType(SignalTransferType transferType) {
        final INgnConfigurationService configurationService = RdsContext.getConfigurationService();
        // Written with the two-argument put and followed by an explicit commit, so the transport
        // read back below is the new one.
        configurationService.putString(NgnConfigurationEntry.NETWORK_TRANSPORT,transferType.getValue());
        configurationService.commit();

        // The Proxy-CSCF host, port (default 5060), transport and IP version (default ipv4) are
        // gathered so the change reaches the network service and, if one exists, the SIP stack.
        final String pcscfHost =  configurationService.getString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, null);
        final int pcscfPort = configurationService.getInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, 5060);
        final String transport = configurationService.getString(NgnConfigurationEntry.NETWORK_TRANSPORT, NgnConfigurationEntry.DEFAULT_NETWORK_TRANSPORT);
        final String ipVersion = configurationService.getString(NgnConfigurationEntry.NETWORK_IP_VERSION, "ipv4");
        // A failure here is only logged, and the SIP stack is still updated afterwards.
        if (!RdsContext.getNetworkService().setProxyCSCF(transport, ipVersion, pcscfHost, pcscfPort)) {
            RdsContext.logger().error("Failed to set Proxy-CSCF parameters on network service");
        }
        final SipStack stack = RdsContext.getSipService().getSipStack();
        // Without a SIP stack, only the network service receives the new parameters.
        if (stack == null) {
            // we are done
            return;
        }

        if (!stack.setProxyCSCF(pcscfHost, pcscfPort, transport, ipVersion)) {
            RdsContext.logger().error("Failed to set Proxy-CSCF parameters on SIP stack");
        }
    }
}
