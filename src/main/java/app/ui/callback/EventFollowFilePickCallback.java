/*
 * Popup callback for the event follow-up screen. It receives a picked file URI and, if that URI
 * points to an existing file, hands the file and the target input box to the fragment's audio
 * upload.
 */
package app.ui.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;

import app.listener.PopupHolder;

import java.io.File;

public class EventFollowFilePickCallback extends PopupHolder {
    public final EventFollowVerifyFragment fragment;
    public final EditText inputText;

    public EventFollowFilePickCallback(EventFollowVerifyFragment fragment, Activity activity, View anchor, EditText inputText) {
        super(activity, anchor);
        this.fragment = fragment;
        this.inputText = inputText;
    }

    @Override
    public void openUri(Uri uri, int n) {
        // The URI's path part is treated directly as a local file path. If no file exists there,
        // nothing happens.
        File audioFile = new File(uri.getPath());
        if (audioFile.exists()) {
            EventFollowVerifyFragment.uploadAudio(fragment, audioFile, inputText);
        }
    }
}
