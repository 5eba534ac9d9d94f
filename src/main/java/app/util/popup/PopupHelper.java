package app.util.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import app.listener.PopupHolder;
import app.util.AppUtils;
import timber.log.Timber;

/**
 * Press-to-talk recorder shared by the screens that import PopupHelper: show() starts recording
 * (and shows a "recording" popup over the holder's anchor), hide() stops it and hands the audio
 * file to the holder (openUri); recording stops by itself after the limit in seconds.
 */
public final class PopupHelper {
    private static PopupHelper instance;

    /** Recording limit in seconds, as the last screen set it. */
    public int maxDuration;
    /** Who gets the recorded file: the last screen that set it. */
    public PopupHolder callback;
    /** The folder recordings go to (the screens' own cache folder); the audio folder when unset. */
    private String outputDir;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private PopupWindow popup;
    private boolean cancelOnRelease;

    private PopupHelper() {
    }

    public static synchronized PopupHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PopupHelper();
        }
        return instance;
    }

    public static PopupHelper with(Context context) {
        return getInstance(context);
    }

    private int limitSeconds() {
        return maxDuration > 0 ? maxDuration : 60;
    }

    /** Where recordings go (the app's record folder unless set). */
    public void setOutputDir(String dir) {
        this.outputDir = dir;
    }

    public void setSavePath(String dir) {
        setOutputDir(dir);
    }

    public void start() {
        show();
    }

    public void show() {
        if (recorder != null) {
            return;
        }
        file = new File(outputDir != null ? outputDir : AppUtils.getAudioDir(), AppUtils.generateFileName("amr"));
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "recording failed");
            recorder.release();
            recorder = null;
            AppUtils.showToast("录音失败");
            return;
        }
        showPopup();
        handler.postDelayed(this::hide, limitSeconds() * 1000L);
    }

    private void showPopup() {
        PopupHolder holder = callback;
        Activity activity = holder == null || holder.activityRef == null ? null : holder.activityRef.get();
        if (activity == null || holder.anchorView == null || activity.isFinishing()) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText("正在录音，松开结束");
        int pad = AppUtils.dp2px(activity, 16);
        text.setPadding(pad, pad, pad, pad);
        text.setBackgroundColor(0xCC333333);
        text.setTextColor(Color.WHITE);
        popup = new PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.popup = popup;
        holder.titleText = text;
        popup.showAtLocation(holder.anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Where the finger is while recording: 3 moved out of the button (release cancels),
     * 4 back on it, 5 lifted.
     */
    public void setTouchState(int state) {
        if (state == 3) {
            cancelOnRelease = true;
        } else if (state == 4) {
            cancelOnRelease = false;
        }
        if (popup != null && state != 5) {
            ((TextView) popup.getContentView()).setText(cancelOnRelease ? "松开手指，取消发送" : "正在录音，松开结束");
        }
    }

    /** The finger is up: the recording is kept, or thrown away if the finger left the button. */
    public void finishTouch() {
        boolean cancel = cancelOnRelease;
        cancelOnRelease = false;
        if (stop(!cancel) && cancel) {
            file.delete();
        }
    }

    /** Stops recording; the file goes to the holder when anything was recorded. */
    public void hide() {
        stop(true);
    }

    /** Stops the recording (if one runs) and returns whether one ran. */
    private boolean stop(boolean deliver) {
        handler.removeCallbacksAndMessages(null);
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        if (recorder == null) {
            return false;
        }
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            recorded = false;
        }
        recorder.release();
        recorder = null;
        PopupHolder holder = callback;
        if (holder != null) {
            holder.hide();
            if (deliver && recorded && file != null) {
                holder.openUri(Uri.fromFile(file), 0);
            }
        }
        return true;
    }
}
