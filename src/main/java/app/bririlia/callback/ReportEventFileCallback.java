/*
 * Receives a URI through openUri. When a file exists at the URI's path, that file is added to the
 * report event activity's recorded files; a path with no file behind it is ignored.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.zenrira.bririlia.activity.ReportEventActivity;

import app.listener.PopupHolder;

import java.io.File;

public class ReportEventFileCallback extends PopupHolder {
    public final ReportEventActivity activity;

    public ReportEventFileCallback(ReportEventActivity activity, Activity mActivity, View mDecorView) {
        super(mActivity, mDecorView);
        this.activity = activity;
    }

    @Override
    public void openUri(Uri uri, int index) {
        File imgFile = new File(uri.getPath());
        if (imgFile.exists()) {
            activity.addRecordedFileStatic(activity, imgFile);
        }
    }
}
