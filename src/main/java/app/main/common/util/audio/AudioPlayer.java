/*
 * Plays one audio clip at a time through one shared instance. play first stops any current clip
 * and tells that clip's listener, then prepares a new MediaPlayer in the background and starts it
 * once it is prepared. stopAndNotify is the path that reports a stop: it runs when a clip is
 * replaced, when a clip completes and when setup fails. stop alone only releases the player and
 * clears the fields.
 */
package app.main.common.util.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import app.util.media.UriPickCallback;

/** The one player for audio clips; uri and listener belong to the clip playing now. */
public final class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public MediaPlayer player;
    public Uri uri;
    public AudioPlayListener listener;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void play(Context context, Uri uri, AudioPlayListener listener) {
        // Runs before the new uri and listener are stored, so the previous clip's listener gets
        // onStop with the previous uri.
        stopAndNotify();
        this.uri = uri;
        this.listener = listener;
        try {
            player = new MediaPlayer();
            player.setDataSource(context, uri);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stopAndNotify());
            // prepareAsync returns at once; playback begins later, in the prepared callback set
            // above.
            player.prepareAsync();
            if (listener instanceof UriPickCallback) {
                ((UriPickCallback) listener).onUriPicked(uri);
            }
        } catch (Exception e) {
            stopAndNotify();
        }
    }

    private void stopAndNotify() {
        // These copies are taken before stop() clears the fields, so the listener can still be
        // told which clip ended.
        AudioPlayListener l = listener;
        Uri u = uri;
        stop();
        if (l != null && u != null) {
            l.onStop(u);
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        uri = null;
        listener = null;
    }
}
