/*
 * Handles the contact tree response and selects the node that matches the current role. On
 * success, it stores the level-one list and expands level-one nodes that have grandchildren. For
 * each level-three node whose code and name equal an org info key and value, it expands the
 * parent, marks the node clicked and loads its users. The tree refreshes after each match and once
 * more at the end.
 */
package chat.subscriber;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.fragment.ChatContactF;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ContactOneBean;
import com.zenrira.bririlia.model.ContactThreeBean;
import com.zenrira.bririlia.model.ContactTwoBean;
import com.zenrira.bririlia.model.KeyValueBean;

import java.util.List;

public class ContactTreeSubscriber extends BaseSubscriber {
        public final ChatContactF fragment;

        public ContactTreeSubscriber(ChatContactF fragment, Activity activity, boolean showProgress) {
            super(activity, showProgress);
            this.fragment = fragment;
        }

        @Override
        public void handleResponse(Object t) {
            BaseResponse response = (BaseResponse) t;
            if (response.getCode() != 0) {
                AppUtils.showMessage(response.getMsg());
            } else {
                // Null data returns before anything is stored or refreshed.
                if (response.getData() == null) return;
                fragment.contactOneList = (List<ContactOneBean>) response.getData();
                if (fragment.contactOneList != null && fragment.contactOneList.size() > 0) {
                    for (ContactOneBean oneBean : fragment.contactOneList) {
                        if (oneBean.getData() != null && oneBean.getData().size() > 0) {
                            for (ContactTwoBean twoBean : oneBean.getData()) {
                                if (twoBean.getChildrens() != null && twoBean.getChildrens().size() > 0) {
                                    // Set as soon as any level-two child has children, whether or
                                    // not a match follows.
                                    oneBean.setExpand(true);
                                    for (ContactThreeBean threeBean : twoBean.getChildrens()) {
                                        if (threeBean != null) {
                                            // Without a role, or with empty org info, nothing is
                                            // selected, but expansion still happens.
                                            if (fragment.currentRole != null && fragment.currentRole.getOrgInfo().size() > 0) {
                                                // 选中与当前角色机构信息一致的节点
                                                for (KeyValueBean keyValueBean : fragment.currentRole.getOrgInfo()) {
                                                    String _code = keyValueBean.getKey();
                                                    String _name = keyValueBean.getValue();
                                                    // Both key and value must match, and a null key or
                                                    // value never matches. Example: org info {A01: East}
                                                    // selects a node with code A01 and name East, but
                                                    // not one with code A01 and name West.
                                                    if (_code != null && _name != null && _code.equals(threeBean.getCode()) && _name.equals(threeBean.getName())) {
                                                        twoBean.setExpand(true);
                                                        threeBean.setClick(true);
                                                        // Each match starts its own user load, so several
                                                        // matches cause several loads.
                                                        fragment.loadUsersByGrid(threeBean.getOnlyCode());
                                                        fragment.refreshTree(fragment.contactOneList);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Runs even when nothing matched, so the expansion flags reach the view.
                    fragment.refreshTree(fragment.contactOneList);
                }
            }
        }
    }
