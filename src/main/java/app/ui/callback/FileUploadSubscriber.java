/*
 * Handles the video upload step of a follow-up submission. The uploadStatus counter goes up on
 * every response. When the server returns at least one file entry, the first entry's fileUrl
 * becomes videoUrl, the counter is set to 1 and submit runs again with the stored pageAction.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.ReportVerifyEventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

/**
 * Video upload of a follow-up: keeps the returned url, marks the video stage done and submits
 * again.
 */
public class FileUploadSubscriber extends BaseSubscriber {
    public final ReportVerifyEventFollowFragment fragment;
    public final String action;
    public final int pageAction;

    public FileUploadSubscriber(ReportVerifyEventFollowFragment fragment, Activity activity, String action, int pageAction) {
        super(activity);
        this.fragment = fragment;
        this.action = action;
        this.pageAction = pageAction;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<List<Map<String, String>>> result = (BaseResponse<List<Map<String, String>>>) o;
        // The increment happens even when no file comes back; in that case no resubmit follows.
        fragment.uploadStatus++;
        if (result.getData() != null && result.getData().size() > 0) {
            // Only the first returned entry is read; further entries are ignored.
            fragment.videoUrl = result.getData().get(0).get("fileUrl");
            fragment.uploadStatus = 1;
            fragment.submit(pageAction);
        }
    }
}
