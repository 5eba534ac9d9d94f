/*
 * Handles one file-upload reply for an event, and the stage string chooses what the reply means.
 * Stage "0" counts each reply in uploadIndex and appends any returned fileUrl to the
 * comma-separated picPath. Once that count equals selectedImages.size(), the event is submitted.
 * Stage "2" stores a returned fileUrl as videoPath, sets uploadType to 1 and submits. Any other
 * stage does nothing.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.StringUtils;

import com.zenrira.bririlia.activity.EventDetailActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class EventFileUploadSubscriber extends BaseSubscriber {
    public final EventDetailActivity eventActivity;
    public final String stage;

    public EventFileUploadSubscriber(EventDetailActivity eventActivity, Activity context, String stage) {
        super(context);
        this.eventActivity = eventActivity;
        this.stage = stage;
    }

    @Override
    public void handleResponse(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;

        // The count goes up even when the reply has no data, so an empty reply still counts and
        // submission still happens after the last one.
        if (stage.equals(String.valueOf(0))) {
            eventActivity.uploadIndex++;
        }
        switch (stage) {
            case "0":
                if (baseResponse.getData() != null && ((List<Map<String, Object>>) baseResponse.getData()).size() > 0) {
                    if (StringUtils.isEmpty(eventActivity.picPath)) {
                        eventActivity.picPath = (String) ((List<Map<String, Object>>) baseResponse.getData()).get(0).get("fileUrl");
                    } else {
                        // For example, picPath "a" and fileUrl "b" give "a,b"; the first url is
                        // stored without a leading comma.
                        eventActivity.picPath = eventActivity.picPath + "," + (String) ((List<Map<String, Object>>) baseResponse.getData()).get(0).get("fileUrl");
                    }
                }
                if (eventActivity.uploadIndex == eventActivity.selectedImages.size()) {
                    eventActivity.submitEvent();
                }
                break;
            case "2":
                if (baseResponse.getData() != null && ((List<Map<String, Object>>) baseResponse.getData()).size() > 0) {
                    eventActivity.videoPath = (String) ((List<Map<String, Object>>) baseResponse.getData()).get(0).get("fileUrl");
                    eventActivity.uploadType = 1;
                    eventActivity.submitEvent();
                }
                break;
        }
    }
}
