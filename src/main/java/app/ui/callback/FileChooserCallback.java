/*
 * Popup holder whose openUri turns the chosen Uri into a file and passes it to the task detail
 * fragment's audio recognition, but only if that file exists.
 */
package app.ui.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.zenrira.bririlia.fragment.AssistTaskDetailFragment;

import app.listener.PopupHolder;

import java.io.File;

public class FileChooserCallback extends PopupHolder {
    public final AssistTaskDetailFragment fragment;

    public FileChooserCallback(AssistTaskDetailFragment fragment, Activity activity, View view) {
        super(activity, view);
        this.fragment = fragment;
    }

    @Override
    public void openUri(Uri uri, int pos) {
        // Only the path part of the Uri is used, so the file is found only when that path names it
        // on the local file system.
        File path = new File(uri.getPath());
        if (path.exists()) {
            AssistTaskDetailFragment.recognizeAudio(fragment, path);
        }
    }
}
