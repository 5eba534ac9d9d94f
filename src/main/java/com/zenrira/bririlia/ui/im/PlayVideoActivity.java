/*
 * Plays one video whose URL comes from the "url" string in the intent's "bundle" extra. initEvents
 * configures the cover, caching, fullscreen behaviour and audio-focus handling, then starts
 * playback; onDestroy releases the player.
 */
package com.zenrira.bririlia.ui.im;

import android.os.Bundle;
import android.view.View;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.view.SampleCoverVideo;

/**
 * @ClassName: PlayVideoActivity
 * @Description: 播放视频
 */
public class PlayVideoActivity extends BaseActivity {
    public SampleCoverVideo videoPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void initEvents() {
        // Without the bundle the player is left unconfigured and never started.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String url = bundle.getString("url");
            // The same URL is used for the cover image and the video, with ic_unavaiable shown
            // when the cover cannot load.
            videoPlayer.loadCoverImage(url, R.drawable.ic_unavaiable);
            //使用缓存
            videoPlayer.setUpLazy(url, true, null, null, "");
            //增加title
            videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            //隐藏返回按键
            videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
            //设置全屏按键功能
            videoPlayer.getFullscreenButton().setOnClickListener(v -> videoPlayer.startWindowFullscreen(PlayVideoActivity.this, false, true));
            //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏
            videoPlayer.setAutoFullWithSize(true);
            //音频焦点冲突时是否释放
            videoPlayer.setReleaseWhenLossAudio(true);
            //全屏动画
            videoPlayer.setShowFullAnimation(true);
            // Playback starts only after all options above are set, so they apply to this run.
            videoPlayer.startPlay();
        }
    }

    @Override
    public void initViews() {
        videoPlayer = (SampleCoverVideo) findView(R.id.videoPlayer);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; then the player is released and the field cleared, so it
        // must not be touched after this point.
        videoPlayer.release();
        videoPlayer = null;
    }

    @Override
    public void onClick(View v) {
    }
}
