/*
 * Plays one audio path or URL through a single static MediaPlayer shared by all callers. Each play
 * first releases whatever player came before, so at most one plays at a time. stop can be called
 * at any moment, also when nothing is playing.
 */
package app.core.base.media.voice;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/** Plays one voice message at a time; a new play stops the one before. */
public final class VoicePlayer {
    public static MediaPlayer mediaPlayer;

    private VoicePlayer() {
    }

    public static void play(Context context, String path, MediaPlayer.OnCompletionListener onCompletion) {
        // Releasing first keeps only one player alive; the old player's completion listener is not
        // called for it.
        stop();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(onCompletion);
            // Audio starts only when asynchronous preparation finishes, so play returns before any
            // sound begins.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or data source releases the half-built player rather than leaving it in
            // the field.
            stop();
        }
    }

    public static void stop() {
        if (mediaPlayer != null) {
            try {
                // stop can throw IllegalStateException when the player was never prepared;
                // ignoring it lets release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            // A null field means no playback, so a second stop does nothing.
            mediaPlayer = null;
        }
    }
}
