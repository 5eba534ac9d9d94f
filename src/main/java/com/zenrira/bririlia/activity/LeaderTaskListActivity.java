/*
 * Shows a leader's task list for one ticket type as three pages of LeaderTaskListFragment in a
 * ViewPager tied to a TabLayout. initEvents reads the filter values from the "bundle" extra, sets
 * the screen title from the type, builds the pages, requests the company, house and person tag
 * groups, and requests task counts with the same filters through LeaderTaskCountSubscriber.
 * updateTabTitles redraws each tab with its count, and the public getters expose the filters and
 * the search text. The search box refreshes the page currently shown, both on the search action
 * and after every text change.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.R;
import com.google.android.material.tabs.TabLayout;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.LeaderTaskListFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.TagHolder;

import app.bririlia.callback.LeaderTaskCountSubscriber;
import app.listener.ClearIconWatcher;
import app.bririlia.span.RoundBackgroundSpan;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class LeaderTaskListActivity extends BaseActivity {
    /**
     * Ticket type from the bundle, 0 if absent; it picks the title and is sent as ticketType.
     */
    public int type;
    public String dayNum;
    public String startTime;
    public String endTime;
    public String areaCode;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public EditText searchEdit;
    /**
     * Filled from titleArray in initEvents; its size sets how many fragments are created, three
     * here.
     */
    public final List<String> tabTitles = new ArrayList<>();
    public final String[] titleArray = new String[]{"待办", "超期", "完成"};
    public List<Fragment> fragments;
    public FragmentTabLayoutAdapter tabAdapter;
    /**
     * Collects the three tag groups as their requests return; loadTags refreshes the pages only
     * once all three hold entries.
     */
    public final TagHolder tagHolder = new TagHolder();

    @Override
    public int getLayoutId() {
        return R.layout.activity_leader_task_list;
    }

    /**
     * Fetches one tag group and stores it in the holder slot that matches resCode; an unknown code
     * stores nothing. A non-zero response code only shows its message as a toast. The three groups
     * are checked after each successful response, so the pages refresh on the response that
     * completes the set and again on any later success. Example: company and house return first
     * and nothing refreshes; person returns next and every page's refreshAdapter runs.
     */
    public final void loadTags(String resCode) {
        apiService.getTagByResCode(resCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object result) {
                        BaseResponse response = (BaseResponse) result;
                        boolean err = response.getCode() != 0;
                        if (err) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            List tags = (List) response.getData();
                            // A null data list leaves the earlier group untouched but still
                            // reaches the completeness check.
                            if (tags != null) {
                                if ("company_base".equals(resCode)) {
                                    tagHolder.setCompanyTags(tags);
                                } else if ("person_base".equals(resCode)) {
                                    tagHolder.setPersonTags(tags);
                                } else if ("house_base".equals(resCode)) {
                                    tagHolder.setHouseTags(tags);
                                }
                            }

                            // refresh the lists once all three tag groups are loaded
                            if (tagHolder.getCompanyTags().size() > 0 &&
                                    tagHolder.getHouseTags().size() > 0 &&
                                    tagHolder.getPersonTags().size() > 0) {
                                for (Fragment fragment : fragments) {
                                    // Skips empty slots in the page list.
                                    if (fragment == null) continue;
                                    ((LeaderTaskListFragment) fragment).refreshAdapter();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            dayNum = bundle.getString("dayNum");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            areaCode = bundle.getString("areaCode");
            // Types other than 0, 1, 2, 3 and 5 leave the title unchanged.
            if (type == 0) {
                titleText.setText("采集任务");
            } else if (type == 5) {
                titleText.setText("日常巡查");
            } else if (type == 1) {
                titleText.setText("专项巡查");
            } else if (type == 3) {
                titleText.setText("核实任务");
            } else if (type == 2) {
                titleText.setText("核查任务");
            }
        }

        tabTitles.addAll(Arrays.asList(titleArray));

        fragments = new ArrayList<>();

        // One fresh fragment per title, in title order, so a ViewPager index is also an index into
        // fragments.
        for (int i = 0; i < tabTitles.size(); i++) {
            fragments.add(new LeaderTaskListFragment());
        }

        tabAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(),
                getApplicationContext(), fragments, tabTitles);

        viewPager.setAdapter(tabAdapter);

        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicator(getResources().getDrawable(R.drawable.tab_indicator_shape));

        // The three tag requests run independently and may return in any order.
        loadTags("company_base");
        loadTags("house_base");
        loadTags("person_base");

        JSONObject params = new JSONObject();
        // Without an areaCode from the bundle, the area stored under "areaCodePortrait" is used.
        if (areaCode == null) {
            params.put("code", prefs.getString("areaCodePortrait"));
        } else {
            params.put("code", areaCode);
        }

        params.put("dayNum", dayNum);
        params.put("startTime", startTime);
        // isCustom is set to 1 only when both startTime and endTime are non-empty. For a set
        // startTime and an empty endTime, both dates are still sent but isCustom is absent.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.put("isCustom", 1);
        }
        params.put("endTime", endTime);

        params.put("ticketType", type);

        apiService.getLeaderTaskCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LeaderTaskCountSubscriber(this));
    }

    @Override
    public void initData() {
        // The current page index picks the fragment to refresh, which relies on fragments matching
        // the adapter's order; only the search action is consumed.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                int checkedRadioButtonId = viewPager.getCurrentItem();
                Fragment fragment = fragments.get(checkedRadioButtonId);
                if (fragment != null)
                    ((LeaderTaskListFragment) fragment).refresh();
                return true;
            }
            return false;
        });
        searchEdit.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every text change, so each keystroke, and clearing the box, refreshes
                // the visible page.
                int checkedRadioButtonId = viewPager.getCurrentItem();
                Fragment fragment = fragments.get(checkedRadioButtonId);
                if (fragment != null)
                    refreshFragment((LeaderTaskListFragment) fragment);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initViews() {
        viewPager = findView(R.id.vp_leader_task);
        tabLayout = findView(R.id.tl);
        searchEdit = findView(R.id.search_edit);
        View clearIconContainer = findView(R.id.clear_icon_container);
        ((View)clearIconContainer.getParent()).setVisibility(View.GONE);
    }

    /**
     * Rebuilds every tab's view with its count: the old custom view is detached from its parent,
     * the adapter makes a new one, and a count above zero is appended in parentheses with a
     * rounded background span. Example: a count of 7 turns the title into the title followed by
     * "(7)", and the span covers "(7)"; a null or 0 count leaves the plain title. Index 0 takes
     * the first count, index 1 the second and every other index the third.
     */
    public void updateTabTitles(Integer integer1, Integer integer2, Integer integer3) {
        for (int i = 0; i < fragments.size(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    if (parent != null)
                        parent.removeView(customView);
                }
                View view = tabAdapter.createTabView(i);
                TextView titleTv = view.findViewById(R.id.title_text);
                Integer integer = null;
                if (i == 0) {
                    integer = integer1;
                } else if (i == 1) {
                    integer = integer2;
                } else {
                    integer = integer3;
                }
                if (integer != null && integer > 0) {
                    String tabTitleText = titleTv.getText() + "(" + integer + ")";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tabTitleText);
                    // The span runs from the opening parenthesis to the end and gets 12 dp
                    // converted to pixels; EXCLUSIVE_INCLUSIVE makes text added at the end join
                    // the span.
                    spannableStringBuilder.setSpan(new RoundBackgroundSpan(AppUtils.dpToPx(getApplicationContext(), 12.0F)),
                            tabTitleText.indexOf("("), tabTitleText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    titleTv.setGravity(Gravity.CENTER_VERTICAL);
                    titleTv.setText(spannableStringBuilder);
                }
                tab.setCustomView(view);
            }
        }
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getType() {
        return type;
    }

    public String getDayNum() {
        return dayNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Read from the box at call time rather than kept in a field.
     */
    public String getSearchText() {
        return AppUtils.getText(searchEdit);
    }

    @Override
    public boolean shouldAdjustForKeyboard() {
        return true;
    }

    /**
     * Wrapper used by the text watcher; the search action calls refresh directly.
     */
    public final void refreshFragment(LeaderTaskListFragment fragment) {
        fragment.refresh();
    }

}
