/*
 * Hosts an event in two tabs: tracking (EventFollowFragment) and content (EventDetailFragment).
 * initViews binds the pager and tab bar. initEvents fills the titles and fragments in matching
 * order, gives both to FragmentTabLayoutAdapter and links the tabs to the pager. Activity results
 * are passed on to the tracking fragment only.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.fragment.EventDetailFragment;
import com.zenrira.bririlia.fragment.EventFollowFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 事件详情页面
 */
public class EventRecordDetailActivity extends BaseApiServiceActivity {

    /**
     * 页签布局
     */
    public TabLayout tabLayout;
    /**
     * 事件页面Viewpager
     */
    public ViewPager viewPager;

    /**
     * 页签列表
     */
    public final List<String> tabTitles = new ArrayList<>();
    /**
     * 页签
     */
    public final String[] titleArray = new String[]{"事件跟踪", "事件内容"};
    /**
     * 容器片段
     */
    public List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_detail_container;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        viewPager = findView(R.id.view_pager);
        tabLayout = findView(R.id.tab_layout);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.title_activity_event_detail_verify);
        // Titles and fragments are added in the same order, so index 0 pairs "事件跟踪" with the
        // tracking fragment and index 1 pairs "事件内容" with the content fragment.
        this.tabTitles.addAll(Arrays.asList(titleArray));
        fragments = new ArrayList<>();
        fragments.add(new EventFollowFragment());
        fragments.add(new EventDetailFragment());
        FragmentTabLayoutAdapter adapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(),getApplicationContext(),fragments,tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragments is created only in initEvents, so this needs initEvents to have run. Only the
        // fragment at index 0 receives the result.
        if (fragments.get(0) != null){
            fragments.get(0).onActivityResult(requestCode,resultCode,data);
        }
    }
}
