/*
 * Has one callback per call stage, mirroring NgnInviteEventTypes: INCOMING maps to onInComing and
 * TERMWAIT to onTerminateWait. Each callback gets the Intent, the call's CallType and the
 * NgnInviteEventArgs.
 */
package com.bravotro.common.core.integration.interf;

import android.content.Intent;
import com.bravotro.common.core.events.NgnInviteEventArgs;
import com.bravotro.common.core.media.CallType;

public interface InviteEventListener {

    void onCallInProgress(Intent intent, CallType callType, NgnInviteEventArgs args);

    void onEarlyMedia(Intent intent, CallType callType, NgnInviteEventArgs args);

    void onInComing(Intent intent, CallType callType, NgnInviteEventArgs args);

    void onConnected(Intent intent, CallType callType, NgnInviteEventArgs args);

    void onRinging(Intent intent, CallType callType, NgnInviteEventArgs args);

    void onTerminated(Intent intent, CallType callType, NgnInviteEventArgs args);

    void onTerminateWait(Intent intent, CallType callType, NgnInviteEventArgs args);
}
