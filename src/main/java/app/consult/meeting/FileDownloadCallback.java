/*
 * Tracks a file download for the chat screen. Progress updates drive a progress dialog, an error
 * dismisses it, and success with an existing file dismisses it and opens the file. Every UI call
 * is posted through runOnUiThread, so the dialog is touched only on the main thread, whichever
 * thread delivers the callback.
 */
package app.consult.meeting;

import android.text.TextUtils;

import app.util.AppUtils;

import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.ui.im.ChatActivity;

import java.io.File;

public class FileDownloadCallback extends NgnCallbackFunc {
    public final ChatActivity activity;
    public FileDownloadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(NgnResult ngnResult) {
        super.onError(ngnResult);
        this.activity.runOnUiThread(() -> this.activity.dismissProgressDialog());
    }

    @Override
    public void onProcess(String process) {
        super.onProcess(process);
        // Empty or null progress text is skipped; any other text must parse as an integer, so "42"
        // shows 42.
        if (TextUtils.isEmpty(process)) return;
        this.activity.runOnUiThread(() -> this.activity.showProgressDialog(Integer.parseInt(process)));
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        File filePath = (File) ret;
        if (filePath != null && filePath.exists()) {

            this.activity.runOnUiThread(() -> {
                this.activity.dismissProgressDialog();
                AppUtils.showToast("正在打开文件");
                AppUtils.openFile(this.activity, filePath);
            });

        }
    }
}
