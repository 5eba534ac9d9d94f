/*
 * Builds the contact organisation tree for the number chooser. A zero-code reply replaces the
 * activity's three-level contact list. Each third-level node whose code and name both match an
 * entry in the login role's organisation info gets three changes: its first- and second-level
 * parents are expanded, the node is marked clicked, and that node's users are loaded. The tree
 * adapter is then rebuilt from the whole list, so the expanded state shows in the view. A nonzero
 * code only shows the server message.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ContactChooseNumberActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ContactOneBean;
import com.zenrira.bririlia.model.ContactThreeBean;
import com.zenrira.bririlia.model.ContactTwoBean;
import com.zenrira.bririlia.model.KeyValueBean;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

import java.util.List;

public class ContactTreeExpandSubscriber extends BaseSubscriber {
    public final ContactChooseNumberActivity activity;
    public ContactTreeExpandSubscriber(ContactChooseNumberActivity activity,Activity mActivity, boolean showDialog) {
        super(mActivity, showDialog);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object object) {
        BaseResponse response = (BaseResponse) object;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
        } else {
            // Null data keeps the previous contactList and tree. An empty list is stored, but the
            // tree is not rebuilt.
            if (response.getData() == null) return;
            activity.contactList = (List<ContactOneBean>) response.getData();
            if (activity.contactList!=null && activity.contactList.size()>0){
                for (ContactOneBean onetTemp: activity.contactList) {
                    if (onetTemp.getData() != null && onetTemp.getData().size() > 0) {
                        for (ContactTwoBean two : onetTemp.getData()) {

                            if (two.getChildrens() != null && two.getChildrens().size() > 0) {
                                for (ContactThreeBean three : two.getChildrens()) {
                                    // With no login role or an empty organisation list, nothing is
                                    // expanded or selected here.
                                    if (three != null
                                            && activity.loginRole != null
                                            && activity.loginRole.getOrgInfo().size()>0
                                    ) {

                                        // Expand and select the node matching the login role's organisation
                                        for (KeyValueBean key : activity.loginRole.getOrgInfo()) {
                                            String resKey = key.getKey();
                                            String resValue = key.getValue();
                                            // A match needs the key to equal the node's code and
                                            // the value to equal its name. If several nodes match,
                                            // each one expands its parents and starts its own user
                                            // load.
                                            if (resKey != null && resValue != null && resKey.equals(three.getCode()) && resValue.equals(three.getName())) {
                                                onetTemp.setExpand(true);
                                                two.setExpand(true);
                                                three.setClick(true);
                                                activity.loadUsersByCode(three.getOnlyCode());
                                                // The tree items are regenerated right after each
                                                // match, so the adapter picks up the new expand and
                                                // click flags.
                                                List<TreeItem> listTemp = ItemHelperFactory.createItems(activity.contactList);
                                                activity.treeAdapter.getItemManager().replaceAllItem(listTemp);

                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                // This rebuild runs whenever the list is non-empty, whether or not any node
                // matched, so the tree shows the newly received list.
                List<TreeItem> listTemp = ItemHelperFactory.createItems(activity.contactList);
                activity.treeAdapter.getItemManager().replaceAllItem(listTemp);
            }

        }
    }
}
