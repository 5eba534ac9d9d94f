/*
 * A read-only view of the SDK's settings: camera and video capture, input and PTT output volume,
 * GIS and pong cycles, SOS, TURN, the auto-answer and PTT options, and the signal transfer type.
 * Every member is a getter, so changing a value is done elsewhere.
 */
package com.bravotro.common.core.integration.interf;

import com.bravotro.common.core.NgnConstant.SignalTransferType;
import com.bravotro.common.core.NgnConstant.VideoSize;

public interface IGlobalConfiguration {

    int getCameraDirection();

    float getVideoBitRate();

    int getVideoFrame();

    boolean isEnvInitialized();

    VideoSize getVideoSize();

    boolean isShowVideoParamer();

    float getVolumeInput();

    float getPttVolumeOut();

    int getGisCycle();

    int getPongCycle();

    boolean isSosEnable();

    boolean sosType();

    String sosPhonex();

    boolean isTurnServerEnable();

    boolean isAutoAnswer();

    boolean isPttRemindEnable();

    boolean isPttAutoAnswer();

    SignalTransferType getSignalTransferType();
}
