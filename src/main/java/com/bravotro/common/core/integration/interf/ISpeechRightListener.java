/*
 * Told when a session's speech right is taken or released, together with the NgnUserEntity that
 * holds it.
 */
package com.bravotro.common.core.integration.interf;

import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.sip.NgnAVSession;

public interface ISpeechRightListener extends IKeep {

    void getSpeechRight(NgnAVSession session, NgnUserEntity holder);

    void releaseSpeechRight(NgnAVSession session, NgnUserEntity holder);
}
