/*
 * Replaces the fragment's grid data with the returned items and shows them as level 1. A non-zero
 * code shows the server message instead.
 */
package chat.subscriber;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.bean.ChatContactGridBean;
import com.zenrira.bririlia.m_chat.fragment.ChatMainContactF;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.ArrayList;
import java.util.Collection;

public class GridContactSubscriber extends BaseSubscriber {
    public final ChatMainContactF fragment;

    public GridContactSubscriber(ChatMainContactF fragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object t) {
        BaseResponse response = (BaseResponse) t;
        if (response.getCode() != 0) {
            AppUtils.showMessage(response.getMsg());
        } else {
            // Null data returns before clearing, so the previous grid stays.
            if (response.getData() == null) return;
            // Created on first use. Later responses reuse the same list object, so any holder of
            // that list sees the new items.
            if (fragment.gridData == null) {
                fragment.gridData = new ArrayList<>();
            } else {
                fragment.gridData.clear();
            }
            // An empty result clears the grid and shows an empty level.
            fragment.gridData.addAll((Collection<ChatContactGridBean>) response.getData());
            fragment.showGridLevel(fragment.gridData, 1);
        }
    }
}
