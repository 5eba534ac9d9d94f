/*
 * Passes a chosen file to ReportVerifyEventFristA's audio recognition. openUri turns the uri's
 * path into a File and calls startAudioRecognition only when that file exists. The id argument is
 * not used.
 */
package app.bririlia.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.zenrira.bririlia.activity.ReportVerifyEventFristA;

import app.listener.PopupHolder;

import java.io.File;

public class ReportVerifyFileChooser extends PopupHolder {

    public final ReportVerifyEventFristA activity;

    public ReportVerifyFileChooser(ReportVerifyEventFristA activity, Activity activity1, View anchor) {
        super(activity1, anchor);
        this.activity = activity;
    }

    @Override
    public void openUri(Uri uri, int id) {
        File file = new File(uri.getPath());
        // A uri whose path does not point to an existing file is dropped without any message.
        if (file.exists()) {
            ReportVerifyEventFristA.startAudioRecognition(this.activity, file);
        }
    }

}
