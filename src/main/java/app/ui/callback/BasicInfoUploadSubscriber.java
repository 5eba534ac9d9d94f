/*
 * Collects uploaded file URLs for a task-back submission, with one response expected per image.
 * When the number of responses equals the fragment's image list size, it posts the task-back data.
 * An error resets the count and clears the URLs gathered so far.
 */
package app.ui.callback;

import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasicInfoUploadSubscriber extends BaseSubscriber {

    public final BasicInfoCollectionFragmentNew fragment;

    public BasicInfoUploadSubscriber(BasicInfoCollectionFragmentNew fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse<List<Map<String, String>>> result = (BaseResponse<List<Map<String, String>>>) o;
        // Counted before the data check, so a response without a URL still counts toward
        // completion: with three images, the third response triggers the post even if one of them
        // had no URL.
        fragment.taskBackUploadCount++;
        if (result.getData() != null && result.getData().size() > 0 && fragment.taskBackData != null) {
            // Only the fileUrl of the first map in each response is taken.
            String url = result.getData().get(0).get("fileUrl");
            if (fragment.taskBackData.getUrls() == null) {
                fragment.taskBackData.setUrls(new ArrayList<>());
            }
            fragment.taskBackData.getUrls().add(url);
        }
        if (fragment.taskBackUploadCount == fragment.imageList.size()) {
            fragment.postTaskBackData();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // After an error the count starts again from zero, so imageList.size() further responses
        // are needed before the post fires.
        fragment.taskBackUploadCount = 0;
        if (fragment.taskBackData != null && fragment.taskBackData.getUrls() != null) {
            fragment.taskBackData.getUrls().clear();
        }
    }
}
