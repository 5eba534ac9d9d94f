/*
 * Requests groups of runtime permissions for BaseActivity screens and routes the outcomes back to
 * them. Each request class sends one fixed array under its own request code through
 * ActivityCompat.requestPermissions. The activity must pass the code and grantResults it receives
 * to onRequestPermissionsResult, which maps each code to that group's granted or denied callback.
 * Codes 1 to 8 map to groups 802, 808, 807, 801, 804, 806, 805 and 803 in that order, so a code
 * must change in proceed() and in the switch together.
 */
package app.bririlia.callback;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.zenrira.bririlia.activity.BaseActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class PermissionHelper {

    /**
     * Each array is sent as one request, and the whole grantResults array goes to
     * PermissionUtils.verifyPermissions, so each group gets a single granted or denied outcome. Adding a
     * permission to a group changes when its callbacks fire.
     */
    public static final String[] PERMISSIONS_802 = new String[]{Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Sent by BluetoothPermissionRequest.
     */
    public static final String[] PERMISSIONS_808 = new String[]{Manifest.permission.BLUETOOTH};
    /**
     * Sent by CallPhonePermissionRequest.
     */
    public static final String[] PERMISSIONS_807 = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Sent by CameraStoragePermissionRequest. Camera and storage must both be granted before
     * onPermission801Granted runs.
     */
    public static final String[] PERMISSIONS_801 = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Sent by LocationPermissionRequest. Denying either the fine or the coarse entry leads to
     * notifyDenied804.
     */
    public static final String[] PERMISSIONS_804 = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Sent by PhoneStatePermissionRequest.
     */
    public static final String[] PERMISSIONS_806 = new String[]{Manifest.permission.READ_PHONE_STATE};
    /**
     * Sent by StoragePermissionRequest. WRITE_EXTERNAL_STORAGE also appears in the 801, 802 and
     * 803 groups.
     */
    public static final String[] PERMISSIONS_805 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Sent by CameraStorageAudioPermissionRequest. It holds PERMISSIONS_801's entries plus
     * RECORD_AUDIO.
     */
    public static final String[] PERMISSIONS_803 = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * The activity is held weakly so a pending request does not keep it alive. If it has been
     * collected, proceed() does nothing.
     */
    public static final class CallPhonePermissionRequest implements PermissionRequest {

        public final WeakReference<BaseActivity> activityRef;

        public CallPhonePermissionRequest(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * A cancelled request sends nothing to the system, so no result and no callback come from
         * this class.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            // Returning here sends no request, so onRequestPermissionsResult never sees code 3 for
            // this call.
            if (activity == null) {
                return;
            }
            // Case 3 of onRequestPermissionsResult matches this code and calls the 807 callbacks.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_807, 3);
        }
    }

    /**
     * This class and those below repeat the CallPhonePermissionRequest pattern: a weak activity
     * reference, an empty cancel(), and a proceed() that sends one array under one code.
     */
    public static final class BluetoothPermissionRequest implements PermissionRequest {

        public final WeakReference<BaseActivity> activityRef;

        public BluetoothPermissionRequest(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 2 routes the result to the 808 callbacks.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_808, 2);
        }
    }

    public static final class CameraStorageAudioPermissionRequest implements PermissionRequest {

        public final WeakReference<BaseActivity> activityRef;

        public CameraStorageAudioPermissionRequest(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 8 routes the result to the 803 callbacks.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_803, 8);
        }
    }

    public static final class CameraStoragePermissionRequest implements PermissionRequest {

        public final WeakReference<BaseActivity> activityRef;

        public CameraStoragePermissionRequest(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 4 routes the result to the 801 callbacks.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_801, 4);
        }
    }

    public static final class LocationPermissionRequest implements PermissionRequest {

        public final WeakReference<BaseActivity> activityRef;

        public LocationPermissionRequest(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 5 routes the result to the 804 callbacks.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_804, 5);
        }
    }

    public static final class PhoneStatePermissionRequest implements PermissionRequest {

        public final WeakReference<BaseActivity> activityRef;

        public PhoneStatePermissionRequest(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 6 routes the result to the 806 callbacks.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_806, 6);
        }
    }

    public static final class StoragePermissionRequest implements PermissionRequest {

        public final WeakReference<BaseActivity> activityRef;

        public StoragePermissionRequest(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 7 routes the result to the 805 callbacks.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_805, 7);
        }
    }

    public static final class MultiPermissionRequest implements PermissionRequest {

        public final WeakReference<BaseActivity> activityRef;

        public MultiPermissionRequest(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Code 1 routes the result to the 802 callbacks.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_802, 1);
        }
    }

    /**
     * Dispatches by request code alone and never looks at permission names. Example: the system
     * returns code 5 with [GRANTED, DENIED] for the location group; verifyPermissions gives false
     * and notifyDenied804 runs.
     */
    public static void onRequestPermissionsResult(BaseActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // verifyPermissions is true only when every entry is granted. An empty array,
                // which Android delivers when a request is interrupted, counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermission802Granted();
                } else {
                    activity.notifyDenied802();
                }
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermission808Granted();
                } else {
                    activity.notifyDenied808();
                }
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermission807Granted();
                } else {
                    activity.notifyDenied807();
                }
                break;
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermission801Granted();
                } else {
                    activity.notifyDenied801();
                }
                break;
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermission804Granted();
                } else {
                    activity.notifyDenied804();
                }
                break;
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermission806Granted();
                } else {
                    activity.notifyDenied806();
                }
                break;
            case 7:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermission805Granted();
                } else {
                    activity.notifyDenied805();
                }
                break;
            case 8:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermission803Granted();
                } else {
                    activity.notifyDenied803();
                }
                break;
            // Any code outside 1 to 8 is ignored.
            default:
                break;
        }
    }
}
