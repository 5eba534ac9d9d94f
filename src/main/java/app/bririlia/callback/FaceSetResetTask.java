/*
 * Runnable that, when run, resets the given FaceSetActivity's captureCount to zero and does
 * nothing else.
 */
package app.bririlia.callback;

import com.zenrira.bririlia.activity.FaceSetActivity;

public class FaceSetResetTask implements Runnable {
    public final FaceSetActivity activity;

    public FaceSetResetTask(FaceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.captureCount = 0;
    }
}
