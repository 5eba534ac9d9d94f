/*
 * Fills ContactActivity's three-level contact tree and preselects the node that matches the
 * logged-in role. The payload becomes activity.contactList, and every ContactOneBean →
 * ContactTwoBean → ContactThreeBean path is walked. A third-level node whose code and name equal a
 * key/value pair of loginRole's org info is marked clicked and its two ancestors are expanded.
 * Users for that node's onlyCode are then loaded and the tree is redrawn. A final refreshTree
 * draws the tree whether or not any node matched, and an error code shows the server message
 * instead.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ContactOneBean;
import com.zenrira.bririlia.model.ContactThreeBean;
import com.zenrira.bririlia.model.ContactTwoBean;
import com.zenrira.bririlia.model.KeyValueBean;

import java.util.List;

public class ContactTreeSubscriber2 extends BaseSubscriber {

    public final ContactActivity activity;

    public ContactTreeSubscriber2(ContactActivity activity, Activity activity1, boolean showsDialog) {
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
                // The list is stored before the walk, so the flags set below change the same
                // objects that refreshTree later receives.
                activity.contactList = (List<ContactOneBean>) baseResponse.getData();

                if (activity.contactList != null && activity.contactList.size() > 0) {
                    for (ContactOneBean contactOneBean : activity.contactList) {
                        if (contactOneBean.getData() != null && contactOneBean.getData().size() > 0) {
                            for (ContactTwoBean twoBean : contactOneBean.getData()) {
                                if (twoBean.getChildrens() != null && twoBean.getChildrens().size() > 0) {
                                    for (ContactThreeBean threeBean : twoBean.getChildrens()) {

                                        // Null third-level entries are skipped, and with no
                                        // loginRole nothing is preselected. When loginRole is set,
                                        // its org info list must be non-null, because size() is
                                        // called on it directly.
                                        if (threeBean != null && activity.loginRole != null && activity.loginRole.getOrgInfo().size() > 0) {

                                            for (KeyValueBean map : activity.loginRole.getOrgInfo()) {
                                                String key = map.getKey();
                                                String value = map.getValue();

                                                // Both halves must match. For example, a pair whose
                                                // key equals the node's code but whose value differs
                                                // from the node's name selects nothing. Each
                                                // matching pair runs its own loadUsersByCode and
                                                // refreshTree, so two matches give two loads and two
                                                // redraws.
                                                if (key != null && value != null && key.equals(threeBean.getCode()) && value.equals(threeBean.getName())) {
                                                    contactOneBean.setExpand(true);
                                                    twoBean.setExpand(true);
                                                    threeBean.setClick(true);
                                                    activity.loadUsersByCode(threeBean.getOnlyCode());
                                                    activity.refreshTree(activity.contactList);
                                                }
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                    // Runs once after the whole walk, even when there are no matches, so the list
                    // is always drawn when it is non-empty.
                    activity.refreshTree(activity.contactList);
                }
            }
        }
    }

}
