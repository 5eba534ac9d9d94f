/*
 * Hosts a four-tab pager of task list fragments and keeps every fragment in step with the search
 * text, the selected time interval and the selected sort option. Professional users get a fixed
 * two-entry sort list and load their time intervals from the API. Other users load three tag sets,
 * task types with counts and sort types, the last two handled by separate subscriber classes.
 * Spinner changes update selectedTypeIndex and selectedSortIndex, may rebuild the sort list, push
 * the state into the fragments through refreshFragment and reload the per-tab counts shown as
 * badges. EventBus registration happens in onStart and is undone in onDestroy.
 */
package com.zenrira.bririlia.ui.taskFireFighting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.MapTdtActivity;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TaskListNewFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.TagHolder;
import com.zenrira.bririlia.model.TaskTimeInterval;
import com.zenrira.bririlia.model.TaskTypeBean;

import app.listener.ClearIconWatcher;
import app.firefighting.FireTaskListLoadSubscriber;
import app.firefighting.FireTaskListReloadSubscriber;
import app.util.StringUtils;
import app.helper.ViewHelper;
import app.bririlia.span.RoundBackgroundSpan;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;

public class TaskFireFightingListA extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public EditText searchEditText;
    public MaterialSpinner timeSpinner;
    public MaterialSpinner sortSpinner;
    /**
     * Filled from defaultTabTitles in initEvents; its size sets how many fragments and tabs exist.
     */
    public final List<String> tabTitles = new ArrayList<>();
    /**
     * The order matters: updateTabBadges gives tab 0 the need-deal count, tab 1 the overtime
     * count, tab 2 the rollback count and tab 3 the complete count.
     */
    public final String[] defaultTabTitles = {"待办", "超期", "回退", "完成"};

    public FragmentTabLayoutAdapter tabAdapter;
    public List<Fragment> fragments;
    /**
     * Set only in the non-professional branch: the string "type" extra if it is non-empty,
     * otherwise the int "type" extra as text.
     */
    public String typeKey;

    /**
     * Items of timeSpinner, indexed by selectedTypeIndex; refreshFragment and loadTaskCounts both
     * do nothing useful while it is empty.
     */
    public final List<TaskTypeBean> timeIntervals = new ArrayList<>();
    /**
     * What sortSpinner shows; selectedSortIndex indexes this list, not sortOptions.
     */
    public final List<TaskTypeBean> filteredSortOptions = new ArrayList<>();
    /**
     * The unfiltered sort list; rebuildSortOptions returns without change while it is empty.
     */
    public final List<TaskTypeBean> sortOptions = new ArrayList<>();
    public int selectedTypeIndex = 0;
    public int selectedSortIndex = 0;
    /**
     * Stays -1 until initData reads the preference (default 0); only the value 1 makes the right
     * button open the map.
     */
    public int mainStyleCode=-1;

    /**
     * Collects the three tag lists from loadTagsByResCode; fragment adapters are refreshed once
     * all three are non-empty.
     */
    public final TagHolder tagHolder=new TagHolder();

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_fire_fighting_a;
    }

    @Override
    public void initViews() {
        viewPager = findView(R.id.view_pager);
        tabLayout = findView(R.id.tab_layout);
        searchEditText = findView(R.id.edit_text_search);
        timeSpinner = findView(R.id.type_spinner);
        sortSpinner = findView(R.id.sort_spinner);
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    @Override
    public void initEvents() {
        // Default title, replaced at the end of this method when the bundle supplies a non-empty
        // one.
        titleText.setText("任务办理");
        rightButton.setText("地图");
        tabTitles.addAll(Arrays.asList(defaultTabTitles));
        fragments = new ArrayList<Fragment>();
        // One fragment per title, so fragment, tab and page share an index, which the search
        // listeners and updateTabBadges rely on.
        for (int i=0;i<tabTitles.size();i++) {
            fragments.add(new TaskListNewFragment());
        }
        tabAdapter = new FragmentTabLayoutAdapter(this.getSupportFragmentManager(), getApplicationContext(), fragments, tabTitles);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.selector_tab_item));

        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = "";
        if (currentUser.isProfessional()) {
            if (bundle != null) {
                title = bundle.getString("title");
                // The int "type" extra is used here as an index into timeIntervals;
                // loadTimeIntervals resets it to 0 if the loaded list is too short.
                selectedTypeIndex=bundle.getInt("type");
            }
            // Fixed sort list for professional users, so no sort request is made;
            // selectedSortIndex 0 picks the first entry.
            filteredSortOptions.add(new TaskTypeBean(0, "按距离排序"));
            filteredSortOptions.add(new TaskTypeBean(1, "按时间排序"));
            sortSpinner.setItems(filteredSortOptions);
            sortSpinner.setSelectedIndex(selectedSortIndex);
            loadTimeIntervals();
        } else {
            // Three independent requests; the order of their replies does not matter because
            // fragments refresh only once all three lists are present.
            loadTagsByResCode("company_base");
            loadTagsByResCode("house_base");
            loadTagsByResCode("person_base");
            if (bundle != null) {
                title = bundle.getString("title");
                String typeString = bundle.getString("type");
                if (StringUtils.isNotEmpty(typeString)) {
                    typeKey = typeString;
                } else {
                    // Used when the string form is empty or absent, so an int extra of 5 gives
                    // "5", and a missing extra gives "0".
                    typeKey = String.valueOf(bundle.getInt("type"));
                }
            }
            apiService.getTaskTypesAndCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FireTaskListLoadSubscriber(this, true));
            loadSortTypes();
        }
        if (StringUtils.isNotEmpty(title)) {
            titleText.setText(title);
        }
    }

    @Override
    public void initData() {
        // The search key refreshes only the page on screen and returns true so the action is
        // consumed.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 执行搜索操作
                int position = viewPager.getCurrentItem();
                Fragment fragment = fragments.get(position);
                if (fragment != null) {
                    refreshFragment((TaskListNewFragment) fragment);
                }
                return true;
            }
            return false;
        });
        // Each text change also refreshes the current page, so results follow typing; other pages
        // read the text on their next refresh.
        searchEditText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int position = viewPager.getCurrentItem();
                Fragment fragment = fragments.get(position);
                if (fragment != null) {
                    refreshFragment((TaskListNewFragment) fragment);
                }
            }
        });

        // The order is needed: rebuildSortOptions may drop the distance option and move
        // selectedSortIndex, and refreshFragments must read the adjusted index.
        timeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            selectedTypeIndex = position;
            rebuildSortOptions();
            refreshFragments();
            loadTaskCounts();
        });

        // A sort change affects list order only, so counts are not reloaded.
        sortSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            selectedSortIndex = position;
            refreshFragments();
        });
        mainStyleCode=prefs.get("KEY_MAIN_STYLE_CODE",Integer.class,0);
        // mainStyleCode is read once above, so a later change to the preference is not seen by
        // this activity.
        rightButton.setOnClickListener(v -> {
            if(mainStyleCode==1){
                launchActivity(TaskFireFightingListA.this, MapTdtActivity.class, ViewHelper.buildBundle("from", 1, "PAGE", 1));
            }else{
                setResult(AppCompatActivity.RESULT_OK);
                finish();
            }

        });
    }

    /**
     * Returns early when selectedTypeIndex is out of range, which includes the empty list before
     * intervals arrive (for example from onStart).
     */
    public void loadTaskCounts() {
        Observable<BaseResponse<JSONObject>> observable;
        if (timeIntervals.size() <= selectedTypeIndex) {
            return;
        }
        TaskTypeBean timeType = timeIntervals.get(selectedTypeIndex);
        if (currentUser.isProfessional()) {
            observable = apiService.getZyTaskCountByType(timeType.getType());
        } else {
            // Non-professional types carry a key; Integer.parseInt throws if that key is not a
            // decimal integer.
            observable = apiService.getZzTaskCountByType(Integer.parseInt(timeType.getKey()));
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<JSONObject>>() {
                    @Override
                    public void handleResponse(BaseResponse<JSONObject> response) {
                        // Only a zero code with data updates badges; a missing count key yields
                        // null, which updateTabBadges shows as no badge.
                        if (response.getCode() == 0) {
                            JSONObject data = response.getData();
                            if (data != null) {
                                updateTabBadges(data.getInteger("needDealCount"),
                                        data.getInteger("overtimeCount"),
                                        data.getInteger("rollbackCount"),
                                        data.getInteger("completeCount"));
                            }
                        }
                    }
                });
    }

    public final void loadSortTypes() {
        apiService.getSortTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FireTaskListReloadSubscriber(this));
    }

    public final void loadTimeIntervals() {
        apiService.listZyTaskTimeInterval()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<TaskTimeInterval>>>() {
                    @Override
                    public void handleResponse(BaseResponse<List<TaskTimeInterval>> response) {
                        if (response.getCode() == 0) {
                            List<TaskTimeInterval> data = response.getData();
                            if (data != null) {
                                // The list is cleared only on a successful, non-null reply, so a
                                // failed reload keeps the previous intervals.
                                timeIntervals.clear();
                                for (TaskTimeInterval interval : data) {
                                    timeIntervals.add(new TaskTypeBean(interval.getType(), interval.getName(), interval.getNeedCount()));
                                }
                                timeSpinner.setItems(timeIntervals);
                                // Example: a bundle type of 5 with 3 loaded intervals falls back
                                // to index 0.
                                if (timeIntervals.size() <= selectedTypeIndex) {
                                    selectedTypeIndex = 0;
                                }
                                timeSpinner.setSelectedIndex(selectedTypeIndex);
                                // refreshFragments does nothing while filteredSortOptions is still
                                // empty.
                                refreshFragments();
                                loadTaskCounts();
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds filteredSortOptions for the selected interval and tries to keep the same sort
     * option selected even when its index shifts.
     */
    public final void rebuildSortOptions() {
        if (timeIntervals.isEmpty() || sortOptions.isEmpty()) {
            return;
        }
        // The size checks guard the get calls, so an out-of-range index counts as neither kind of
        // task.
        boolean isAssistTask = timeIntervals.size() > selectedTypeIndex && timeIntervals.get(selectedTypeIndex).isAssistTask();
        boolean solveRoManagement = timeIntervals.size() > selectedTypeIndex && (timeIntervals.get(selectedTypeIndex).isSolveRoManagementCheck() || timeIntervals.get(selectedTypeIndex).isSolveRoManagementVerify());
        // The previously chosen option object is kept so it can be found again by indexOf (equals)
        // in the rebuilt list.
        TaskTypeBean previousSort = selectedSortIndex >= 0 && filteredSortOptions.size() > selectedSortIndex ? filteredSortOptions.get(selectedSortIndex) : null;
        filteredSortOptions.clear();
        // Assist and digital city management tasks offer no distance sorting
        if (isAssistTask || solveRoManagement) {
            for (TaskTypeBean sortOption : sortOptions) {
                if (sortOption.getValue().contains("距离")) {
                    continue;
                }
                filteredSortOptions.add(sortOption);
            }
        } else {
            filteredSortOptions.addAll(sortOptions);
        }
        if (filteredSortOptions.size() > 0) {
            sortSpinner.setItems(filteredSortOptions);
        }
        // Example: with [distance, time] and time selected (index 1), switching to an assist task
        // gives [time]; indexOf finds time at 0, so selectedSortIndex becomes 0.
        int previousSortIndex = filteredSortOptions.indexOf(previousSort);
        if (previousSortIndex >= 0) {
            selectedSortIndex = previousSortIndex;
        }
        // If the previous option was dropped, the old index is kept when it still fits and
        // otherwise clamped to the last entry.
        if (filteredSortOptions.size() <= selectedSortIndex) {
            selectedSortIndex = filteredSortOptions.size() - 1;
        }
        sortSpinner.setSelectedIndex(selectedSortIndex);
    }

    public final void refreshFragments() {
        if (timeIntervals.isEmpty() || filteredSortOptions.isEmpty()) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                TaskListNewFragment taskFragment = (TaskListNewFragment) fragment;
                if (timeIntervals.size() > 0 && filteredSortOptions.size() > 0) {
                    refreshFragment(taskFragment);
                }
            }
        }
    }

    /**
     * Hands the fragment the current search text, interval and sort option; selectedTypeIndex and
     * selectedSortIndex must be in range for their lists.
     */
    public final void refreshFragment(TaskListNewFragment taskFragment) {
        if (timeIntervals.isEmpty() || filteredSortOptions.isEmpty()) {
            return;
        }
        taskFragment.updateTaskType(AppUtils.textOf(searchEditText), timeIntervals.get(selectedTypeIndex), filteredSortOptions.get(selectedSortIndex));
    }

    /**
     * Rebuilds every tab's custom view from the adapter and appends a count to titles whose count
     * is positive.
     */
    public void updateTabBadges(Integer needDealCount, Integer overtimeCount, Integer rollbackCount, Integer completeCount) {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt == null) {
                continue;
            }
            View existingView = tabAt.getCustomView();
            // The old custom view is detached from its parent before a replacement is set.
            if (existingView != null) {
                ViewParent parent = existingView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(existingView);
                }
            }
            // A fresh view holds the plain title, so earlier counts are not appended twice.
            View tabView = tabAdapter.createTabView(i);
            TextView tabTextView = tabView.findViewById(R.id.title_text);
            Integer value = null;
            if (i == 0) {
                value = needDealCount;
            } else if (i == 1) {
                value = overtimeCount;
            } else if (i == 2) {
                value = rollbackCount;
            } else {
                // Index 3 and any later tab take completeCount.
                value = completeCount;
            }
            // Append the count to the tab title, capped at 99+
            if (value != null && value > 0) {
                // Example: a title with 12 becomes title + "(12)", and 150 becomes title +
                // "(99+)"; the span runs from "(" to the end with a 12 dp value converted to
                // pixels.
                String badgeText = tabTextView.getText() + "(" + (value > 99 ? "99+" : value) + ")";
                SpannableStringBuilder spannable = new SpannableStringBuilder(badgeText);
                spannable.setSpan(new RoundBackgroundSpan(AppUtils.toPixels(getApplicationContext(), 12f)),
                        badgeText.indexOf("("), badgeText.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                tabTextView.setGravity(Gravity.CENTER_VERTICAL);
                tabTextView.setText(spannable);
            }
            // Set even when there is no count, which clears a badge left from an earlier call.
            tabAt.setCustomView(tabView);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果resultCode正确，则对返回的数据进行操作
        if (resultCode == AppCompatActivity.RESULT_OK) {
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
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BusMessageEvent event) {
        // A report-back event reloads the first page of every fragment; a refresh event reloads
        // the intervals, which in turn refreshes fragments and counts.
        if ("EVENT_AFTER_REPORT_TASK_BACK".equals(event.getMessage())) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    ((TaskListNewFragment) fragment).reloadFirstPage();
                }
            }
        }else if("PROFESSION_EVENT_REFRESH".equals(event.getMessage())){
            loadTimeIntervals();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground while registration lasts until onDestroy,
        // and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Counts are reloaded on each start; this does nothing until timeIntervals has entries.
        loadTaskCounts();
    }

    /**
     * Stores the tags for one resource code; a non-zero code shows its message, and data for any
     * other code is ignored.
     */
    public final void loadTagsByResCode(String resCode){
        apiService.getTagByResCode(resCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<List<AreaTypeBean>>>() {
                    @Override
                    public void handleResponse(BaseResponse<List<AreaTypeBean>> response) {
                        if (response.getCode() != 0){
                            AppUtils.showToast(response.getMsg());
                        }else{
                            List<AreaTypeBean> data = response.getData();
                            if (data!=null){
                                if("company_base".equals(resCode)){
                                    tagHolder.setCompanyTags(data);
                                }else if("person_base".equals(resCode)){
                                    tagHolder.setPersonTags(data);
                                }else if("house_base".equals(resCode)){
                                    tagHolder.setHouseTags(data);
                                }
                            }
                            // Checked after every reply, so the refresh happens on whichever of
                            // the three replies completes the set and on any later successful
                            // reply.
                            if(tagHolder.getCompanyTags().size()>0&&tagHolder.getHouseTags().size()>0&&tagHolder.getPersonTags().size()>0){
                                for (Fragment fragment : fragments) {
                                    if (fragment != null) {
                                        TaskListNewFragment taskFragment = (TaskListNewFragment) fragment;
                                        taskFragment.refreshTaskAdapter();
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
