/*
 * Captures microphone audio while the button is held down. startRecording fixes mPath and mStart
 * and opens mRecorder; finishRecording reads all three, then releases the recorder and either
 * hands the file on or deletes it. A cancelled gesture or a failed recorder never reaches the
 * listener.
 */
package com.zenrira.bririlia.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

/**
 * Hold-to-talk button: pressing starts recording into the app's cache, releasing stops it and
 * hands the file and its length in seconds to the listener. Recordings under one second are dropped.
 */
public class RecordButton extends AppCompatButton {

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int seconds);
    }

    private OnFinishedRecordListener mListener;
    private MediaRecorder mRecorder;
    private String mPath;
    /**
     * Wall-clock start in ms. Elapsed time is truncated to whole seconds, so 1999 ms gives 1
     * (sent) and 999 ms gives 0 (deleted).
     */
    private long mStart;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN keeps the gesture's later UP or CANCEL coming to this
        // view. Moves go to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                finishRecording(true);
                return true;
            // A cancelled gesture (for example, taken over by a parent) stops the recording
            // without sending it, so its file is deleted.
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecording() {
        // The path is set before the try so that finishRecording still has a file to delete if
        // setup fails.
        mPath = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        mStart = System.currentTimeMillis();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // A null recorder is what finishRecording reads as "nothing to send".
            if (mRecorder != null) {
                mRecorder.release();
            }
            mRecorder = null;
        }
    }

    private void finishRecording(boolean send) {
        if (mRecorder != null) {
            try {
                // stop can throw, for example when no audio was captured yet. The recording is
                // then dropped.
                mRecorder.stop();
            } catch (Exception ignored) {
                send = false;
            }
            mRecorder.release();
            mRecorder = null;
        } else {
            send = false;
        }
        int seconds = (int) ((System.currentTimeMillis() - mStart) / 1000);
        if (send && seconds >= 1 && mListener != null) {
            mListener.onFinishedRecord(mPath, seconds);
        } else if (mPath != null) {
            new File(mPath).delete();
        }
    }
}
