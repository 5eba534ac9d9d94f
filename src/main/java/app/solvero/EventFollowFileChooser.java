/*
 * Receives a file picked through the shared popup. When the Uri's path names a file that exists on
 * disk, it hands that file to the follow fragment's audio recognition together with the target
 * EditText. Paths that do not exist are ignored without any message.
 */
package app.solvero;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;

import app.listener.PopupHolder;

import java.io.File;

public class EventFollowFileChooser extends PopupHolder {
    public final SolveRoManagementEventFollowFragment fragment;
    public final EditText editText;

    public EventFollowFileChooser(SolveRoManagementEventFollowFragment fragment, Activity activity, View clearbtn, EditText editText) {
        super(activity, clearbtn);
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void openUri(Uri uri, int type) {
        File file = new File(uri.getPath());
        if (file.exists()) {
            SolveRoManagementEventFollowFragment.recognizeAudio(this.fragment, file, this.editText);
        }
    }
}
