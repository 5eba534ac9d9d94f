/*
 * Popup callback for the area-name screen: when a URI is opened, it hands the local file at that
 * URI's path to the activity's recognizeAudio step.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.zenrira.bririlia.activity.AreaNameActivity;

import app.listener.PopupHolder;

import java.io.File;

public class AreaNameImageCallback extends PopupHolder {
    public final AreaNameActivity activity;

    public AreaNameImageCallback(AreaNameActivity activity, Activity ctx, View popupAnchor){
        super(ctx, popupAnchor);
        this.activity = activity;
    }
    @Override
    public void openUri(Uri uri, int index) {

        File imageFile = new File(uri.getPath());
        // Files that don't exist on disk are skipped without a message, so recognizeAudio only
        // receives an existing file.
        if (imageFile.exists()) {
            AreaNameActivity.recognizeAudio(activity, imageFile);
        }


    }
}
