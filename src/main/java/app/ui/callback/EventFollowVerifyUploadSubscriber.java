/*
 * Handles the result of one file upload for the follow-up verify screen, chosen by type: "0" for a
 * scene image and "2" for a video. Image uploads share a counter and a URL string on the fragment.
 * The response that brings the counter up to the image count calls submitByType(index). A video
 * response with a URL submits at once. Any other type only runs the two checks before the switch,
 * which change nothing for it.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.EventFollowVerifyFragment;
import com.zenrira.bririlia.model.BaseResponse;


import java.util.List;
import java.util.Map;

public class EventFollowVerifyUploadSubscriber extends BaseSubscriber {

    public final EventFollowVerifyFragment fragment;
    public final String type;
    public final int index;

    public EventFollowVerifyUploadSubscriber(EventFollowVerifyFragment fragment, Activity activity, String type, int index) {
        super(activity);
        this.fragment = fragment;
        this.type = type;
        this.index = index;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResponse(Object response) {

        BaseResponse res = (BaseResponse) response;

        // Counters rise on every response, whatever its code or data. A failed image therefore
        // still counts toward the total and does not hold back the submit.
        if (type.equals("0")) {
            fragment.uploadCount++;
        }
        if (type.equals("2")) {
            fragment.uploadState++;
        }
        switch (type) {
            case "0":
                // 上传现场附件
                if (res.getData() != null) {
                    List<Map<String, String>> result = (List<Map<String, String>>) res.getData();
                    if (result.size() > 0) {
                        // URLs are joined with commas in arrival order. The first one fills the
                        // empty string and later ones append, so a then b gives "a,b".
                        if (org.apache.commons.lang3.StringUtils.isEmpty(fragment.imageUrls))
                            fragment.imageUrls = result.get(0).get("fileUrl");
                        else
                            fragment.imageUrls += "," + result.get(0).get("fileUrl");

                    }
                }

                // With three images queued, the third response makes uploadCount 3, which equals
                // imageList.size(), so submit runs at that point.
                if (fragment.uploadCount == fragment.imageList.size()) {
                    fragment.submitByType(index);
                }

                break;
            case "2":
                // 上传视频
                if (res.getData() != null) {
                    List<Map<String, String>> result = (List<Map<String, String>>) res.getData();
                    if (result.size() > 0) {
                        fragment.videoUrls = result.get(0).get("fileUrl");
                        // uploadState is set to 1 whatever the increment above made it.
                        fragment.uploadState = 1;
                        fragment.submitByType(index);
                    }
                }
                break;
        }
    }

}
