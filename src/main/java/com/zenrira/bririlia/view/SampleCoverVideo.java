/*
 * Hosts a platform VideoView under a cover image, with a title, a back button and a full-screen
 * button on top. startPlay registers this view as the listener of the shared GSYVideoManager,
 * first releasing any other registered player, then hides the cover and plays. The manager's
 * pause, resume and release callbacks act on the VideoView, and release puts the cover back.
 */
package com.zenrira.bririlia.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.io.File;
import java.util.Map;

/**
 * Video view with a cover picture: the cover shows until the video plays (tap, startPlay() or
 * full screen). One video plays at a time (GSYVideoManager knows which).
 */
public class SampleCoverVideo extends FrameLayout implements GSYMediaPlayerListener {
    private final VideoView videoView;
    private final ImageView coverImage;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private boolean autoFullWithSize;
    private boolean showFullAnimation;
    private boolean releaseWhenLossAudio;

    public SampleCoverVideo(Context context) {
        this(context, null);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Children are stacked in the order they are added. The video is at the bottom, the cover
        // over it, and the controls over both.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // A tap on the cover starts playback; once the cover is GONE, taps reach the video
        // instead.
        coverImage.setOnClickListener(v -> startPlay());
    }

    public void loadCoverImage(String coverUrl, int placeholderRes) {
        // With the application context, the load is tied to the application's lifecycle rather
        // than to a screen. The placeholder is also shown on error.
        Glide.with(getContext().getApplicationContext()).load(coverUrl).placeholder(placeholderRes)
                .error(placeholderRes).into(coverImage);
    }

    public void loadCover(String coverUrl, int placeholderRes) {
        loadCoverImage(coverUrl, placeholderRes);
    }

    /** Remembers the video; nothing loads until it plays. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> header, String title) {
        // Stores only the url and title and always returns true.
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public void startPlay() {
        // Nothing is set up yet, so the call does nothing.
        if (url == null) {
            return;
        }
        GSYVideoManager playing = GSYVideoManager.instance();
        // If another view holds the shared manager, it is released first, so only one video plays
        // at a time.
        if (playing.listener() != null && playing.listener() != this) {
            GSYVideoManager.releaseAllVideos();
        }
        playing.setListener(this);
        // The cover is hidden before starting, so the video surface shows.
        coverImage.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    /** Plays the video in a full-screen window of its own. */
    public View startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (url == null) {
            return null;
        }
        // Uses its own VideoView in a separate dialog, so it starts from the beginning,
        // independent of the inline player.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        VideoView full = new VideoView(context);
        dialog.setContentView(full);
        full.setVideoURI(Uri.parse(url));
        // Playback waits until the video is prepared.
        full.setOnPreparedListener(mp -> full.start());
        // Dismissing the dialog stops its playback; the inline player is left as it was.
        dialog.setOnDismissListener(d -> full.stopPlayback());
        dialog.show();
        // Returns the full-screen VideoView, or null when no url is set.
        return full;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
    }

    /** Stops playing and shows the cover again. */
    public void release() {
        videoView.stopPlayback();
        coverImage.setVisibility(VISIBLE);
        // The registration is cleared only when it is this view's, so another player's
        // registration is left in place.
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(null);
        }
    }

    @Override
    public void onVideoPause() {
        videoView.pause();
    }

    @Override
    public void onVideoResume() {
        videoView.start();
    }

    @Override
    public void onVideoRelease() {
        videoView.stopPlayback();
        coverImage.setVisibility(VISIBLE);
    }
}
