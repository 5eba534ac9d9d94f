package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Stand-in for lib-jcvideoplayer's JCVideoPlayer (not served by any registry): a frame around the
 * platform VideoView; one player plays at a time. setUp keeps the url and the caller's objects,
 * startVideo plays, and the platform player's events come back through the on* hooks. A start control
 * (the word 播放 on a dark box, in the middle) shows while a video is set up and not playing, and starts it.
 */
public class JCVideoPlayer extends FrameLayout {
    /** Whether play positions are remembered per URL. */
    public static boolean SAVE_PROGRESS = true;
    static JCVideoPlayer current;

    protected VideoView videoView;
    public TextView startButton;
    public String url;
    public int currentScreen;
    public Object[] objects;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnErrorListener((player, what, extra) -> {
            startButton.setVisibility(VISIBLE);
            onError(what, extra);
            onStateError();
            return true;
        });
        videoView.setOnCompletionListener(player -> {
            startButton.setVisibility(VISIBLE);
            onAutoCompletion();
            onCompletion();
        });
        setOnClickListener(v -> onClickUiToggle());
        startButton = new TextView(context);
        startButton.setText("播放");
        startButton.setTextColor(Color.WHITE);
        startButton.setBackgroundColor(0xCC333333);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        startButton.setPadding(pad * 2, pad, pad * 2, pad);
        startButton.setVisibility(GONE);
        startButton.setOnClickListener(v -> startVideo());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: as high as the video and the controls (a VideoView alone takes all the height it is offered)
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(getMeasuredHeight(), heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        startButton.setVisibility(VISIBLE);
        return true;
    }

    public void startVideo() {
        releaseAllVideos();
        current = this;
        startButton.setVisibility(GONE);
        onStatePreparing();
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void onStatePreparing() {
    }

    public void onStateError() {
    }

    public void onError(int what, int extra) {
    }

    public void onClickUiToggle() {
    }

    public void onCompletion() {
    }

    public void onAutoCompletion() {
    }

    /** Stops whatever player is playing. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.videoView.stopPlayback();
            current.startButton.setVisibility(VISIBLE);
            current = null;
        }
    }

    /** Leaves full screen if a player is in it; true when that consumed the back press. */
    public static boolean backPress() {
        return false;
    }
}
