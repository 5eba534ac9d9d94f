/*
 * Handles permissions for the video meeting screen. Two PermissionRequest implementations request
 * camera or microphone access under codes 15 and 14, and handlePermissionResult sends the answer
 * back to the activity. A granted camera leads to checkCallPermissions and a granted microphone to
 * initViews, while each denial shows the matching tip.
 */
package app.consult.meeting;

import androidx.core.app.ActivityCompat;

import com.zenrira.bririlia.ui.im.VideoMeetActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class VideoMeetPermissions {

    public static final String[] cameraPermissions = {android.Manifest.permission.CAMERA};

    public static final String[] audioPermissions = {android.Manifest.permission.RECORD_AUDIO};
    /** Everything a meeting needs. */
    public static final String[] permissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};

    public static final class VideoMeetCameraPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while a request is pending; proceed then
         * returns without asking.
         */
        public final WeakReference<VideoMeetActivity> activityRef;

        public VideoMeetCameraPermissionRequest(VideoMeetActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Cancel is empty, so declining the rationale leads to no callback from here.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            VideoMeetActivity activity = activityRef.get();
            if (activity == null) return;
            // Code 15 must equal the camera case in handlePermissionResult.
            ActivityCompat.requestPermissions(activity, cameraPermissions, 15);
        }
    }

    public static final class VideoMeetAudioPermissionRequest implements PermissionRequest {
        public final WeakReference<VideoMeetActivity> activityRef;

        public VideoMeetAudioPermissionRequest(VideoMeetActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            VideoMeetActivity activity = activityRef.get();
            if (activity == null) return;
            // Code 14 must equal the microphone case below.
            ActivityCompat.requestPermissions(activity, audioPermissions, 14);
        }
    }

    public static void handlePermissionResult(VideoMeetActivity activity, int requestCode, int[] grantResults) {
        // Codes other than 14 and 15 match no case and are ignored, so the activity can pass every
        // result here.
        switch (requestCode) {
            case 14:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.initViews();
                } else {
                    activity.showMicrophonePermissionTip();
                }
                break;
            case 15:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.checkCallPermissions();
                } else {
                    activity.showCameraPermissionTip();
                }
                break;
        }
    }
}
