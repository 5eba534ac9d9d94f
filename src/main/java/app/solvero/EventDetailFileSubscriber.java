/*
 * Sorts an event's files from the server into the fragment's image and attachment lists and
 * refreshes their views. Each entry's fileUrl is appended to the service base address to form its
 * path, and its usage code picks the list. After a non-empty reply the image adapter is always
 * notified. The attachment section is shown only when at least one attachment arrived.
 */
package app.solvero;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.model.BaseSolveRoManagementResponse;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventDetailFragment;

import java.util.List;
import java.util.Map;

import com.lzy.imagepicker.bean.ImageItem;

/**
 * 事件详情附件的订阅者
 */
public class EventDetailFileSubscriber extends BaseSubscriber {

    public final SolveRoManagementEventDetailFragment fragment;

    public EventDetailFileSubscriber(SolveRoManagementEventDetailFragment fragment, Activity activity, boolean isShowLoading) {
        super(activity, isShowLoading);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object object) {
        BaseSolveRoManagementResponse response = (BaseSolveRoManagementResponse) object;
        if (!response.isStatus()) {
            AppUtils.showToast(response.getMsg());
        } else {
            List<Map> data = (List<Map>) response.getData();
            // A null or empty list keeps the previous items. Both lists are cleared only when new
            // data replaces them.
            if (data != null && data.size() > 0) {
                fragment.imageItems.clear();
                fragment.attachmentItems.clear();
                for (Map map : data) {
                    ImageItem fileItem = new ImageItem();
                    fileItem.path = Urls.getIpSolveRoManagement() + map.get("fileUrl");
                    if (map.get("usage") != null) {
                        // The value is cast from Double before truncating to int, so usage 3.0
                        // becomes 3. Entries with no usage, or with a code other than 0 or 3, are
                        // skipped.
                        int docType = (int) ((Double) map.get("usage")).doubleValue();
                        if (docType == 0) {//图片
                            fragment.imageItems.add(fileItem);
                        } else if (docType == 3) {//附件
                            fragment.attachmentItems.add(fileItem);
                        }
                    }
                }
                fragment.imageAdapter.notifyDataSetChanged();
                if (fragment.attachmentItems.size() > 0) {
                    fragment.attachmentLayout.setVisibility(View.VISIBLE);
                    fragment.attachmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        AppUtils.showToast(t.toString());
    }
}
