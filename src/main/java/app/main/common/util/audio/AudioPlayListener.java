package app.main.common.util.audio;

import android.net.Uri;

/** Told when the clip it started stops, by the user or at its end. */
public interface AudioPlayListener {
    void onStop(Uri uri);
}
