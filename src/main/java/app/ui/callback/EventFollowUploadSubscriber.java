/*
 * Handles one file-upload response for the event-follow fragment. Action "0" appends an image URL
 * and submits once every selected image has answered. Action "2" stores the video URL and submits
 * at once. The requestCode given at construction is passed through to submitAction, and any other
 * action changes nothing.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowFragment;
import com.zenrira.bririlia.model.BaseResponse;

import app.util.StringUtils;

import java.util.List;
import java.util.Map;

public class EventFollowUploadSubscriber extends BaseSubscriber {

    public final EventFollowFragment fragment;
    public final String action;
    public final int requestCode;

    public EventFollowUploadSubscriber(EventFollowFragment fragment, Activity activity, String action, int requestCode) {
        super(activity);
        this.fragment = fragment;
        this.action = action;
        this.requestCode = requestCode;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<List<Map<String, String>>> result = (BaseResponse<List<Map<String, String>>>) o;
        // The counter is advanced before the data check, so a response without a URL still counts
        // toward completion.
        if (action.equals("0")) {
            EventFollowFragment.incrementUploadCount(fragment);
        }
        if (action.equals("2")) {
            // Incremented here but overwritten with 1 below when a URL arrives, so the increment
            // only remains when the response has no data.
            fragment.videoUploadStep++;
        }
        switch (action) {
            case "0":
                if (result.getData() != null && result.getData().size() > 0) {
                    // The first URL is stored alone and later ones are joined with commas; two
                    // uploads returning a and b give "a,b".
                    if (StringUtils.isEmpty(fragment.imageUrls)) {
                        fragment.imageUrls = result.getData().get(0).get("fileUrl");
                    } else {
                        fragment.imageUrls += ("," + result.getData().get(0).get("fileUrl"));
                    }
                }
                // Compared with the selected image count, so submission happens when the last
                // expected response arrives, whether or not every response carried a URL.
                if (fragment.uploadCount == fragment.selectedImages.size()) {
                    fragment.submitAction(requestCode);
                }
                break;
            case "2":
                if (result.getData() != null && result.getData().size() > 0) {
                    fragment.videoUrls = result.getData().get(0).get("fileUrl");
                    fragment.videoUploadStep = 1;
                    fragment.submitAction(requestCode);
                }
                break;
        }
    }
}
