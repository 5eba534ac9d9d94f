/*
 * Shows assist task lists in tabs chosen by the "type" bundle value: "9" gives one claim tab, "7"
 * one assign tab, and "8" two review tabs whose counts are fetched and shown as badges. One
 * AssistTaskListFragment is created per tab title and all are kept in memory. The search box
 * refreshes whichever fragments are visible, and getKeyword exposes the current search text.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.AssistTaskListFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.view.ClearableEditText;

import app.listener.ClearIconWatcher;
import app.bririlia.span.RoundBackgroundSpan;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class AssistTaskListActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ClearableEditText searchEditText;
    public List<Fragment> fragments;
    public FragmentTabLayoutAdapter pagerAdapter;
    /**
     * Shared with pagerAdapter, which is created before the list is filled, so
     * notifyDataSetChanged runs after the fragments are added.
     */
    public final List<String> tabTitles = new ArrayList<>();
    public String taskType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assist_task_list;
    }

    @Override
    public void initEvents() {
        String title = "";
        Intent intent = getIntent();
        Bundle extraBundle = intent.getBundleExtra("bundle");
        if (extraBundle != null) {
            taskType = extraBundle.getString("type");
        }
        fragments = new ArrayList<>();
        pagerAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        int type = -1;
        // Maps the type code to an index; a missing or unknown code gives -1, which leaves the
        // title empty and creates no tabs or fragments.
        switch (taskType == null ? "" : taskType) {
            case "9":
                type = 0;
                break;
            case "7":
                type = 1;
                break;
            case "8":
                type = 2;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                title = "待认领任务";
                tabTitles.add(title);
                break;
            case 1:
                title = "待指派任务";
                tabTitles.add(title);
                break;
            case 2:
                title = "回退审核";
                tabTitles.add("待审核");
                tabTitles.add("已审核");
                // Counts are only requested for the review screen, the only one with two tabs.
                loadTaskCounts();
                break;
        }
        titleText.setText(title);
        // A single tab hides the tab bar; zero or two tabs keep it visible.
        tabLayout.setVisibility(tabTitles.size() == 1 ? View.GONE : View.VISIBLE);

        for (String title1 : tabTitles) {
            fragments.add(new AssistTaskListFragment());
        }
        pagerAdapter.notifyDataSetChanged();
        // Keeping as many offscreen pages as there are fragments means no page is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Errors and a null data object are silently ignored; stayCount feeds the first tab and
     * completeCount the second.
     */
    public void loadTaskCounts() {
        apiService.getAssistTaskCheckCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void handleResponse(BaseResponse response) {
                        boolean error = response.getCode() != 0;
                        if (!error) {
                            JSONObject data = (JSONObject) response.getData();
                            if (data != null) {
                                updateTabBadges(
                                        data.getInteger("stayCount"),
                                        data.getInteger("completeCount")
                                );
                            }
                        }
                    }
                });
    }

    public String getKeyword() {
        return AppUtils.getText(searchEditText);
    }

    /**
     * Rebuilds each tab's custom view from the adapter and appends a count badge when the count is
     * positive. Index 0 takes count1 and every other index count2; a null or zero count leaves the
     * plain title.
     */
    public void updateTabBadges(Integer count1, Integer count2) {
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                View customView = tabAt.getCustomView();
                if (customView != null) {
                    // Any previous custom view is detached from its parent before a freshly
                    // created view is set on the tab.
                    ViewParent viewParent = customView.getParent();
                    if (viewParent != null) {
                        ViewGroup viewGroup = (ViewGroup) viewParent;
                        viewGroup.removeView(customView);
                    }
                }
                View v = pagerAdapter.createTabView(i);
                TextView title = v.findViewById(R.id.title_text);
                Integer count = 0;
                if (i == 0) {
                    count = count1;
                } else {
                    count = count2;
                }
                if (count != null && count > 0) {
                    // Counts above 99 are capped, e.g. 120 gives "待审核(99+)", while 5 gives
                    // "待审核(5)".
                    SpannableStringBuilder builder = new SpannableStringBuilder(
                            title.getText() + "(" + (count > 99 ? "99+" : count) + ")"
                    );
                    RoundBackgroundSpan span = new RoundBackgroundSpan(AppUtils.spToPx(getApplicationContext(), 12));
                    // The rounded background covers the text from the opening parenthesis to the
                    // end, sized at 12sp converted to pixels.
                    builder.setSpan(span, builder.toString().indexOf("("), builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    //解决badge前面的字串，垂直居中
                    title.setGravity(Gravity.CENTER_VERTICAL);
                    title.setText(builder);
                }
                tabAt.setCustomView(v);
            }
        }
    }

    @Override
    public void initData() {
        searchEditText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only fragments currently visible are refreshed; others keep their old results
                // until refreshed elsewhere.
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isVisible()) {
                        AssistTaskListFragment taskListFragment = (AssistTaskListFragment) fragment;
                        taskListFragment.refreshData();
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findView(R.id.view_pager);
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        searchEditText = (ClearableEditText) findView(R.id.search_edit_text);
    }

    @Override
    public void onClick(View v) {

    }
}
