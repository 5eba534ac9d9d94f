/*
 * Handles the organization tree response for ChatMainContactBackF. A non-zero code shows the
 * server message. A zero code with data stores the list on the fragment and walks every
 * third-level node under it. When the list is not empty, it is passed to showOrganizations.
 */
package chat.subscriber;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.bean.ChatContactOneBean;
import com.zenrira.bririlia.m_chat.bean.ChatContactThreeBean;
import com.zenrira.bririlia.m_chat.bean.ChatContactTwoBean;
import com.zenrira.bririlia.m_chat.fragment.ChatMainContactBackF;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class BackContactTreeSubscriber extends BaseSubscriber {
    public final ChatMainContactBackF fragment;

    public BackContactTreeSubscriber(ChatMainContactBackF fragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse response = (BaseResponse) t;
        // Error path: only the message is shown, and the fragment's state is left as it was.
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
        } else {
            // Null data keeps the previous organizations and shows nothing.
            if (response.getData() == null) return;
            // Unchecked cast; an element of another type fails only when the loop reads it.
            fragment.organizations = (List<ChatContactOneBean>) response.getData();
            // An empty list is stored but not displayed, so the view keeps its earlier content.
            if (fragment.organizations != null && fragment.organizations.size() > 0) {
                for (ChatContactOneBean oneBean : fragment.organizations) {
                    if (oneBean.getChildrens() != null && oneBean.getChildrens().size() > 0) {
                        for (ChatContactTwoBean twoBean : oneBean.getChildrens()) {
                            if (twoBean.getChildrens() != null && twoBean.getChildrens().size() > 0) {
                                for (ChatContactThreeBean threeBean : twoBean.getChildrens()) {
                                    if (threeBean != null) {
                                        if (fragment.currentRole != null) {
                                            fragment.currentRole.getOrgInfo().size();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                fragment.showOrganizations(fragment.organizations);
            }
        }
    }
}
