/*
 * Replaces the tag-manage activity's tag list with the server's tags ordered by their sorted
 * value, then refreshes the adapter. Error codes and null data leave the list and screen unchanged
 * and show no message.
 */
package app.bririlia.callback;

import android.app.Activity;

import com.zenrira.bririlia.activity.HomeTagManageActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.LeaderHomeTab;

import java.util.Collections;
import java.util.List;

public class HomeTagSortSubscriber extends BaseSubscriber {

    @Override
    public void handleResponse(Object data) {
        BaseResponse dat = (BaseResponse) data;
        boolean isError = dat.getCode() != 0;
        if (!isError) {
            List<LeaderHomeTab> sorted = (List<LeaderHomeTab>) dat.getData();
            if (sorted != null) {
                HomeTagManageActivity.getTagList(activity).clear();
                // Ascending by getSorted, done in place on the response list; for example sorted
                // values 3, 1, 2 come out as 1, 2, 3.
                Collections.sort(sorted, (o1, o2) -> o1.getSorted() - o2.getSorted());
                HomeTagManageActivity.getTagList(activity).addAll(sorted);
                activity.tagAdapter.notifyDataSetChanged();
            }
        }
    }

    private final HomeTagManageActivity activity;

    public HomeTagSortSubscriber(HomeTagManageActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

}
