/*
 * Handles the area tree response for ChatContactOldF. The data is a list whose first element is
 * the list of level-one areas. That list is stored on the fragment, and every level-one and
 * level-two area with children is expanded. The adapter's items are then replaced with tree items
 * built from the list.
 */
package chat.subscriber;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.fragment.ChatContactOldF;
import com.zenrira.bririlia.model.AreaNameBean;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.AreaNameTwoBean;
import com.zenrira.bririlia.model.BaseResponse;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

import java.util.Iterator;
import java.util.List;

public class OldAreaSubscriber extends BaseSubscriber {
        public final ChatContactOldF fragment;

        public OldAreaSubscriber(ChatContactOldF fragment, Activity activity, boolean showProgress) {
            super(activity, showProgress);
            this.fragment = fragment;
        }

        @Override
        public void handleResponse(Object t) {
            BaseResponse response = (BaseResponse) t;
            if (response.getCode() != 0) {
                AppUtils.showMessage(response.getMsg());
            } else {
                // Null data returns with the tree unchanged.
                if (response.getData() == null) return;
                // An empty outer list also returns with the tree unchanged.
                if (((List) response.getData()).isEmpty()) return;
                // Only the first element is used; any further elements are ignored.
                fragment.areaList = (List) ((List) response.getData()).get(0);
                Iterator oneIterator = fragment.areaList.iterator();
                while (oneIterator.hasNext()) {
                    // Each element must be an AreaNameOneBean, or the cast throws.
                    AreaNameBean oneBean = (AreaNameOneBean) oneIterator.next();
                    if (oneBean.getChildrens() != null && oneBean.getChildrens().size() > 0) {
                        oneBean.setExpand(true);
                        Iterator twoIterator = oneBean.getChildrens().iterator();
                        while (twoIterator.hasNext()) {
                            // Level-two children must be AreaNameTwoBean. Level-three nodes are
                            // never expanded.
                            AreaNameBean twoBean = (AreaNameTwoBean) twoIterator.next();
                            if (twoBean.getChildrens() != null && twoBean.getChildrens().size() > 0) {
                                twoBean.setExpand(true);
                            }
                        }

                    }
                }
                // Example: [[A(B(C), D)]] stores [A], expands A and B, and leaves D collapsed
                // before the items are built.
                List<TreeItem> treeList = ItemHelperFactory.createItems(fragment.areaList);
                fragment.treeAdapter.getItemManager().replaceAllItem(treeList);
            }
        }
    }
