/*
 * Asks for the microphone permission on behalf of AudioCallActivity and hands the result back to
 * it. AudioPermissionRequest.proceed sends the request with request code 0, and onPermissionResult
 * acts only on that same code. Granted results call initViews; any denial calls showToast. The
 * request holds the activity weakly, so an activity that has been collected makes proceed return
 * without asking.
 */
package app.consult.meeting;

import androidx.core.app.ActivityCompat;

import com.zenrira.bririlia.ui.im.AudioCallActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class AudioPermissionHelper {

    public static final String[] AUDIO_PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO"};

    public static void onPermissionResult(AudioCallActivity activity, int requestCode, int[] grantResults) {
        // Other request codes are ignored, so this value must stay equal to the code passed to
        // requestPermissions in proceed.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.initViews();
            } else {
                activity.showToast();
            }
        }
    }

    public static final class AudioPermissionRequest implements PermissionRequest {

        public final WeakReference<AudioCallActivity> activityRef;

        public AudioPermissionRequest(AudioCallActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            // The activity may be gone by the time proceed runs; then no permission request is
            // sent.
            AudioCallActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, AUDIO_PERMISSIONS, 0);
        }
    }
}
