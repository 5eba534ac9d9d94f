package app.util.media;

import android.net.Uri;

/** Told which URI was chosen. */
public interface UriPickCallback {
    void onUriPicked(Uri path);
}
