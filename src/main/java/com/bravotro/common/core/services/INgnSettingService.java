/*
 * Setters for call, PTT, video, GIS, signalling and SOS options, each returning void, plus
 * globalConfig, which returns an IGlobalConfiguration.
 */
package com.bravotro.common.core.services;

import com.bravotro.common.core.NgnConstant;
import com.bravotro.common.core.integration.interf.IGlobalConfiguration;

public interface INgnSettingService extends INgnBaseService {
    void setAutoAnswer(boolean autoAnswer);

    void setGisCycle(int i);

    void setVolumeInput(float volume);

    void setPongCycle(int cycle);

    void setEnvInitialize(boolean b);

    void setPttReminedEnable(boolean enable);

    void setVieoShowParamer(boolean enabled);

    /**
     * Video size here and signal transfer type below take nested NgnConstant types rather than raw
     * numbers or strings.
     */
    void setVideoSize(NgnConstant.VideoSize videoSize);

    void setDefaultCameraDirection(int direction);

    void setDefaultVideoBitRate(float bitRate);

    void setDefaultVideoFrame(int frame);

    void setTurnServerEnable(boolean enable);

    void setSignalTransferType(NgnConstant.SignalTransferType signalTransferType);

    void setPttVolumeOut(float volumeOut);

    /**
     * The one member in this interface that returns a value; every other method returns void.
     */
    IGlobalConfiguration globalConfig();


    void setPttAutoAnswer(boolean autoAnswer);

    void setSosEnable(boolean enable);

    void setSosPhonex(String sosPhonex);

    void setSosType(boolean sosType);
}
