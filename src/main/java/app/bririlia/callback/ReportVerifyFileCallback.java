/*
 * Popup holder for a ReportVerifyEventActivity: when a URI is opened, the file at the URI's path
 * is uploaded as audio through uploadAudio if it exists, and is skipped with no message otherwise.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.zenrira.bririlia.activity.ReportVerifyEventActivity;

import app.listener.PopupHolder;

import java.io.File;

public class ReportVerifyFileCallback extends PopupHolder {
    public final ReportVerifyEventActivity activity;

    public ReportVerifyFileCallback(ReportVerifyEventActivity activity, Activity hostActivity, View anchorView) {
        super(hostActivity, anchorView);
        this.activity = activity;
    }

    @Override
    public void openUri(Uri uri, int index) {
        File file = new File(uri.getPath());
        if (file.exists()) {
            ReportVerifyEventActivity.uploadAudio(activity, file);
        }
    }
}
