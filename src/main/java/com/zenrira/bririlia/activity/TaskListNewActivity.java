/*
 * An Android screen that lists tasks in four status tabs and filters them by a task-type spinner,
 * a sort spinner and a search box. It works in two modes, chosen by currentUser.isProfessional():
 * professional users load time intervals from the server and start with two fixed sort options,
 * while other users load three tag sets and a task-type list. Every filter change is pushed into
 * the tab fragments through refreshFragment, which reads timeIntervals at selectedTaskTypeIndex
 * and visibleSortTypes at selectedSortIndex. Per-status counts come back from the server and are
 * drawn as badges on the tab titles.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.TagHolder;
import com.zenrira.bririlia.model.TaskTimeInterval;
import com.zenrira.bririlia.model.TaskTypeBean;

import app.bririlia.callback.TaskListLoadSubscriber;
import app.bririlia.callback.TaskListRefreshSubscriber;
import app.listener.ClearIconWatcher;
import app.bririlia.span.RoundBackgroundSpan;
import app.util.StringUtils;
import app.helper.ViewHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListNewActivity extends BaseActivity {
    public final List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments;
    public FragmentTabLayoutAdapter tabAdapter;
    /**
     * Tab order matters: updateTabBadges maps tab 0 to needDealCount, 1 to overtimeCount, 2 to
     * rollbackCount and 3 to completeCount, and initEvents creates one fragment per label.
     */
    public final String[] statusLabels = new String[]{"待办", "超期", "回退", "完成"};
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public EditText taskSearch;
    public MaterialSpinner timeType;
    public MaterialSpinner sortType;

    /**
     * Entries shown in the timeType spinner, indexed by selectedTaskTypeIndex; in professional
     * mode loadTimeIntervals rebuilds them from each TaskTimeInterval.
     */
    public final List<TaskTypeBean> timeIntervals = new ArrayList<>();
    /**
     * The sort entries currently shown in the sortType spinner, indexed by selectedSortIndex;
     * updateSortOptions rebuilds this list from allSortTypes.
     */
    public final List<TaskTypeBean> visibleSortTypes = new ArrayList<>();
    public final List<TaskTypeBean> allSortTypes = new ArrayList<>();

    /**
     * Can be set from the intent bundle before any intervals exist; loadTimeIntervals resets it to
     * 0 when it falls outside the loaded list.
     */
    public int selectedTaskTypeIndex = 0;
    public int selectedSortIndex = 0;
    /**
     * Stays -1 until initData reads the stored preference; only the value 1 makes the right button
     * open the map screen.
     */
    public int mapPageCode = -1;
    /**
     * Holds the task type as a string key in the non-professional mode; it is set from the bundle
     * or by refreshSelectedKey.
     */
    public String selectedTaskType;
    /**
     * Filled by loadTags, one setter per resource code.
     */
    public final TagHolder tagHolder = new TagHolder();

    // Static access to the activity's state for collaborating classes
    public static List<Fragment> getFragments(TaskListNewActivity activity) {
        return activity.fragments;
    }

    public static int getSelectedTaskTypeIndex(TaskListNewActivity activity) {
        return activity.selectedTaskTypeIndex;
    }

    /**
     * Lets outside callers rerun the sort-list rebuild after they have changed allSortTypes.
     */
    public static void applySortOptions(TaskListNewActivity activity) {
        activity.updateSortOptions();
    }

    public static List<TaskTypeBean> getAllSortTypes(TaskListNewActivity activity) {
        return activity.allSortTypes;
    }

    public String getSearchText() {
        return AppUtils.getTrimmedText(taskSearch);
    }

    public TaskTypeBean getSelectedSortType() {
        // Returns null only when the list is empty; otherwise it trusts selectedSortIndex to be in
        // range.
        return visibleSortTypes.isEmpty() ? null : visibleSortTypes.get(selectedSortIndex);
    }

    public TaskTypeBean getSelectedTimeInterval() {
        return timeIntervals.isEmpty() ? null : timeIntervals.get(selectedTaskTypeIndex);
    }

    public void loadTaskCounts() {
        // This single check covers both an empty list and an index left over from an older, longer
        // list.
        if (timeIntervals.size() <= selectedTaskTypeIndex) {
            return;
        }

        TaskTypeBean selectedInterval = timeIntervals.get(selectedTaskTypeIndex);
        // The professional endpoint takes the interval's type. The other endpoint parses the key
        // as an int, so a non-numeric key throws NumberFormatException.
        Observable<BaseResponse<JSONObject>> apiCall = currentUser.isProfessional()
                ? apiService.getZyTaskCountByType(selectedInterval.getType())
                : apiService.getZzTaskCountByType(Integer.parseInt(selectedInterval.getKey()));

        apiCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<JSONObject>>() {
                    @Override
                    public void handleResponse(BaseResponse<JSONObject> result) {
                        // Only code 0 counts as success. A null data object leaves the badges
                        // unchanged, while a missing count field reaches updateTabBadges as null
                        // and gets no badge.
                        if (result.getCode() == 0) {
                            JSONObject dataJson = result.getData();
                            if (dataJson != null) {
                                updateTabBadges(
                                        dataJson.getInteger("needDealCount"),
                                        dataJson.getInteger("overtimeCount"),
                                        dataJson.getInteger("rollbackCount"),
                                        dataJson.getInteger("completeCount")
                                );
                            }
                        }
                    }
                });
    }

    public final void loadSortTypes() {
        // The response goes to TaskListRefreshSubscriber, which receives this activity so it can
        // work on the activity's state.
        apiService.getSortTypes().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskListRefreshSubscriber(this));
    }

    public final void loadTimeIntervals() {
        // On success it replaces the interval list, keeps the old selection if it is still valid,
        // and then refreshes the fragments and the counts so both match the new list.
        apiService.listZyTaskTimeInterval().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<TaskTimeInterval>>>() {
                    @Override
                    public void handleResponse(BaseResponse<List<TaskTimeInterval>> result) {
                        if (result.getCode() == 0) {
                            List<TaskTimeInterval> intervals = result.getData();
                            if (intervals != null) {
                                timeIntervals.clear();
                                for (TaskTimeInterval interval : intervals) {
                                    // needCount is carried into each bean together with the
                                    // interval's type and name.
                                    timeIntervals.add(new TaskTypeBean(interval.getType(), interval.getName(), interval.getNeedCount()));
                                }
                                timeType.setItems(timeIntervals);
                                // Example: if index 3 was selected and the server now returns 2
                                // intervals, 2 <= 3, so the selection falls back to 0.
                                if (timeIntervals.size() <= selectedTaskTypeIndex) {
                                    selectedTaskTypeIndex = 0;
                                }
                                timeType.setSelectedIndex(selectedTaskTypeIndex);
                                refreshFragments();
                                loadTaskCounts();
                            }
                        }
                    }
                });
    }

    /**
     * Has an effect only in the non-professional mode: it takes the key of the spinner's current
     * interval and reloads task types with false.
     */
    public void refreshSelectedKey() {
        if (!currentUser.isProfessional()) {
            selectedTaskType = timeIntervals.get(timeType.getSelectedIndex()).getKey();
            loadTaskTypes(false);
        }
    }


    public final void updateSortOptions() {
        // Nothing can be decided before intervals exist, so the current sort list is kept as it
        // is.
        if (timeIntervals.isEmpty()) {
            return;
        }

        boolean shouldUseBasicSort = timeIntervals.size() > selectedTaskTypeIndex &&
                timeIntervals.get(selectedTaskTypeIndex).isTaskFireFighting();

        // For a fire-fighting task only the single time sort is offered, and the spinner is
        // disabled so it cannot be changed.
        if (shouldUseBasicSort) {
            visibleSortTypes.clear();
            visibleSortTypes.add(new TaskTypeBean(2, "按时间排序", "02"));
            sortType.setItems(visibleSortTypes);
            selectedSortIndex = 0;
            sortType.setSelectedIndex(0);
            sortType.setEnabled(false);
        } else {
            // Until allSortTypes has been filled, the existing list (for example the two starting
            // options from initEvents) stays in place.
            if (allSortTypes.isEmpty()) {
                return;
            }

            sortType.setEnabled(true);
            if (sortType.getVisibility() != View.VISIBLE) {
                sortType.setVisibility(View.VISIBLE);
            }

            boolean isAssistantTask = timeIntervals.size() > selectedTaskTypeIndex &&
                    timeIntervals.get(selectedTaskTypeIndex).isAssistTask();
            boolean isSolveRoManagementItem = timeIntervals.size() > selectedTaskTypeIndex &&
                    (timeIntervals.get(selectedTaskTypeIndex).isSolveRoManagementCheck() ||
                            timeIntervals.get(selectedTaskTypeIndex).isSolveRoManagementVerify());

            // The old selection is captured before the list is cleared, so that the same option
            // can be found again in the rebuilt list.
            TaskTypeBean previousSort = selectedSortIndex >= 0 && visibleSortTypes.size() > selectedSortIndex ? visibleSortTypes.get(selectedSortIndex) : null;
            visibleSortTypes.clear();
            // Here options are filtered on whether their value contains the text "距离", which is
            // Chinese for distance.
            if (isAssistantTask || isSolveRoManagementItem) {
                // These task types offer no distance-based sorting
                for (TaskTypeBean sortType : allSortTypes) {
                    if (!sortType.getValue().contains("距离")) {
                        visibleSortTypes.add(sortType);
                    }
                }
            } else {
                visibleSortTypes.addAll(allSortTypes);
            }

            if (visibleSortTypes.size() > 0) {
                sortType.setItems(visibleSortTypes);
            }
            // indexOf relies on TaskTypeBean equality. Example: with [distance, time] and time
            // selected at index 1, switching to an assist task gives [time], indexOf returns 0,
            // and the selection moves to 0.
            int previousSortIndex = visibleSortTypes.indexOf(previousSort);
            if (previousSortIndex >= 0) {
                selectedSortIndex = previousSortIndex;
            }

            // If the old option is gone and the old index is past the end of the shorter list, the
            // index is clamped to the last entry.
            if (visibleSortTypes.size() <= selectedSortIndex) {
                selectedSortIndex = visibleSortTypes.size() - 1;
            }
            sortType.setSelectedIndex(selectedSortIndex);
        }
    }

    public final void refreshFragments() {
        // Fragments cannot be updated until both lists have data, because refreshFragment indexes
        // into both of them.
        if (timeIntervals.isEmpty() || visibleSortTypes.isEmpty()) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment != null && timeIntervals.size() > 0 && visibleSortTypes.size() > 0) {
                refreshFragment((TaskListNewFragment) fragment);
            }
        }

    }


    @Override
    public void initEvents() {
        titleText.setText("任务办理");
        rightButton.setText("地图");

        tabTitles.addAll(Arrays.asList(statusLabels));

        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            fragments.add(new TaskListNewFragment());
        }
        tabAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(),
                fragments, tabTitles);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.widget_base_tab_layout_indicator_blue));

        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = null;
        if (currentUser.isProfessional()) {
            if (bundle != null) {
                title = bundle.getString("title");
                // In professional mode "type" is the index of the interval to select after
                // loading.
                selectedTaskTypeIndex = bundle.getInt("type");
            }
            // These two starting options remain if allSortTypes stays empty, because
            // updateSortOptions returns early in that case unless the interval is fire-fighting.
            visibleSortTypes.add(new TaskTypeBean(0, "按距离排序"));
            visibleSortTypes.add(new TaskTypeBean(1, "按时间排序"));
            sortType.setItems(visibleSortTypes);
            sortType.setSelectedIndex(selectedSortIndex);

            loadTimeIntervals();
        } else {
            // The three tag requests run in parallel; loadTags refreshes the task adapters only
            // once all three sets are non-empty.
            loadTags("company_base");
            loadTags("house_base");
            loadTags("person_base");
            if (bundle != null) {
                title = bundle.getString("title");
                String taskTypeValue = bundle.getString("type");
                if (StringUtils.hasText(taskTypeValue)) {
                    selectedTaskType = taskTypeValue;
                } else {
                    // Bundle.getString returns null when "type" was stored as an int, so the int
                    // is read and turned into a string; a missing key gives "0".
                    selectedTaskType = String.valueOf(bundle.getInt("type"));
                }
            }

            loadTaskTypes(true);
        }
        if (StringUtils.hasText(title)) {
            titleText.setText(title);
        }

    }

    @Override
    public void initData() {
        taskSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                int currentPosition = viewPager.getCurrentItem();
                Fragment fragment = fragments.get(currentPosition);
                if (fragment != null) {
                    TaskListNewActivity.this.refreshFragment((TaskListNewFragment) fragment);
                }
                return true;
            }
            return false;
        });

        taskSearch.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int currentPosition = viewPager.getCurrentItem();
                Fragment fragment = fragments.get(currentPosition);
                if (fragment != null) {
                    TaskListNewActivity.this.refreshFragment((TaskListNewFragment) fragment);
                }
            }
        });

        timeType.setOnItemSelectedListener((view, position, id, item) -> {
            // The order is fixed: the index is stored first, the sort options depend on the new
            // interval, the refresh reads both indices, and the counts depend on the interval.
            selectedTaskTypeIndex = position;
            updateSortOptions();
            refreshFragments();
            loadTaskCounts();
        });

        sortType.setOnItemSelectedListener((view, position, id, item) -> {
            selectedSortIndex = position;
            refreshFragments();
        });

        // The preference defaults to 0 when nothing is stored, which makes the button close this
        // screen.
        mapPageCode = prefs.get("KEY_MAIN_STYLE_CODE", Integer.class, 0);

        rightButton.setOnClickListener( view -> {
            // When the code is 1, the map activity opens with "from" and "PAGE" both set to 1;
            // otherwise this screen returns RESULT_OK and closes.
            if (mapPageCode == 1) {
                Bundle fromBundle = ViewHelper.buildBundle("from", 1, "PAGE", 1);
                launchActivity(TaskListNewActivity.this, MapTdtActivity.class, fromBundle);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_taak_list;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findView(R.id.viewPager);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        taskSearch = (EditText) findView(R.id.taskSearch);
        timeType = (MaterialSpinner) findView(R.id.timeType);
        sortType = (MaterialSpinner) findView(R.id.sortType);
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, and each fragment receives them whatever the
        // request code was.
        if (resultCode == RESULT_OK) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here rather than in onStop, so events still arrive while the
        // screen is in the background.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        // A report-back event reloads the first page of every tab, and a profession refresh
        // reloads the intervals, which in turn refresh the fragments and the counts.
        if ("EVENT_AFTER_REPORT_TASK_BACK".equals(message)) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    ((TaskListNewFragment) fragment).reloadFirstPage();
                }
            }
        } else if ("PROFESSION_EVENT_REFRESH".equals(message)) {
            loadTimeIntervals();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, so the check prevents the
        // activity from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The counts are refetched on every start. Before the intervals have loaded, the range
        // check in loadTaskCounts makes this call return without a request.
        loadTaskCounts();
    }

    /**
     * Raw types are used, so the response and its data are cast by hand. A non-zero code only
     * shows a toast, and an unknown resCode stores nothing.
     */
    public final void loadTags(final String resCode) {
        apiService.getTagByResCode(resCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse result = (BaseResponse) response;
                        if (result.getCode() != 0) {
                            AppUtils.showToast(result.getMsg());
                        } else {
                            List tagList = (List) result.getData();
                            if (tagList != null) {
                                if ("company_base".equals(resCode)) {
                                    tagHolder.setCompanyTags(tagList);
                                } else if ("person_base".equals(resCode)) {
                                    tagHolder.setPersonTags(tagList);
                                } else if ("house_base".equals(resCode)) {
                                    tagHolder.setHouseTags(tagList);
                                }
                            }

                            // Each response checks this, so the adapters are refreshed once the
                            // last of the three sets arrives, and again on any later tag response.
                            if (tagHolder.getCompanyTags().size() > 0 && tagHolder.getHouseTags().size() > 0 && tagHolder.getPersonTags().size() > 0) {
                                for (Fragment fragment : fragments) {
                                    if (fragment != null) {
                                        ((TaskListNewFragment) fragment).refreshTaskAdapter();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    public final void refreshFragment(TaskListNewFragment fragment) {
        // This guard is needed because the lines below index both lists directly.
        if (timeIntervals.isEmpty() || visibleSortTypes.isEmpty()) {
            return;
        }

        // The search text is trimmed, then passed together with the current interval and sort to
        // the fragment, which does its own reload.
        String searchText = AppUtils.getTrimmedText(taskSearch);
        TaskTypeBean currentInterval = timeIntervals.get(selectedTaskTypeIndex);
        TaskTypeBean currentSortType = visibleSortTypes.get(selectedSortIndex);
        fragment.updateTaskType(searchText, currentInterval, currentSortType);
    }

    public final void loadTaskTypes(boolean shouldLoadSortTypes) {
        // TaskListLoadSubscriber receives the flag, but loadSortTypes below runs on every call
        // regardless, in parallel with this request.
        apiService.getTaskTypesAndCount().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskListLoadSubscriber(this, shouldLoadSortTypes));
        loadSortTypes();
    }

    /**
     * Rebuilds each tab's title view from the adapter and appends that tab's count. Tabs whose
     * count is null or zero get a fresh title with no suffix, which also clears an old badge.
     */
    public void updateTabBadges(Integer needDealCount, Integer overtimeCount, Integer rollbackCount, Integer completeCount) {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    // The old custom view is detached from its parent before the replacement is
                    // set.
                    ViewParent parent = customView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(customView);
                    }
                }
                View tabView = tabAdapter.createTabView(i);
                TextView tabTitle = (TextView) tabView.findViewById(R.id.title_text);

                // Tab index maps to a count in the same order as statusLabels; any index from 3
                // upward gets completeCount.
                Integer countKey = i == 0 ? needDealCount :
                        i == 1 ? overtimeCount :
                                i == 2 ? rollbackCount : completeCount;


                if (countKey != null && countKey > 0) {
                    // Example: a count of 150 gives a title followed by "(99+)", and a count of 7
                    // gives a title followed by "(7)".
                    String content = tabTitle.getText() + "(" + (countKey > 99 ? "99+" : countKey) + ")";
                    SpannableStringBuilder spannable = new SpannableStringBuilder(content);
                    // The rounded background covers the text from the opening parenthesis to the
                    // end, with a 12 dp value converted to pixels.
                    spannable.setSpan(new RoundBackgroundSpan(AppUtils.dipToPx(getApplicationContext(), 12.0F)),
                            content.indexOf("("), content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tabTitle.setGravity(Gravity.CENTER_VERTICAL);
                    tabTitle.setText(spannable);
                }
                // The new view is set even when there is no count, so every tab is rebuilt on each
                // call.
                tab.setCustomView(tabView);
            }
        }
    }

}
