/*
 * Attaches server-side file records to the fragment's follow entries. Each record's fileUrl is
 * prefixed with the server base address to form an ImageItem path. The item is appended to the
 * EventFollow whose postId equals the record's actInstID, ignoring case. A failed status returns
 * without changes, and records with no matching follow are dropped.
 */
package app.solvero;

import com.lzy.imagepicker.bean.ImageItem;
import android.app.Activity;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.model.EventFollow;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;



import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventFollowImagesSubscriber extends BaseSubscriber {
    public final SolveRoManagementEventFollowFragment fragment;

    public EventFollowImagesSubscriber(SolveRoManagementEventFollowFragment fragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object o) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) o;
        if (!response.isStatus()) {
            return;
        }
        List<Map> data = (List) response.getData();
        if (data != null && data.size() > 0) {
            for (Map map : data) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = Urls.getIpSolveRoManagement() + map.get("fileUrl");
                // String.valueOf turns a missing actInstID into the text "null", which passes the
                // emptiness check.
                String actInstID = String.valueOf(map.get("actInstID"));
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(actInstID)) {
                    for (EventFollow eventFollow : this.fragment.followList) {
                        String postId = eventFollow.getPostId();
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(postId)) {
                            actInstID = actInstID.toUpperCase();
                            if (actInstID.equals(postId.toUpperCase())) {
                                ArrayList<ImageItem> imageItemList = eventFollow.getImageItemList();
                                // An entry without images gets a fresh list, which is set back on
                                // the entry below.
                                if (imageItemList == null) {
                                    imageItemList = new ArrayList<>();
                                }
                                imageItemList.add(imageItem);
                                eventFollow.setImageItemList(imageItemList);
                                // Stopping at the first match attaches each image to one follow
                                // only, even if two postIds compare equal.
                                break;
                            }
                        }
                    }
                }
            }
            // The adapter is refreshed once, after all records are placed, and only when the
            // response carried at least one record.
            this.fragment.followAdapter.notifyDataSetChanged();
        }
    }
}
