/*
 * Shows today's collected records in three tabs, one each for people, legal entities and houses,
 * each a TodayCollectListFragment inside a ViewPager. initEvents() requests the tag lists for
 * company_base, house_base and person_base into one shared TagHolder. Once all three lists are
 * non-empty, it calls updateTags() on every fragment. updateTabBadge() adds a count, capped at
 * 99+, to one tab title. Activity results with RESULT_OK are passed on to every fragment.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.TodayCollectListFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TagHolder;

import app.bririlia.span.TextSizeSpan;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 今日采集列表
 */
public class TodayCollectListActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public List<Fragment> fragments;
    public FragmentTabLayoutAdapter tabAdapter;
    public final List<String> titles = new ArrayList<>();
    /**
     * Tab indexes follow this order: 0 for people, 1 for legal entities, 2 for houses.
     * updateTabBadge() ignores any index of 3 or more.
     */
    public final String[] tabTitles = new String[]{"人口", "法人", "房屋"};
    /**
     * Shared by the three tag requests. Each request fills only its own list.
     */
    public final TagHolder tagHolder = new TagHolder();

    @Override
    public int getLayoutId() {
        return R.layout.activity_today_collect_list;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findView(R.id.view_pager);
        tabLayout = (TabLayout) findView(R.id.tablayout);
    }

    @Override
    public void initEvents() {
        // The three requests run at the same time and can finish in any order. Their replies are
        // delivered on the main thread through observeOn, so none is handled before initEvents()
        // returns, and by then fragments is already filled.
        loadTagsByResCode("company_base");
        loadTagsByResCode("house_base");
        loadTagsByResCode("person_base");
        titleText.setText("今日采集");
        titles.addAll(Arrays.asList(tabTitles));
        fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(new TodayCollectListFragment());
        }
        tabAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragments, titles);
        // With three pages, a limit of 2 keeps every fragment alive once it has been created. This
        // lets updateTags() and the forwarded results reach all of them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.tabs_line_red));
    }

    /**
     * A count of 0 or less leaves the plain title. For example, 5 gives "人口(5)" and 150 gives
     * "人口(99+)". A negative index gets no tab from getTabAt, so the method returns early.
     */
    public void updateTabBadge(int index, int count) {
        if (index >= tabTitles.length) return;
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab == null) return;
        View customView = tab.getCustomView();
        // The old custom view is detached from its parent before a fresh view from createTabView()
        // is set.
        if (customView != null && customView.getParent() != null) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        View view = this.tabAdapter.createTabView(index);
        TextView text = view.findViewById(R.id.title_text);
        Integer cc = count;
        if (cc != null && cc > 0) {
            String content = text.getText() + "("
                    + (cc > 99 ? "99+" : cc) + ")";
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            builder.setSpan(new TextSizeSpan(AppUtils.dp2px(getApplicationContext(),
                    12)), content.indexOf("("), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setText(builder);
        }
        tab.setCustomView(view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on, with the request code unchanged. Every fragment
        // receives them, whichever fragment started the request.
        if (resultCode == RESULT_OK) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Loads the tags for one resCode into the matching TagHolder list. An error code shows the
     * server's message. Null data leaves the holder unchanged. A resCode other than the three
     * known ones stores nothing.
     */
    public final void loadTagsByResCode(final String resCode) {
        apiService
                .getTagByResCode(resCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        boolean isError = baseResponse.getCode() != 0;
                        if (isError) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            List list = (List) baseResponse.getData();
                            if (list != null) {
                                if ("company_base".equals(resCode)) {
                                    tagHolder.setCompanyTags(list);
                                } else if ("person_base".equals(resCode)) {
                                    tagHolder.setPersonTags(list);
                                } else if ("house_base".equals(resCode)) {
                                    tagHolder.setHouseTags(list);
                                }
                            }
                            // This check runs after every successful reply. updateTags() is called
                            // only when all three holder lists are non-empty, whichever reply
                            // arrives last.
                            if (tagHolder.getCompanyTags().size() > 0 && tagHolder.getHouseTags().size() > 0
                                    && tagHolder.getPersonTags().size() > 0) {
                                for (Fragment fragment : fragments) {
                                    if (fragment != null) {
                                        ((TodayCollectListFragment) fragment).updateTags();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }
}
