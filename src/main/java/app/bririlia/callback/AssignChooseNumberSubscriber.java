/*
 * Handles the organization-tree response for the number-assignment screen and turns it into the
 * list of areas the activity binds. Only the first tree node is read. Its level picks how areas
 * are gathered, through the activity's rootAreaOf and childAreasOf helpers, and the result goes to
 * bindAreaTree. A nonzero response code only shows the server message.
 */
package app.bririlia.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.AssignChooseNumberActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.OrgTreeBean;

import java.util.ArrayList;
import java.util.List;

public class AssignChooseNumberSubscriber extends BaseSubscriber {
    public final AssignChooseNumberActivity activity;

    public AssignChooseNumberSubscriber(AssignChooseNumberActivity activity, Activity context, boolean showDialog){
        super(context, showDialog);
        this.activity = activity;
    }


    @Override
    public void handleResponse(Object o) {
        BaseResponse response = (BaseResponse) o;
        boolean isError = response.getCode() != 0;
        if (isError) {
            AppUtils.showToast(response.getMsg());
        } else {
            // Unchecked cast: the elements are used as OrgTreeBean without a check, so the data
            // must already hold them. A null or empty list returns without binding anything, which
            // leaves the tree as it was.
            List<OrgTreeBean> data = (List) response.getData();
            if (data != null && !data.isEmpty()) {
                OrgTreeBean city = data.get(0);
                if (city != null) {
                    List<AreaNameOneBean> targetOrgs = new ArrayList<>();

                    // Level 1 drills into one child picked by a fixed pid, level 2 takes the
                    // node's children, and every other level treats the node itself as the root.
                    switch (city.getLevel()) {
                        case 1:
                            // only the children of the first child with this pid are collected
                            for (OrgTreeBean child : city.getChildrens()) {
                                if ("001003001010007005".equals(child.getPid())) {
                                    for (OrgTreeBean orgTreeBean : child.getChildrens()) {
                                        List<AreaNameOneBean> orgTreeBeans = AssignChooseNumberActivity.rootAreaOf(activity, orgTreeBean);
                                        targetOrgs.addAll(orgTreeBeans);
                                    }
                                    // Stops the outer loop after the first child whose pid
                                    // matches; later children with the same pid are ignored.
                                    break;
                                }
                            }
                            // If no child matches, targetOrgs stays empty and an empty tree is
                            // bound.
                            break;
                        case 2:
                            List<AreaNameOneBean> orgTreeBeans = AssignChooseNumberActivity.childAreasOf(activity, city);
                            targetOrgs.addAll(orgTreeBeans);
                            break;
                        default:
                            List<AreaNameOneBean> orgTreeBeans2 = AssignChooseNumberActivity.rootAreaOf(activity, city);
                            targetOrgs.addAll(orgTreeBeans2);

                    }

                    AssignChooseNumberActivity.bindAreaTree(activity, targetOrgs);
                } else {
                    // A null first node binds an empty list and clears the tree, unlike an empty
                    // data list, which binds nothing.
                    AssignChooseNumberActivity.bindAreaTree(activity, new ArrayList<>());
                }
            }
        }
    }
}
