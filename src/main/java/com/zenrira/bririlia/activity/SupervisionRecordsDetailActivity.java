/*
 * Detail screen with three tabs (supervision content, event tracking, event content) held in a
 * ViewPager linked to a TabLayout. initEvents builds the fragment and title lists in matching
 * order and hands both to FragmentTabLayoutAdapter. onActivityResult passes successful results
 * only to the first tab's fragment.
 */
package com.zenrira.bririlia.activity;

import android.app.Activity;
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
import com.zenrira.bririlia.fragment.SupervisionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 督办详情页面 Activity
 */
public class SupervisionRecordsDetailActivity extends BaseApiServiceActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Created in initEvents; onActivityResult reads index 0, so it expects this list to be built
     * by then.
     */
    public List<Fragment> fragments;

    public final List<String> titles = new ArrayList<>();
    public final String[] tabTitles = new String[]{
            "督办内容",
            "事件跟踪",
            "事件内容"
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_supervise_detail;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findView(2131298339);
        tabLayout = (TabLayout) findView(R.id.activity_supervise_detail_tablayout);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
        titleText.setText("详情");
        // titles[i] labels fragments[i], so the two lists must keep the same length and order.
        titles.addAll(Arrays.asList(tabTitles));
        fragments = new ArrayList<>();
        fragments.add(new SupervisionFragment());
        fragments.add(new EventFollowFragment());
        fragments.add(new EventDetailFragment());
        FragmentTabLayoutAdapter adapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(),
                getApplicationContext(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded; cancelled or failed results stop here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the supervision fragment at index 0 receives the result; the other two tabs never
        // see it.
        if (fragments.get(0) != null) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

}
