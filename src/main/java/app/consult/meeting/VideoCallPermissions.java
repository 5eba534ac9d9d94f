/*
 * Handles permissions for the video call screen. Two PermissionRequest implementations ask the
 * system for camera or microphone access under request codes 13 and 12, and handlePermissionResult
 * routes the answer back to the activity. A granted camera answer calls checkCallPermissions, and
 * a granted microphone answer calls setupVideoViews; each denial shows its own toast.
 */
package app.consult.meeting;

import androidx.core.app.ActivityCompat;

import com.zenrira.bririlia.ui.im.VideoCallActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class VideoCallPermissions {

    public static final String[] cameraPermissions = {android.Manifest.permission.CAMERA};
    public static final String[] audioPermissions = {android.Manifest.permission.RECORD_AUDIO};

    public static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * The activity is held weakly so a pending request does not keep a finished activity
         * alive; proceed becomes a no-op once the activity is collected.
         */
        public final WeakReference<VideoCallActivity> activityRef;

        public CameraPermissionRequest(VideoCallActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Declining the rationale leads to no callback from this class.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            VideoCallActivity activity = activityRef.get();
            if (activity == null) return;
            // Request code 13 must match the camera case in handlePermissionResult.
            ActivityCompat.requestPermissions(activity, cameraPermissions, 13);
        }
    }

    public static final class AudioPermissionRequest implements PermissionRequest {
        public final WeakReference<VideoCallActivity> activityRef;

        public AudioPermissionRequest(VideoCallActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            VideoCallActivity activity = activityRef.get();
            if (activity == null) return;
            // Request code 12 ties this request to the microphone case below.
            ActivityCompat.requestPermissions(activity, audioPermissions, 12);
        }
    }

    public static void handlePermissionResult(VideoCallActivity activity, int requestCode, int[] grantResults) {
        // Any other request code matches no case and is ignored, so the activity can pass every
        // result here.
        switch (requestCode) {
            case 12:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.setupVideoViews();
                } else {
                    activity.showPermissionDeniedToast();
                }
                break;
            case 13:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.checkCallPermissions();
                } else {
                    activity.showPermissionRationaleToast();
                }
                break;
        }
    }
}
