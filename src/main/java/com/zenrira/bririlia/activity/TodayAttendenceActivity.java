/*
 * Shows today's attendance in two tabs, signed in and not signed in, each backed by its own
 * TodayAttendenceListFragment in a ViewPager. Each edit in the search box calls refresh() on every
 * fragment. getSearchText() returns the current search text. loadAttendanceCount() fetches the
 * signed-in and total counts and passes them to updateTabCounts(), which adds the numbers to the
 * tab titles.
 */
package com.zenrira.bririlia.activity;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TodayAttendenceListFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.view.ClearableEditText;

import app.listener.ClearIconWatcher;
import app.bririlia.span.TextSizeSpan;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TodayAttendenceActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public List<Fragment> fragments;
    public FragmentTabLayoutAdapter tabAdapter;
    public final List<String> titles = new ArrayList<>();
    public ClearableEditText searchEditText;
    /**
     * The tab order matters: updateTabCounts() puts the signed-in count on index 0 and the
     * not-signed-in count on index 1.
     */
    public final String[] tabTitles = new String[]{"已签到", "未签到"};

    @Override
    public void initViews() {
        viewPager = (ViewPager) findView(R.id.view_pager);
        tabLayout = (TabLayout) findView(R.id.tablayout);
        searchEditText = (ClearableEditText) findView(R.id.search_edit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_today_attendence;
    }

    @Override
    public void initEvents() {
        titleText.setText("今日出勤");
        titles.addAll(Arrays.asList(tabTitles));
        fragments = new ArrayList<>();
        // One fragment is created for each title, so there are two pages, in the same order as
        // tabTitles.
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(new TodayAttendenceListFragment());
        }
        tabAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragments, titles);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.tabs_line_red));
    }

    public String getSearchText() {
        return AppUtils.getText(searchEditText);
    }

    @Override
    public void initData() {
        // Every text change, including clearing the box, calls refresh() on every fragment.
        searchEditText.addTextChangedListener(new ClearIconWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        // This cast holds because initEvents() adds only
                        // TodayAttendenceListFragment instances to fragments.
                        TodayAttendenceListFragment attendenceListFragment = (TodayAttendenceListFragment) fragment;
                        attendenceListFragment.refresh();
                    }
                }
            }
        });
    }

    public void loadAttendanceCount() {
        // The request sends userType 2 with the area code and area name stored in prefs under
        // "areaCode" and "areaName".
        Map<String, Object> param = new HashMap<>(3);
        param.put("userType", 2);
        param.put("code", prefs.getString("areaCode"));
        param.put("gridName", prefs.getString("areaName"));
        apiService.getAttendenceCount(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        boolean isError = baseResponse.getCode() != 0;
                        // An error code is ignored without a message, so the tab titles stay as
                        // they were.
                        if (!isError) {
                            JSONObject jsonObject = (JSONObject) baseResponse.getData();
                            Integer attendanceCount = jsonObject.getInteger("attendanceCount");//已签到
                            // The total is read from the "toalCount" key. If either value is
                            // missing, the tabs are left unchanged.
                            Integer totalCount = jsonObject.getInteger("toalCount");//总数
                            if (attendanceCount != null && totalCount != null) {
                                // For example, a total of 10 with 7 signed in gives 3 not signed
                                // in. If more have signed in than the total, the result is
                                // negative and updateTabCounts() shows no number for that tab.
                                int untdancecount = totalCount - attendanceCount;
                                updateTabCounts(attendanceCount, untdancecount);
                            }
                        }
                    }
                });
    }

    public void updateTabCounts(Integer attendanceCount, Integer untdancecount) {
        // Each tab gets a fresh view from tabAdapter.createTabView(i). The old custom view is
        // first detached from its parent, then the new view is set.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null && customView.getParent() != null) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                View view = this.tabAdapter.createTabView(i);
                TextView text = view.findViewById(R.id.title_text);
                Integer count = i == 0 ? attendanceCount : untdancecount;
                // A null count or a count of 0 or less leaves the plain title. Otherwise, for
                // example, 7 turns "已签到" into "已签到(7)".
                if (count != null && count > 0) {
                    String content = text.getText() + "(" + count + ")";
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    builder.setSpan(new TextSizeSpan(AppUtils.dp2px(getApplicationContext(), 12)),
                            content.indexOf("("), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    text.setGravity(Gravity.CENTER_VERTICAL);
                    text.setText(builder);
                }
                tab.setCustomView(view);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }
}
