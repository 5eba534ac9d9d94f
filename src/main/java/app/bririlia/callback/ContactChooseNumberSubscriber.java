/*
 * Fills ContactChooseNumberActivity's tree adapter with a two-level area list and opens both
 * levels up front. On success the payload is a list whose first element is the top-level list of
 * AreaNameOneBean. Any top-level entry with children, and any AreaNameTwoBean child with children
 * of its own, is marked expanded before tree items are built from the list. An error code shows
 * the server message instead.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ContactChooseNumberActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaNameBean;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.AreaNameTwoBean;
import com.zenrira.bririlia.model.BaseResponse;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;

import java.util.List;

public class ContactChooseNumberSubscriber extends BaseSubscriber {

    public final ContactChooseNumberActivity activity;

    public ContactChooseNumberSubscriber(ContactChooseNumberActivity activity, Activity activity1, boolean showsDialog) {
        super(activity1, showsDialog);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse baseResponse = (BaseResponse) t;

        boolean isError = baseResponse.getCode() != 0;

        if (isError) {
            AppUtils.showToast(baseResponse.getMsg());
        } else {
            if (baseResponse.getData() != null) {

                List lists = (List) baseResponse.getData();

                if (!lists.isEmpty()) {
                    // Only the first element of the payload is used, and it is stored on the
                    // activity so later activity code works on these same bean objects.
                    activity.areaList = (List) lists.get(0);

                    for (Object item : activity.areaList) {
                        // Each top-level entry must be an AreaNameOneBean and each child an
                        // AreaNameTwoBean, or the cast throws ClassCastException. Expansion stops
                        // at the second level, so grandchildren keep their own flags.
                        AreaNameBean areaNameBean = (AreaNameOneBean) item;
                        if (areaNameBean.getChildrens() != null && areaNameBean.getChildrens().size() > 0) {
                            areaNameBean.setExpand(true);
                            for (Object child : areaNameBean.getChildrens()) {
                                AreaNameBean areaNameBean1 = (AreaNameTwoBean) child;
                                if (areaNameBean1.getChildrens() != null && areaNameBean1.getChildrens().size() > 0) {
                                    areaNameBean1.setExpand(true);
                                }
                            }
                        }
                    }

                    // Items are built only after every expand flag is set. replaceAllItem swaps
                    // the whole adapter content, so a repeated response replaces the tree rather
                    // than adding to it.
                    List<TreeItem> nodes = ItemHelperFactory.createItems(activity.areaList);
                    activity.treeAdapter.getItemManager().replaceAllItem(nodes);
                }

            }
        }
    }

}
