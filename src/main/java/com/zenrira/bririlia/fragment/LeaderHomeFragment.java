/*
 * Builds the leader's home tab from two requests started in initData. loadTabs keeps the enabled
 * tags, sorts them by their sorted value and redraws them as plain text views. loadUnreadCount
 * writes the unread count into its label. The fragment registers with EventBus in initParams and
 * unregisters in onDestroy; in between, a LEADER_HOME_TABS_REFRESH message reloads the tags, so
 * the list follows changes saved in the tag editor opened from the manage button.
 */
package com.zenrira.bririlia.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.HomeTagManageActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.LeaderHomeTab;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The leader's home tab: the home tags the leader switched on, in their saved order (a tag carries
 * no list kind, so it opens nothing); the tag editor; the unread message count. The tags are read
 * again when the editor saves (LEADER_HOME_TABS_REFRESH).
 */
public class LeaderHomeFragment extends BaseFragment {
    /**
     * Shared by loadTabs and showTabs. It is cleared and refilled on each good reply, so it holds
     * only the latest enabled tags.
     */
    public final List<LeaderHomeTab> tabs = new ArrayList<>();
    public LinearLayout tabLayout;
    public TextView unreadText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leader_home;
    }

    @Override
    public void initView() {
        tabLayout = findView(R.id.leader_home_tabs);
        unreadText = findView(R.id.leader_home_unread);
    }

    @Override
    public void initParams() {
        // Paired with the unregister in onDestroy, so refresh messages are handled only while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        findView(R.id.leader_home_manage).setOnClickListener(this);
    }

    @Override
    public void initData() {
        loadTabs();
        loadUnreadCount();
    }

    public void loadTabs() {
        apiService.listLeaderHomeTab()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<LeaderHomeTab>>>() {
                    @Override
                    public void handleResponse(BaseResponse<List<LeaderHomeTab>> response) {
                        // A non-zero code or missing data returns early and leaves the previously
                        // shown tags. The subscriber has no activity, so no progress hud shows.
                        if (response.getCode() != 0 || response.getData() == null) return;
                        tabs.clear();
                        for (LeaderHomeTab tab : response.getData()) {
                            if (tab.isState()) tabs.add(tab);
                        }
                        // Sorts ascending by sorted value, so 3, 1, 2 become 1, 2, 3. The sort is
                        // stable, so equal values keep the server's order.
                        Collections.sort(tabs, (o1, o2) -> o1.getSorted() - o2.getSorted());
                        showTabs();
                    }
                });
    }

    public void showTabs() {
        // Old views are removed first, so a reload replaces the tags instead of adding a second
        // copy.
        tabLayout.removeAllViews();
        for (LeaderHomeTab tab : tabs) {
            TextView tabView = new TextView(getHostActivity());
            tabView.setText(tab.getName());
            // Padding is in pixels, not dp.
            tabView.setPadding(24, 24, 24, 24);
            tabLayout.addView(tabView);
        }
    }

    public void loadUnreadCount() {
        apiService.getMsgUnread("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Integer>>() {
                    @Override
                    public void handleResponse(BaseResponse<Integer> response) {
                        // On a failed or empty reply the label keeps its previous text.
                        if (response.getCode() == 0 && response.getData() != null) {
                            unreadText.setText(String.valueOf(response.getData()));
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Any other bus message is ignored.
        if ("LEADER_HOME_TABS_REFRESH".equals(event.getMessage())) {
            loadTabs();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leader_home_manage) {
            startActivity2(getHostActivity(), HomeTagManageActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
