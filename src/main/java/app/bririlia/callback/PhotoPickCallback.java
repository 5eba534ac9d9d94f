/*
 * Popup callback for the task-assignment screen that passes a picked file to voice recognition.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import app.listener.PopupHolder;

import com.zenrira.bririlia.activity.TaskAssignedActivity;

import java.io.File;

public class PhotoPickCallback extends PopupHolder {

    public final TaskAssignedActivity activity;

    public PhotoPickCallback(TaskAssignedActivity activity, Activity appActivity, View view) {
        super(appActivity, view);
        this.activity = activity;
    }

    @Override
    public void openUri(Uri uri, int code) {
        // uri.getPath() is used as a filesystem path. If no file exists there, nothing happens,
        // and the request code is not used.
        File f = new File(uri.getPath());
        if(f.exists()) {
            activity.startRecognizeVoice(f);
        }
    }

}
