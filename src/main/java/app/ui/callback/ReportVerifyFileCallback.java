/*
 * Popup holder that, when a file URI is opened, passes the file at the URI's path to the
 * fragment's audio recognition together with the target EditText. Nonexistent files are ignored.
 */
package app.ui.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;

import app.listener.PopupHolder;

import java.io.File;

public class ReportVerifyFileCallback extends PopupHolder {

    public final ReportVerifyEventFollowFragment fragment;
    public final EditText editText;

    public ReportVerifyFileCallback(ReportVerifyEventFollowFragment fragment, Activity activity, View view, EditText editText) {
        super(activity, view);
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void openUri(Uri uri, int requestCode) {
        // Uses uri.getPath() directly, so a file is found only when the URI's path is a
        // file-system path.
        File file = new File(uri.getPath());
        if (file.exists()) {
            ReportVerifyEventFollowFragment.recognizeAudio(fragment, file, editText);
        }
    }
}
