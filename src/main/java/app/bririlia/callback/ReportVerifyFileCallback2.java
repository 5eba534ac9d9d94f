/*
 * When a URI is opened, passes the file at that URI's path to the activity's recognizeSpeech, or
 * does nothing if no file exists there; the type argument is ignored.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.zenrira.bririlia.activity.ReportVerifyActivity;

import app.listener.PopupHolder;

import java.io.File;

public class ReportVerifyFileCallback2 extends PopupHolder {
    public final ReportVerifyActivity activity;

    public ReportVerifyFileCallback2(ReportVerifyActivity activity, Activity activity1, View main) {
        super(activity1, main);
        this.activity = activity;
    }

    @Override
    public void openUri(Uri openUri, int type) {
        File file = new File(openUri.getPath());
        if (file.exists()) {
            activity.recognizeSpeech(file);
        }
    }
}
