/*
 * Picker callback for the report screen. When a chosen URI's path names an existing file, that
 * file is passed to startRecognize with the activity. The media type argument is not used.
 */
package app.solvero;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;

import app.listener.PopupHolder;

import java.io.File;

/**
 * MediaPickResultListener
 * 职责：媒体选择结果监听器
 * 处理用户通过 PopupHolder（媒体选择器）选择媒体文件后的回调事件
 */
public class MediaPickResultListener extends PopupHolder {

    /** 所属Activity - 接收媒体选择结果 */
    public final SolveRoManagementReportEventActivity activity;

    /**
     * 构造函数：接收Activity和上下文参数
     * 初始化事件监听器并设置所属Activity
     */
    public MediaPickResultListener(final SolveRoManagementReportEventActivity activity, final Activity context, final View view) {
        super(context, view);
        this.activity = activity;
    }

    /**
     * 处理选择的媒体文件：文件存在时附加到Activity
     */
    @Override
    public void openUri(final Uri uri, final int mediaType) {
        // The URI path is read as a filesystem path. A file that does not exist is skipped
        // silently, with no message to the user.
        final File file = new File(uri.getPath());
        if (file.exists()) {
            SolveRoManagementReportEventActivity.startRecognize(activity, file);
        }
    }
}
