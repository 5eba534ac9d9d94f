/*
 * Popup holder tied to an event-follow fragment and an edit text. An opened URI is turned into a
 * file from its path, and an existing file goes to EventFollowFragment.transcribeAudio along with
 * the edit text.
 */
package app.ui.callback;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zenrira.bririlia.fragment.EventFollowFragment;

import app.listener.PopupHolder;

import java.io.File;

public class EventFollowPhotoPicker extends PopupHolder {

    public final EditText editText;
    public final EventFollowFragment fragment;

    public EventFollowPhotoPicker(EventFollowFragment fragment,
                           Activity context,
                           View anchorView,
                           EditText editText) {
        super(context, anchorView);
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void openUri(Uri path, int position) {
        File file = new File(path.getPath());
        // Nothing happens when no file exists at that path.
        if (file.exists()) {
            EventFollowFragment.transcribeAudio(fragment, file, editText);
        }
    }
}
