/*
 * Handles the response that loads the children of one grid node. On success, the children are
 * stored on that node and shown at the fragment's current level. On failure, the server message is
 * shown.
 */
package chat.subscriber;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.bean.ChatContactGridBean;
import com.zenrira.bririlia.m_chat.fragment.ChatMainContactF;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;

public class ContactSelectSubscriber extends BaseSubscriber {
        public final ChatMainContactF fragment;
        public final ChatContactGridBean gridBean;

        public ContactSelectSubscriber(ChatMainContactF fragment, Activity activity, boolean showProgress, ChatContactGridBean gridBean) {
            super(activity, showProgress);
            this.fragment = fragment;
            this.gridBean = gridBean;
        }

        @Override
        public void handleResponse(Object t) {
            BaseResponse response = (BaseResponse) t;
            if (response.getCode() != 0) {
                AppUtils.showMessage(response.getMsg());
            } else {
                // Null data leaves both the node and the grid unchanged.
                if (response.getData() == null) return;
                // Overwrites any children the node held before.
                gridBean.childrens = (List<ChatContactGridBean>) response.getData();
                // The level is read when the response arrives, not when the request was made.
                fragment.showGridLevel((List<ChatContactGridBean>) response.getData(), fragment.currentLevel);
            }
        }
    }
