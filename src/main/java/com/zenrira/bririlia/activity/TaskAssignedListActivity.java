/*
 * Lists assignment records in two tabs, each a TaskAssignedListFragment, and keeps their filters
 * in step with a search box and a feedback-status spinner. refreshFragment pushes the current
 * search text and the selected status code into one fragment. A spinner change refreshes every
 * tab, while a search action or a text edit refreshes only the visible tab. An
 * "EVENT_REFRESH_LIST" message on EventBus reloads the first page of every tab. getSearchText and
 * getSelectedTypeId expose the same filter values to callers.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.fragment.TaskAssignedListFragment;
import com.zenrira.bririlia.model.AreaTypeBean;
import com.zenrira.bririlia.model.BusMessageEvent;

import app.listener.ClearIconWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 交办记录列表页面
 */
public class TaskAssignedListActivity extends BaseActivity {

    public TextView searchEditText;
    public MaterialSpinner typeSpinner;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Filled from tabTitleArray in initEvents. Its size sets how many fragments are created, one
     * per title in the same order.
     */
    public final List<String> tabTitles = new ArrayList<>();

    public final String[] tabTitleArray = {"我交办的", "交办给我"};

    public FragmentTabLayoutAdapter pagerAdapter;

    /**
     * Spinner options: positions 0, 1 and 2 hold the codes "", "0" and "1". The empty code stands
     * for every status.
     */
    public List<AreaTypeBean> typeList;

    /**
     * Starts as the "全部" option, so refreshFragment can read a code before the user picks
     * anything.
     */
    public AreaTypeBean selectedType;

    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_assigned_list;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {
        searchEditText = (TextView) findView(R.id.et_search);
        typeSpinner = (MaterialSpinner) findView(R.id.spinner);
        viewPager = (ViewPager) findView(R.id.vp_viewpager);
        tabLayout = (TabLayout) findView(R.id.tabs);
    }

    @Override
    public void initData() {
        // These listeners read typeList and fragments, which initEvents creates, so no callback
        // may fire before that. Picking position 2 sets selectedType to code "1", and every tab
        // then receives setSearchFilter(text, "1").
        typeSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            selectedType = typeList.get(position);
            for (Fragment f : fragments) {
                if(f != null) {
                    refreshFragment((TaskAssignedListFragment)f);
                }
            }
        });
        // Only the search IME action is consumed. Other actions return false so default handling
        // continues.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                int currentIndex = viewPager.getCurrentItem();
                Fragment f = fragments.get(currentIndex);
                if(f != null) {
                    refreshFragment((TaskAssignedListFragment)f);
                }
                return true;
            }
            return false;
        });
        // Every text change, clearing included, refreshes only the tab shown at that moment.
        searchEditText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int currentIndex = viewPager.getCurrentItem();
                Fragment f = fragments.get(currentIndex);
                if(f != null) {
                    refreshFragment((TaskAssignedListFragment)f);
                }
            }
        });
    }

    @Override
    public void initEvents() {
        titleText.setText("交办记录");
        typeList = new ArrayList<>();
        tabTitles.addAll(Arrays.asList(tabTitleArray));
        fragments = new ArrayList<>();
        // One fragment per tab title, so the fragments line up index by index with the ViewPager
        // pages that getCurrentItem reports.
        for (int i = 0; i < tabTitles.size(); i++) {
            fragments.add(new TaskAssignedListFragment());
        }
        pagerAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.layout_bg_rectangle_2));

        AreaTypeBean allType = new AreaTypeBean();
        allType.setCodeId("");
        allType.setCodeVal("全部");

        AreaTypeBean leftType = new AreaTypeBean();
        leftType.setCodeId("0");
        leftType.setCodeVal("未反馈");

        AreaTypeBean rightType = new AreaTypeBean();
        rightType.setCodeId("1");
        rightType.setCodeVal("已反馈");

        selectedType = allType;

        typeList.add(allType);
        typeList.add(leftType);
        typeList.add(rightType);

        typeSpinner.setItems(typeList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so registration is checked first to
        // avoid registering twice. The matching unregister runs in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Any other message is ignored. A match resets each tab to its first page without pushing
        // new filter values.
        if ("EVENT_REFRESH_LIST".equals(event.getMessage())) {
            for (Fragment f : fragments) {
                if(f !=null) {
                    ((TaskAssignedListFragment)f).reloadFirstPage();
                }
            }
        }
    }

    /**
     * 获得搜索条件
     */
    public String getSearchText() {
        return AppUtils.getText(searchEditText);
    }

    /**
     * 获得类型
     */
    public String getSelectedTypeId() {
        // Returns null when no type is selected.
        return selectedType != null ? selectedType.getCodeId() : null;
    }

    /**
     * 根据filter条件刷新列表内容
     */
    public final void refreshFragment(TaskAssignedListFragment f) {
        // Dereferences selectedType, so it depends on initEvents having set a default type before
        // any listener calls it.
        f.setSearchFilter(AppUtils.getText(searchEditText), selectedType.getCodeId());
    }
}
