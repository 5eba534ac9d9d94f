/*
 * Shows one day's tasks split into six tab fragments, each built with its tab position and the
 * SELECT_TIME date from the launching intent's bundle. The search box and sort spinner push a
 * filter into the fragments through applyFilter(). Typing or pressing search filters only the
 * visible page, while a sort change filters every page. A calendar request for the same date
 * supplies counts that setTabBadges() appends to the tab titles, and the title-bar button opens
 * the map view at the last selected tab. An EventBus report-return event refreshes every fragment.
 */
package com.zenrira.bririlia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.esri.arcgisruntime.geometry.Point;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskTodayFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CalendarTaskItemBean;
import com.zenrira.bririlia.model.TagHolder;
import com.zenrira.bririlia.model.TaskTypeBean;
import com.zenrira.bririlia.model.User;

import app.helper.ViewHelper;
import app.listener.ClearIconWatcher;
import app.util.StringUtils;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;


import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskTodayActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public EditText searchEdit;
    public MaterialSpinner sortSpinner;
    public FragmentTabLayoutAdapter pagerAdapter;
    public final List<String> tabTitles = new ArrayList<>();
    /**
     * Tab titles in page order. The fragment at index i is built with position i.
     */
    public final String[] tabNames = {"采集", "日常", "专项", "协办", "核实", "核查",};
    public List<Fragment> fragments;
    /**
     * Filled with two entries in initEvents(). Every filter path checks that it is not empty
     * first.
     */
    public final List<TaskTypeBean> sortTypes = new ArrayList<>();
    /**
     * Index into sortTypes, set by the spinner.
     */
    public int sortIndex = 0;
    /**
     * Date from the launching bundle. It is used as both the start and end date of the calendar
     * request and passed to every fragment.
     */
    public String selectDate;
    public String title;
    public final TagHolder tagHolder = new TagHolder();
    /**
     * Updated only by the tab-selected listener and passed to the map screen.
     */
    public int currentTab = 0; // tab current

    public String getSearchText() {
        return AppUtils.getTrimmedText(searchEdit);
    }
    /**
     * Returns null while sortTypes is empty, otherwise the entry at sortIndex.
     */
    public TaskTypeBean getSelectedSortType() {
        if (sortTypes.isEmpty()) {
            return null;
        }
        return sortTypes.get(sortIndex);
    }

    /**
     * 获取日程安排
     */
    public final void loadCalendarTasks() {
        // startDate and endDate are both the selected date, so the query covers that one day. When
        // the app has a current position, it is added under nowX and nowY.
        final String currentData = selectDate;
        final HashMap<String, Object> params = new HashMap<>();
        params.put("startDate", currentData);
        params.put("endDate", currentData);
        params.put("userId", getActivity().currentUser.getPid());
        final Point point = getBaseApplication().getCurrentPosition();
        if (point != null) {
            ViewHelper.putPosition(point, params, "nowX", "nowY");
        }
        apiService.queryCalendarTaskArrange(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<CalendarTaskItemBean>>>() {
                    @Override
                    public void handleResponse(BaseResponse<List<CalendarTaskItemBean>> response) {
                        if (response.getCode() != 0) {
                            return;
                        }
                        final List<CalendarTaskItemBean> data = response.getData();
                        // Only the first item of a non-empty list feeds the badges. An empty or
                        // null list leaves the tabs as they are.
                        if (data != null && data.size() > 0) {
                            CalendarTaskItemBean bean = data.get(0);
                            updateBadgesFromBean(bean);
                        }
                    }
                });
    }

    /**
     * 公用角标加载
     */
    public void loadCalendarIfNeeded() {
        // Fetches calendar counts only for users who are not in professional mode.
        if (!currentUser.isProfessional()) {
            loadCalendarTasks();
        }
    }

    @Override
    public void initEvents() {
        User currentUser = prefs.get("userRes", User.class, null);
        rightButton.setText("地图");
        // The title and date come from the bundle extra named bundle. Without it, the title falls
        // back to the default text and selectDate stays null.
        final Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            title = bundle.getString("title");
            selectDate = bundle.getString("SELECT_TIME");
        }
        titleText.setText(StringUtils.hasText(title) ? title : "当天任务");
        tabTitles.addAll(Arrays.asList(tabNames));
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            Bundle bundle1 = ViewHelper.bundleOf("position", i);
            bundle1.putString("SELECT_TIME", selectDate);
            TaskTodayFragment fragment = new TaskTodayFragment();
            fragment.setArguments(bundle1);
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.shape_tab_red_17));
        // Index 0 sorts by time and index 1 by distance. The third argument is the code each
        // TaskTypeBean carries into the fragments.
        sortTypes.add(new TaskTypeBean(0, "按时间排序", "02"));
        sortTypes.add(new TaskTypeBean(1, "按距离排序", "01"));
        sortSpinner.setItems(sortTypes);
        sortSpinner.setSelectedIndex(sortIndex);
        // Zero counts leave every tab title unchanged until the counts request returns.
        setTabBadges(0, 0, 0, 0, 0, 0, 0, 0);
        loadCalendarTasks();
        // currentTab follows the selected tab so the map button can open the same one.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initData() {
        // The search IME action filters only the page currently shown. Returning true consumes the
        // action.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                int previousTab = viewPager.getCurrentItem();
                Fragment fragment = fragments.get(previousTab);
                if (fragment != null) {
                    final TaskTodayFragment todayFragment = (TaskTodayFragment) fragment;
                    applyFilter(todayFragment);
                }
                return true;
            }
            return false;
        });

        // Each text change also refilters the visible page, so results follow the typing without
        // pressing search.
        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int previousTab = viewPager.getCurrentItem();
                Fragment fragment = fragments.get(previousTab);
                if (fragment != null) {
                    final TaskTodayFragment todayFragment = (TaskTodayFragment) fragment;
                    applyFilter(todayFragment);
                }
            }
        });

        // sortIndex is updated before the empty check, and then every fragment is refiltered with
        // the new sort.
        sortSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            sortIndex = position;
            if (sortTypes.isEmpty()) {
                return;
            }
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (sortTypes.size() > 0) {
                        applyFilter((TaskTodayFragment) fragment);
                    }
                }
            }
        });

        // Opens the map view with the current tab and the same date.
        rightButton.setOnClickListener(v -> {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("position", currentTab);
            bundle1.putString("SELECT_TIME", selectDate);
            launchActivity(getActivity(), MapTaskTodayActivity.class, bundle1);
        });
    }

    /**
     * Sends the trimmed search text and the selected sort type to one fragment. It does nothing
     * until sortTypes has been filled.
     */
    public final void applyFilter(TaskTodayFragment todayFragment) {
        if (sortTypes.isEmpty()) {
            return;
        }
        String searchText = AppUtils.getTrimmedText(searchEdit);
        todayFragment.updateTaskType(searchText, sortTypes.get(sortIndex));
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findView(R.id.task_region_pager);
        tabLayout = (TabLayout) findView(R.id.task_tab);
        searchEdit = (EditText) findView(R.id.search_edit);
        sortSpinner = (MaterialSpinner) findView(R.id.orderby);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_today_layout;
    }

    /**
     * Results with RESULT_OK are forwarded to every fragment. Other result codes stop here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    /**
     * Pairs with the guarded registration in onStart().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus功能实现
     *
     * @param event EventBus发送的消息接收 接收消息EventBus.getDefault().register(this);
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // A report-return event refreshes every tab's list, not just the visible one.
        String message = event.getMessage();
        // 采集上报返回
        if ("EVENT_AFTER_REPORT_TASK_BACK".equals(message)) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    ((TaskTodayFragment) fragment).refresh();
                }
            }
        }
        // 专业模式刷新
        if ("PROFESSION_EVENT_REFRESH".equals(message)) {
        }
    }

    /**
     * Registers for events each time the activity starts, skipping the call when it is already
     * registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 注册通知
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册EventBus
            EventBus.getDefault().register(this);
        }
    }

    /**
     * When the title contains 任务台账, the complete* counters are used; otherwise the plain counters
     * are used. A null bean changes nothing.
     */
    public void updateBadgesFromBean(CalendarTaskItemBean scheduleInfo) {
        if (scheduleInfo != null) {
            if (StringUtils.hasText(title) && title.contains("任务台账")) {
                Integer _collect = scheduleInfo.completeCollect;
                Integer _distribute = scheduleInfo.completeRouting;
                Integer _patrol = scheduleInfo.completePatrol;
                Integer _sponsor = scheduleInfo.completeSponsor;
                Integer _examine = scheduleInfo.completeExamine;
                Integer _verify = scheduleInfo.completeVerify;
                Integer _appoint = scheduleInfo.completeAssign;
                Integer _total = scheduleInfo.completeNum;
                setTabBadges(_collect, _distribute, _patrol, _sponsor, _examine, _verify, _appoint, _total);
            } else {
                Integer _collect = scheduleInfo.collect;
                Integer _distribute = scheduleInfo.routing;
                Integer _patrol = scheduleInfo.patrol;
                Integer _sponsor = scheduleInfo.sponsor;
                Integer _examine = scheduleInfo.examine;
                Integer _verify = scheduleInfo.verify;
                Integer _appoint = scheduleInfo.assign;
                Integer _total = scheduleInfo.num;
                setTabBadges(_collect, _distribute, _patrol, _sponsor, _examine, _verify, _appoint, _total);
            }
        }
    }

    /**
     * Arguments map by index to tabs, and only the first fragments.size() of them are read. A
     * count of 5 turns 日常 into 日常(5), 150 shows as (99+), and null or 0 leaves the title as it is.
     */
    public void setTabBadges(Integer... countArr) {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            CharSequence text = tab.getText();
            Integer count = countArr[i];
            if (count != null && count > 0) {
                tab.setText(new StringBuilder().append(text).append("(").append((count > 99) ? "99+" : count).append(")").toString());
            }
        }
    }
}
