/*
 * Loads the area and contact tree into the contact screen. It stores the first area list on the
 * activity, marks nodes with children as expanded, and then replaces every item in the tree
 * adapter.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.AreaNameTwoBean;
import com.zenrira.bririlia.model.BaseResponse;

import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

public class ContactTreeSubscriber extends BaseSubscriber {

    public final ContactActivity activity;

    public ContactTreeSubscriber(ContactActivity activity, Activity appActivity, boolean showLoading) {
        super(appActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object o) {
        // The payload is a list of lists, and only its first inner list is used.
        BaseResponse<List<List<AreaNameOneBean>>> response = (BaseResponse<List<List<AreaNameOneBean>>>) o;
        if(response.getCode()!= 0) {
            AppUtils.showToast(response.getMsg());//显示错误提示
        }
        else {
            // With null or empty data the existing tree and areaList stay unchanged.
            if (response.getData() == null || response.getData().isEmpty()) {
                return;
            }
            activity.areaList = response.getData().get(0);

            // Only first- and second-level nodes that have children are expanded, so the tree
            // opens two levels deep. Leaves and deeper levels keep their default state.
            for (AreaNameOneBean one : activity.areaList) {
                if (one.getChildrens() != null && one.getChildrens().size() > 0) {
                    one.setExpand(true);
                    for (AreaNameTwoBean two : one.getChildrens()) {
                        if (two.getChildrens() != null && two.getChildrens().size() > 0) {
                            two.setExpand(true);
                        }
                    }
                }
            }
            // The items are built after the expand flags are set, so the new tree shows those
            // nodes open; replaceAllItem discards the previous items.
            List<TreeItem> list = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(activity.areaList);
            activity.treeAdapter.getItemManager().replaceAllItem(list);
        }
    }
}
