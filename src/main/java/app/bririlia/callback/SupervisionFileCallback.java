/*
 * Popup holder for a SupervisionActivity: when a URI is opened, the file at the URI's path goes to
 * recognizeAudio, but only if it exists.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.zenrira.bririlia.activity.SupervisionActivity;

import app.listener.PopupHolder;

import java.io.File;

public class SupervisionFileCallback extends PopupHolder {
    public final SupervisionActivity activity;

    public SupervisionFileCallback(SupervisionActivity supervisionActivity, Activity hostActivity, View anchorView) {
        super(hostActivity, anchorView);
        this.activity = supervisionActivity;
    }

    @Override
    public void openUri(Uri uri, int index) {
        // The URI's path is used directly as a local file path.
        File file = new File(uri.getPath());
        if (file.exists()) {
            activity.recognizeAudio(file);
        }
    }
}
