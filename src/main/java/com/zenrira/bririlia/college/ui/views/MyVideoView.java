/*
 * Extends the JC standard video player to play a courseware video, report playback events to an
 * IVideoPlayListener, and reuse the player's clarity button as a download button. When playback
 * starts preparing, the courseware is read from the view's tag, and it decides whether the button
 * shows. A click then either reports a file that is already saved or starts a download into the
 * app's external files directory, forwarding download events to an IVideoDownloadListener. Both
 * listeners are optional, and each callback checks them for null before calling.
 */
package com.zenrira.bririlia.college.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.buz.model.DownloadModel;
import com.talmerex.buz.okgo.model.Progress;
import com.talmerex.buz.okserver.download.DownloadListener;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.college.bean.CoursewarePlayEvent;
import com.zenrira.bririlia.college.interfaces.IVideoDownloadListener;
import com.zenrira.bririlia.college.interfaces.IVideoPlayListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;

public class MyVideoView extends JCVideoPlayerStandard {
    public IVideoPlayListener listener;
    /**
     * Assigned only in onStatePreparing from the view's tag. The download click handler reads its
     * file name and URL, so it must be set before the button is clicked.
     */
    public CoursewareBean courseware;
    public IVideoDownloadListener downloadListener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Hides the battery level indicator and the battery/time layout that the base player
        // layout provides.
        battery_level.setVisibility(View.GONE);
        batteryTimeLayout.setVisibility(View.GONE);
        // Resolved once per init and captured by the click handler, so the existence check and the
        // download target always use the same directory.
        String absolutePath = context.getExternalFilesDir(null).getAbsolutePath();
        clarity.setOnClickListener(v -> {
            // A file already present under the courseware file's name counts as downloaded: the
            // listener is told of success at once and no download starts.
            File file = new File(absolutePath + File.separator + courseware.getFile().getName());
            if (file.exists()) {
                if (downloadListener != null) downloadListener.onDownloadSuccess();
            } else {
                // Otherwise a download is queued through DownloadModel, targeting the external
                // files directory with the courseware file's name and URL. The DownloadListener is
                // keyed by that same URL.
                DownloadModel.getInstance().downLoad(new DownloadModel.IDownloadItem() {
                    @Override
                    public String getDownloadPath() {
                        return absolutePath;
                    }

                    @Override
                    public String getFileName() {
                        return courseware.getFile().getName();
                    }

                    @Override
                    public String getFileUrl() {
                        return courseware.getFile().getUrl();
                    }

                    @Override
                    public Long extraParam() {
                        return null;
                    }
                }, new DownloadListener(courseware.getFile().getUrl()) {
                    @Override
                    public void onStart(Progress progress) {
                        if (downloadListener != null) downloadListener.onDownloadStart();
                    }

                    // Progress and removal events are not forwarded, so the download listener only
                    // learns of start, failure and finish.
                    @Override
                    public void onProgress(Progress progress) {

                    }

                    @Override
                    public void onError(Progress progress) {
                        if (downloadListener != null) downloadListener.onDownloadFailed();
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        if (downloadListener != null) downloadListener.onDownloadSuccess();
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                });
            }


        });
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // The tag must be a CoursewarePlayEvent, and its bean replaces the current courseware. The
        // download button is shown only when that courseware allows downloads. With no tag, the
        // previous courseware and button visibility stay as they were.
        if (getTag() != null) {
            this.courseware = ((CoursewarePlayEvent)this.getTag()).getCoursewareBean();
            this.clarity.setVisibility(this.courseware.getAllowDownload() ? VISIBLE : GONE);
        }
        // The start notification is sent at the preparing stage, after the courseware has been
        // picked up.
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (listener != null) {
            listener.onVideoError();
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        // Keeps the button hidden until a courseware has been taken from a tag, so a click cannot
        // run before courseware is set. The label is then set to the download text so the button
        // reads as a download action.
        if (this.courseware == null) {
            this.clarity.setVisibility(GONE);
        }
        this.clarity.setText(R.string.common_download);
    }

    /**
     * Adds nothing to the base behaviour; only automatic completion below notifies the listener.
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (listener != null) {
            listener.onVideComplete();
        }
    }

    @Override
    public void onStateError() {
        // The error state reports to the listener as well, in addition to onError(what, extra).
        super.onStateError();
        if (listener != null) listener.onVideoError();
    }

    public void setListener(IVideoPlayListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(IVideoDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
