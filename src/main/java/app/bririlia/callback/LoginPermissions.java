/*
 * Runtime-permission handling for the login screen, built on the PermissionsDispatcher helpers.
 * Three permission groups are each paired with one request code: 9 for camera and storage, 10 for
 * location and 11 for storage. requestStoragePermission either proceeds at once, hands a rationale
 * request to the activity, or asks the system. The activity must forward its
 * onRequestPermissionsResult here, so that each code is routed to the matching granted or denied
 * callback.
 */
package app.bririlia.callback;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.zenrira.bririlia.activity.LoginActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public final class LoginPermissions {

    /**
     * Request code 9 is used for this group both in CameraStorageRequest and in the result switch.
     */
    public static final String[] cameraAndStoragePermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Request code 10 is used for this group.
     */
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION };
    /**
     * Request code 11 is used for this group, both in requestStoragePermission and in
     * StorageRequest.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE };


    /**
     * Holds only a weak reference, so a pending request does not keep a finished activity alive.
     * If the activity is gone, proceed() does nothing.
     */
    public static final class StorageRequest implements PermissionRequest {

        public final WeakReference<LoginActivity> activityRef;

        public StorageRequest(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Declining the rationale does nothing; no denied callback is run.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // This reuses code 11, so the answer goes to the same branch of
            // onRequestPermissionsResult as a direct request.
            ActivityCompat.requestPermissions(activity, storagePermissions, 11);
        }
    }

    /**
     * A rationale request for location with a weak reference to the activity. proceed() asks for
     * the permission with code 10 if the activity is still alive.
     */
    public static final class LocationRequest implements PermissionRequest {

        public final WeakReference<LoginActivity> activityRef;

        public LocationRequest(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, locationPermissions, 10);
        }
    }

    /**
     * A rationale request for camera and storage with a weak reference to the activity. proceed()
     * asks with code 9 if the activity is still alive.
     */
    public static final class CameraStorageRequest implements PermissionRequest {

        public final WeakReference<LoginActivity> activityRef;

        public CameraStorageRequest(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, cameraAndStoragePermissions, 9);
        }
    }

    /**
     * If the permission is already granted, emptyHook runs at once. If a rationale should be
     * shown, the activity receives a StorageRequest and decides when to proceed. Otherwise the
     * system dialog is requested directly with code 11.
     */
    public static void requestStoragePermission(LoginActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.emptyHook();
        }
        else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.disposeRequest3(new StorageRequest(activity));
        }
        else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 11);
        }
    }

    public static void onRequestPermissionsResult(LoginActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 11:
                // verifyPermissions is true only if the array is non-empty and every entry is
                // granted. An empty array, such as from an interrupted dialog, counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.emptyHook();
                }
                else {
                    activity.showPermissionDeniedTip();//权限被拒绝了
                }
                break;
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermissionGranted();
                }
                else {
                    activity.onPermissionDenied();
                }
                break;
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onLocationGranted();//权限被同意了
                }
                else {
                    activity.onPermissionDeniedForever();//权限被拒绝了
                }
                break;
            // Codes other than 9, 10 and 11 are ignored.
            default:
                break;
        }
    }

}
