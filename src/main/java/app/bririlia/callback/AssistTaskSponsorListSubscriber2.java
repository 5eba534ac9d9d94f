/*
 * Shows the result of a sponsor task list request in AssistTaskSponsorFromA by writing directly
 * into the activity's views and adapters. Only code 0 is handled, and any other code is ignored
 * without a message. A null or empty data list shows the empty layout with a no-data text.
 * Otherwise the raw list is turned into tree items, which replace the tree adapter's items, and
 * the list scrolls back to the top.
 */
package app.bririlia.callback;

import android.view.View;

import com.zenrira.bririlia.activity.AssistTaskSponsorFromA;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

public class AssistTaskSponsorListSubscriber2 extends BaseSubscriber {
    public final AssistTaskSponsorFromA activity;

    public AssistTaskSponsorListSubscriber2(AssistTaskSponsorFromA activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse<?> response = (BaseResponse<?>) object;
        boolean success = response.getCode() == 0;
        if (success) {
            //获取数据判空
            List objectControlList = (List) response.getData();
            if (objectControlList == null || objectControlList.size() == 0) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.emptyText.setText("暂无数据");
            } else {
                activity.emptyLayout.setVisibility(View.GONE);

                List treeNodes = (List) response.getData();
                // The outer adapter is told to refresh before the tree items are replaced, but it
                // is given no new data here.
                activity.bigAdapter.notifyDataSetChanged();
                List<TreeItem> areaTreeNodes = ItemHelperFactory.createItems(treeNodes);
                activity.treeAdapter.getItemManager().replaceAllItem(areaTreeNodes);

                if (treeNodes != null && treeNodes.size() > 0) {
                    activity.recyclerView.scrollToPosition(0);
                }
            }
        }
    }

}
