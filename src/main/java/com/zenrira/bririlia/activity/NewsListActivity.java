/*
 * Shows news in tabs, one per column: initEvents requests the column list from the API off the
 * main thread, and setupColumns turns a column list into one NewsListFragment per column, wires
 * the adapter into the ViewPager and binds the TabLayout to it. When no columns arrive, a fixed
 * set of titles is used instead. The search button opens NewsSearchActivity, and the activity
 * registers with EventBus while started and unregisters on destroy.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talmerex.base.R;
import com.google.android.material.tabs.TabLayout;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.fragment.NewsListFragment;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.NewsColumnBean;

import app.bririlia.callback.NewsListSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯列表
 */
public class NewsListActivity extends BaseActivity {

    public List<Fragment> fragments;
    public FragmentTabLayoutAdapter tabAdapter;
    public final List<String> tabTitles = new ArrayList<>();
    public final List<NewsColumnBean> columnBeans = new ArrayList<>();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView searchButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    public void initViews() {
        LinearLayout searchLayout = (LinearLayout) findView(R.id.opinion_combine_item_layout);
        searchButton = (TextView) findView(R.id.search_go_btn);
        findView(2131297597);
        ImageView backImg = (ImageView) findView(R.id.back_img);
        viewPager = (ViewPager) findView(R.id.news_viereviewpage);
        tabLayout = (TabLayout) findView(R.id.news_channel_layout);
    }

    public void openSearch() {
        launchActivity(getActivity(), NewsSearchActivity.class);
    }

    @Override
    public void initEvents() {
        // The title is hidden and the search button shown; the tabs appear only after the column
        // list comes back.
        titleText.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        apiService.findColumnList()
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NewsListSubscriber(this, getActivity(), true));

    }

    public final String[] mTabsTitle = {"全部", "最新资讯", "热门推荐", "学习", "新闻", "其他", "图文", "视频"};

    /**
     * A non-empty list gets an extra "00" column titled "全部" in front of it. A null or empty list
     * falls back to the eight mTabsTitle entries with ids "error0" plus the index, e.g. "error03"
     * for "学习". Each fragment receives its tab position, column id and column name in its
     * arguments.
     */
    public static void setupColumns(NewsListActivity activity, List<NewsColumnBean> columnBeans) {

        activity.columnBeans.clear();
        if (columnBeans != null && columnBeans.size() > 0) {
            activity.columnBeans.add(new NewsColumnBean("00", "全部"));
            activity.columnBeans.addAll(columnBeans);
        } else {
            for (int i = 0; i < activity.mTabsTitle.length; i++) {
                NewsColumnBean c = new NewsColumnBean("error0" + i, activity.mTabsTitle[i]);
                activity.columnBeans.add(c);
            }
        }
        activity.fragments = new ArrayList<>();
        for (int i = 0; i < activity.columnBeans.size(); i++) {
            final Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putString("id", activity.columnBeans.get(i).id);
            bundle.putString("NEWS_BELONG_COLUMN", activity.columnBeans.get(i).column);
            NewsListFragment fragment = new NewsListFragment();
            fragment.setArguments(bundle);
            activity.fragments.add(fragment);
            activity.tabTitles.add(activity.columnBeans.get(i).column);
        }

        // Fragments and titles are passed in the same order, so tab i shows fragment i.
        activity.tabAdapter = new FragmentTabLayoutAdapter(activity.getSupportFragmentManager(),
                activity.getApplicationContext(), activity.fragments, activity.tabTitles);
        activity.viewPager.setAdapter(activity.tabAdapter);
        activity.tabLayout.setupWithViewPager(activity.viewPager);
        activity.tabLayout.setSelectedTabIndicator(activity.getResources().getDrawable(R.drawable.tab_indicator));
    }

    @Override
    public void initData() {
        searchButton.setOnClickListener(v -> openSearch());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the check avoids registering
        // twice; the registration is removed only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


}
