/*
 * Loads the sponsor form's field list into the activity. A zero-code reply with no items shows the
 * content layout with a no-data hint. Otherwise the layout is hidden and the activity's fields
 * list is refilled from the reply. Fields of type 8 are then moved out into fillBeans, the
 * remaining fields are sorted by the activity, and the adapter and list position are refreshed.
 * Nonzero codes are ignored.
 */
package app.bririlia.callback;

import android.view.View;

import com.zenrira.bririlia.activity.AssistTaskSponsorActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AssistTaskSponsorListSubscriber extends BaseSubscriber {
    public final AssistTaskSponsorActivity activity;

    public AssistTaskSponsorListSubscriber(AssistTaskSponsorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            return;
        }

        List<AssiginTaskSponsorFillBean> fieldList = (List<AssiginTaskSponsorFillBean>) response.getData();
        if (fieldList == null || fieldList.size() == 0) {
            AssistTaskSponsorActivity.getContentLayout(activity).setVisibility(View.VISIBLE);
            activity.hintView.setText("暂无数据");
            return;
        }

        AssistTaskSponsorActivity.getContentLayout(activity).setVisibility(View.GONE);
        // The existing fields list object is reused, not replaced, so if it was never created the
        // reply is dropped after the layout is hidden.
        if (activity.fields == null) {
            return;
        }

        activity.fields.clear();
        activity.fields.addAll(fieldList);

        if (activity.fields == null) {
            return;
        }

        // fillBeans is created on first use and emptied otherwise, so afterwards it holds only the
        // type 8 fields from this reply.
        if (activity.fillBeans == null) {
            activity.fillBeans = new ArrayList<>();
        } else {
            activity.fillBeans.clear();
        }

        // Move type 8 fields into fillBeans
        Iterator<AssiginTaskSponsorFillBean> iterator = activity.fields.iterator();
        // Removal goes through the iterator so the list can shrink while it is walked; for
        // example, types [1, 8, 3] leave fields as [1, 3] and fillBeans as [8].
        while (iterator.hasNext()) {
            AssiginTaskSponsorFillBean bean = iterator.next();
            if (bean.getType() == 8) {
                activity.fillBeans.add(bean);
                iterator.remove();
            }
        }

        // Sorting runs after the type 8 fields are removed, so only the remaining fields are
        // ordered.
        activity.sortFields(activity.fields);

        // 通知适配器数据更新
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }

        // 滚动到第一个位置
        if (activity.fields != null && activity.fields.size() > 0) {
            activity.recyclerView.scrollToPosition(0);
        }
    }
}
