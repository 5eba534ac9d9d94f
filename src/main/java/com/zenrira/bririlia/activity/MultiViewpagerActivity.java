/*
 * Hosts a tabbed pager whose title, tab labels and pages are chosen by the integer "from" value in
 * the launch bundle. initEvents reads that bundle and fills the titles and fragments lists in the
 * same order, then hands both to one adapter; later lookups by pager position depend on that
 * order. The add helpers keep fragment fields so that onActivityResult, the EventBus handler and
 * page jumps can reach specific pages. The right title-bar button either posts an EventBus message
 * or starts a count request handled by MultiViewpagerCountSubscriber, and loadPatrolRecordCount
 * builds a four-item popup menu whose choices go to onMenuItemClick. For codes 321 to 324, the
 * search field and sort spinner filter the rate-list pages.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.FragmentTabLayoutAdapter;
import com.zenrira.bririlia.adapter.MenuActionListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.fragment.DailyPatrolDetailFragment;
import com.zenrira.bririlia.fragment.EnterprisePatrolRecordFragment;
import com.zenrira.bririlia.fragment.HouseListFragment;
import com.zenrira.bririlia.fragment.HouseholdInfoFragment;
import com.zenrira.bririlia.fragment.NewStandardAddressFragment;
import com.zenrira.bririlia.fragment.PatrolDetailFragment;
import com.zenrira.bririlia.fragment.PatrolRecordFragment;
import com.zenrira.bririlia.fragment.TubeAndWholeRateListFragment;
import com.zenrira.bririlia.fragment.WebFragment;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.MenuItem;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.TdtSearchAddress;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementAllMatterFragment;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementCommonMatterFragment;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventDetailFragment;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementEventFollowFragment;
import com.zenrira.bririlia.ui.taskFireFighting.BasicInfoFireFightingF;
import com.zenrira.bririlia.ui.taskFireFighting.CheckListFireFightingF;

import app.helper.ViewHelper;
import app.bririlia.callback.MultiViewpagerCountSubscriber;
import app.listener.ClearIconWatcher;
import app.util.StringUtils;
import grid.popup.lib.window.CustomPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

/**
 * Which pages exist depends only on sourceType, so most fragment fields stay null for any one
 * launch and are checked before each use.
 */
public class MultiViewpagerActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Tab labels, index-aligned with fragments; the event handler rewrites entries in place to
     * append counts.
     */
    public final List<String> titles = new ArrayList<>();
    public String url = "";
    /**
     * Launch code taken from the bundle's "from" value; it stays 0 when there is no bundle, which
     * matches no case and builds no tabs.
     */
    public int sourceType = 0;
    public String title;
    /**
     * Built once by loadPatrolRecordCount and reused afterwards; null until then, which
     * onMenuItemClick checks before dismissing.
     */
    public CustomPopup popupWindow;
    public String objectId;//临时存箱中的objId就传这个
    public String resCode; //临时存箱专用字段

    /**
     * Set only when addHouseholdFragment(7) runs; the house jump event looks up its page position
     * through this reference.
     */
    public HouseholdInfoFragment legalPersonInfoFragment;
    //员工
    public HouseholdInfoFragment employeeInfoFragment;
    /**
     * Each page field is assigned by its add helper and stays null for layouts without that page.
     */
    public BasicInfoCollectionFragmentNew basicInfoFragment;
    public HouseholdInfoFragment houseInfoFragment;
    public PatrolDetailFragment patrolDetailFragment;
    public DailyPatrolDetailFragment dailyPatrolFragment;
    //消防
    public BasicInfoFireFightingF fireBasicInfoFragment;
    public CheckListFireFightingF fireCheckListFragment;
    //事件
    public SolveRoManagementEventFollowFragment eventFollowFragment;

    /**
     * Pages 0 and 1 of the rate-list layouts 321 to 324; both are refreshed on the bind/unbind
     * event.
     */
    public TubeAndWholeRateListFragment firstRateListFragment;
    public TubeAndWholeRateListFragment secondRateListFragment;
    public LinearLayout searchLayout;
    public EditText searchEditText;
    public MaterialSpinner sortSpinner;
    /**
     * Mirrors the spinner selection so that the spinner listener and setSortAndSearch can tell a
     * real change from a repeat.
     */
    public int sortIndex;
    /**
     * Count shown on menu item "2"; nothing in this class assigns it.
     */
    public int tempStorageCount = 0;
    /**
     * Total from the last successful loadPatrolRecordCount response, shown on menu item "3".
     */
    public int patrolRecordCount = 0;
    public boolean searchPending = false;
    /**
     * Created in initEvents; searchCurrentTab and the page-jump code index into it by pager
     * position.
     */
    public List<Fragment> fragments;
    public FragmentTabLayoutAdapter pagerAdapter;
    public TdtSearchAddress searchAddress;
    /**
     * Stays null until the first popup is built, and loadPatrolRecordCount uses that to choose
     * between building the menu and refreshing it.
     */
    public View menuView;
    public MenuActionListAdapter menuAdapter;
    /**
     * Backing list for the popup adapter, cleared and refilled with four items on every load.
     */
    public final List<MenuItem> menuItems = new ArrayList<>();

    /**
     * self is passed to the fragment unchanged; layout 544 adds true for page 0 and false for page
     * 1.
     */
    public final void addPatrolRecordFragment(boolean self) {
        fragments.add(new PatrolRecordFragment(self));
    }

    public final void addBasicInfoFragment() {
        basicInfoFragment = new BasicInfoCollectionFragmentNew();
        fragments.add(basicInfoFragment);
    }

    public final void addPatrolDetailFragment() {
        patrolDetailFragment = new PatrolDetailFragment();
        fragments.add(patrolDetailFragment);
    }

    public final void addDailyPatrolFragment() {
        dailyPatrolFragment = new DailyPatrolDetailFragment();
        fragments.add(dailyPatrolFragment);
    }

    /**
     * Only types 7, 8 and 307 create a page, each stored in its own field; any other type adds
     * nothing to fragments. Calling it twice with the same type replaces the field but leaves both
     * pages in the list.
     */
    public final void addHouseholdFragment(int type) {
        HouseholdInfoFragment tmp = null;
        if (type == 7) {
            legalPersonInfoFragment = new HouseholdInfoFragment(type);
            tmp = legalPersonInfoFragment;
        } else if (type == 8) {
            employeeInfoFragment = new HouseholdInfoFragment(type);
            tmp = employeeInfoFragment;
        } else if (type == 307) {
            houseInfoFragment = new HouseholdInfoFragment(307);
            tmp = houseInfoFragment;
        }
        if (tmp != null) {
            fragments.add(tmp);
        }
    }

    public final void addEnterprisePatrolRecordFragment() {
        fragments.add(new EnterprisePatrolRecordFragment());
    }

    public TdtSearchAddress getSearchAddress() {
        // Created lazily, so callers always get a non-null address unless setSearchAddress stored
        // null.
        if (searchAddress == null) {
            searchAddress = new TdtSearchAddress();
        }
        return searchAddress;
    }

    public BasicInfoCollectionFragmentNew getBasicInfoFragment() {
        return basicInfoFragment;
    }

    public DailyPatrolDetailFragment getDailyPatrolFragment() {
        return dailyPatrolFragment;
    }

    public PatrolDetailFragment getPatrolDetailFragment() {
        return patrolDetailFragment;
    }

    // 列管/完善率列表页面（321~324）
    public boolean isTubeListMode() {
        // The same four codes build TubeAndWholeRateListFragment pages, show the sort spinner and
        // accept tab count updates.
        if (sourceType == 321 ||
                sourceType == 322 ||
                sourceType == 323 ||
                sourceType == 324) {
            return true;
        }

        return false;
    }

    /**
     * Fetches page 1 of patrol records (20 per page, isCheck true), filtered by objectId only when
     * it has text, and keeps just the total. The menu is built or refreshed in onComplete, so it
     * appears only after the request finishes and carries the updated count.
     */
    public void loadPatrolRecordCount() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("pageNo", 1);
        parameters.put("pageSize", 20);
        parameters.put("isCheck", true);
        if (StringUtils.hasText(objectId)) {
            parameters.put("inspecteObjId", objectId);
        }
        apiService.getPatrolRecord(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {

                    @Override
                    public void handleResponse(Object result) {
                        BaseResponse baseResponse = (BaseResponse) result;
                        // A non-zero code counts as failure: the server message is toasted and
                        // patrolRecordCount keeps its previous value.
                        boolean hasError = baseResponse.getCode() != 0;
                        if (hasError) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            // A null data body also leaves the count unchanged.
                            PagingSearch pageModel = (PagingSearch) baseResponse.getData();
                            if (pageModel != null) {
                                patrolRecordCount = pageModel.getTotal();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        MultiViewpagerActivity activiy = MultiViewpagerActivity.this;
                        // The first call builds the menu view, the four items, the adapter and the
                        // popup; later calls only refill the list and notify the existing adapter.
                        if (activiy.menuView == null) {
                            activiy.menuView = LayoutInflater.from(activiy).inflate(2131493462, null);
                            RecyclerView recyclerView = activiy.menuView.findViewById(R.id.recyclerview);
                            recyclerView.setLayoutManager(new LinearLayoutManager(activiy));
                            // Ids "0" to "3" are the keys onMenuItemClick switches on, so these
                            // ids must stay in step with that method.
                            MenuItem item0 = new MenuItem();
                            item0.setId("0");
                            item0.setName("导入上一次记录");
                            MenuItem item1 = ViewHelper.createMenuItem("1", "我要暂存");
                            MenuItem item2 = new MenuItem();
                            item2.setId("2");
                            item2.setCount(activiy.tempStorageCount);
                            item2.setName("暂存箱");
                            MenuItem item3 = new MenuItem();
                            item3.setId("3");
                            item3.setCount(activiy.patrolRecordCount);
                            item3.setName("巡查记录");
                            // Cleared first so that repeated loads never stack duplicate items.
                            activiy.menuItems.clear();
                            activiy.menuItems.add(item0);
                            activiy.menuItems.add(item1);
                            activiy.menuItems.add(item2);
                            activiy.menuItems.add(item3);
                            activiy.menuAdapter = new MenuActionListAdapter(activiy.menuItems, activiy);
                            activiy.menuAdapter.setOnItemClickerListener((position) -> {
                                activiy.onMenuItemClick(position);
                            });
                            recyclerView.setAdapter(activiy.menuAdapter);
                            CustomPopup.PopupBuilder builder = new CustomPopup.PopupBuilder(activiy.getBaseContext());
                            builder.setContentView(activiy.menuView);
                            builder.setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            activiy.popupWindow = builder.build();
                        } else {
                            MenuItem item0 = ViewHelper.createMenuItem("0", "导入上一次记录");
                            MenuItem item1 = ViewHelper.createMenuItem("1", "我要暂存");
                            MenuItem item2 = new MenuItem();
                            item2.setId("2");
                            item2.setCount(activiy.tempStorageCount);
                            item2.setName("暂存箱");
                            MenuItem item3 = new MenuItem();
                            item3.setId("3");
                            item3.setCount(activiy.patrolRecordCount);
                            item3.setName("巡查记录");
                            activiy.menuItems.clear();
                            activiy.menuItems.add(item0);
                            activiy.menuItems.add(item1);
                            activiy.menuItems.add(item2);
                            activiy.menuItems.add(item3);
                            activiy.menuAdapter.notifyDataSetChanged();
                        }
                        // Shown as a dropdown under the right title-bar button, 10 dp lower,
                        // converted to pixels for the current display.
                        activiy.popupWindow.showAsDropDown(activiy.rightButton, 0, AppUtils.dipToPx(activiy.getApplicationContext(), 10.0F));
                    }
                });
    }

    public void submitSearch() {
        // Searches only while the search field is shown, so edits to a hidden field trigger
        // nothing.
        if (searchEditText.getVisibility() == View.VISIBLE) {
            searchCurrentTab();
        }
    }

    public final void jumpToLastPage() {
        // In every layout that creates a patrol detail or daily patrol page, that page is the last
        // one added, so jumping to titles.size() - 1 reaches it; with three tabs this selects
        // index 2.
        if (patrolDetailFragment != null || dailyPatrolFragment != null) {
            viewPager.setCurrentItem(titles.size() - 1);
        }
    }

    public void searchCurrentTab() {
        // Resolves the current page through fragments by pager position and applies the search
        // only when that page is a rate-list fragment; outside codes 321 to 324 it does nothing.
        if (isTubeListMode()) {
            int index = viewPager.getCurrentItem();
            Fragment fragment = fragments.get(index);
            if (fragment instanceof TubeAndWholeRateListFragment) {
                applySearch((TubeAndWholeRateListFragment) fragment);
            }
        }
    }

    public void setSearchText(String text) {
        if (searchEditText != null) {
            // Returns early when the text already matches, with null treated as equal to an empty
            // field, so the text watcher does not fire a second identical search.
            if (text == null && "".equals(searchEditText.getText().toString())) {
                return;
            } else if (text != null && text.equals(searchEditText.getText().toString())) {
                return;
            }
            searchEditText.setText(text);
            // Moves the cursor to the end of the new text.
            if (text != null && text.length() > 0) {
                searchEditText.setSelection(text.length());
            }
        }
    }

    public void onMenuItemClick(int index) {
        // index is a position in menuItems, but the item's id, not its position, picks the action;
        // the popup is dismissed after any choice.
        String id = menuItems.get(index).getId();
        if ("0".equals(id)) {
            // Ids "0" and "1" only post EventBus messages, leaving the work to whichever pages
            // subscribe.
            ViewHelper.sendEvent("EVENT_IMPORT_LAST_INSPECTION", EventBus.getDefault());
        } else if ("1".equals(id)) {
            ViewHelper.sendEvent("EVENT_MESSAGE_TEMPORARY_STORAGE", EventBus.getDefault());
        } else if ("2".equals(id)) {
            // Opens the list screen on page 0 for the current objectId.
            Bundle bundle = ViewHelper.createBundle("PAGE", 0);
            bundle.putString("id", objectId);
            launchActivity(this, MultiListActivity.class, bundle);
        } else if ("3".equals(id)) {
            /* 直接跳转到本界面 */
            prefs.put("AGAIN_PATROL", "patrolList");
            // Relaunching with from 544 builds the two patrol record tabs, the first with self
            // true and the second with false.
            Bundle bundle = new Bundle();
            bundle.putInt("from", 544);
            bundle.putString("id", objectId);
            launchActivity(getActivity(), MultiViewpagerActivity.class, bundle);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493311;
    }

    @Override
    public void initEvents() {
        // Without a bundle, every field keeps its default and sourceType 0 builds no tabs.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            sourceType = bundle.getInt("from");
            title = bundle.getString("title");
            url = bundle.getString("url");
            objectId = bundle.getString("id");
            resCode = bundle.getString("path");
        }
        // The two lists are given to the adapter while still empty and are filled below, followed
        // by notifyDataSetChanged.
        fragments = new ArrayList<>();
        pagerAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Timber.i("i = %s", position);
                // For non-leaders on layout 1073, the right button is hidden on even pages and
                // shown with its label on odd ones; for example, page 0 hides it and page 1 shows
                // it.
                if (!MultiViewpagerActivity.this.currentUser.isLeader() && sourceType == 1073) {
                    if (position % 2 == 0) {
                        MultiViewpagerActivity.this.rightButton.setVisibility(View.GONE);
                    } else {
                        MultiViewpagerActivity.this.rightButton.setText(2131820885);
                        MultiViewpagerActivity.this.rightButton.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // 0 means this code has no fixed title, so the bundle's title string is shown instead, or
        // empty text when that string is null.
        int titleId = 0;
        switch (sourceType) {
            case 6:
                // Only non-leaders get the button label here; leaders keep the default label.
                if (!isLeader2()) {
                    rightButton.setText(2131820885);
                }
                titleId = 2131820805;
                break;
            case 7:
                if (!isLeader2()) {
                    rightButton.setText(2131820885);
                }
                titleId = 2131820802;
                break;
            case 8:
            case 9:
            case 1040:
            case 1056:
            case 1072:
                // For these codes the label is set, but the button starts hidden.
                rightButton.setText(2131820885);
                rightButton.setVisibility(View.GONE);
                titleId = 2131820806;
                break;
            case 8212:
            case 10:
            case 11:
            case 1073:
            case 14:
            case 15:
                titleId = 2131820806;
                break;
            case 4148:
            case 4149:
                titleId = 2131820938;
                break;
            case 544:
                titleId = 2131820881;
                break;
            case 321:
                titleId = 2131820796;
                break;
            case 322:
                titleId = 2131820797;
                break;
            case 323:
                titleId = 2131820798;
                break;
            case 324:
                titleId = 2131820799;
                break;
            case 306:
            case 4145:
                titleId = 2131820805;
                break;
            case 4146:
                titleId = 2131820802;
                break;
            case 4147:
                titleId = 2131820795;
                break;
            default:
                break;
        }
        if (titleId == 0) {
            titleText.setText(StringUtils.nullToEmpty(title));
        } else {
            titleText.setText(titleId);
        }
        //不可编辑采集信息时隐藏右侧按钮
        if (getIntent().getBundleExtra("bundle") != null) {
            // Runs after the title switch, so it overrides any button visibility chosen there.
            if (getIntent().getBundleExtra("bundle").getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO")) {
                rightButton.setVisibility(View.GONE);
            }
        }

        // Decides the tab count and order, and the fragment loop below walks these titles by
        // index, so each case here needs matching branches there. Codes 2049 and 2051 get tabs but
        // no fixed title, and 20481 gets the search bar but no tabs.
        switch (sourceType) {
            case 6:
                titles.add("房屋信息");
                titles.add("住户信息");
                break;
            case 7:
                titles.add("法人信息");
                titles.add("员工信息");
                break;
            case 4148:
                titles.add("法人信息");
                titles.add("员工信息");
                titles.add("综合巡查");
                break;
            case 8212:
                titles.add("基本信息");
                titles.add("检查项");
                break;
            case 8:
            case 1040:
            case 10:
                titles.add("法人信息");
                titles.add("综合巡查");
                break;
            case 9:
            case 1056:
            case 11:
            case 4149:
                titles.add("房屋信息");
                titles.add("住户信息");
                titles.add("综合巡查");
                break;
            case 544:
                titles.add("无隐患");
                titles.add("有隐患");
                break;
            case 2049:
                titles.add("全部事项");
                titles.add("常用事项");
                break;
            case 2051:
                titles.add("事件跟踪");
                titles.add("事件内容");
                break;
            case 321:
                titles.add("已绑定建筑物");
                titles.add("未绑定建筑物");
                break;
            case 322:
                titles.add("信息已完善");
                titles.add("信息未完善");
                break;
            case 323:
                titles.add("已列管");
                titles.add("未列管");
                break;
            case 324:
                titles.add("信息已完善");
                titles.add("信息未完善");
                break;
            case 306:
                titles.add("房屋信息");
                titles.add("法人列表");
                titles.add("住户列表");
                break;
            case 1072:
                titles.add("工地信息");
                titles.add("综合巡查");
                break;
            case 1793:
                titles.add("基本信息");
                titles.add("巡查记录");
                break;
            case 4146:
                titles.add("法人信息");
                titles.add("员工信息");
                titles.add("巡查记录");
                break;
            case 4145:
                titles.add("房屋信息");
                titles.add("住户信息");
                titles.add("巡查记录");
                break;
            case 4147:
                titles.add("建筑物信息");
                titles.add("房屋列表");
                break;
            case 1073:
                titles.add("景区信息");
                titles.add("综合巡查");
                break;
            case 14:
            case 15:
                titles.add("部件信息");
                titles.add("综合巡查");
                break;
            default:
                break;
        }
        //添加fragment
        for (int i = 0; i < titles.size(); i++) {
            switch (sourceType) {
                case 6:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else {
                        addHouseholdFragment(7);
                    }
                    break;
                case 7:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else {
                        addHouseholdFragment(8);
                    }
                    break;
                case 8:
                case 1040:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else {
                        addPatrolDetailFragment();
                    }
                    break;
                case 8212:
                    if (i == 0) {
                        // The fire layout's pages are created inline and kept in their own fields
                        // instead of going through a helper.
                        fireBasicInfoFragment = new BasicInfoFireFightingF();
                        fragments.add(fireBasicInfoFragment);
                    } else {
                        fireCheckListFragment = new CheckListFireFightingF();
                        fragments.add(fireCheckListFragment);
                    }
                    break;
                case 10:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else {
                        addDailyPatrolFragment();
                    }
                    break;
                case 4148:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addHouseholdFragment(8);
                    } else {
                        addDailyPatrolFragment();
                    }
                    break;
                case 9:
                case 1056:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addHouseholdFragment(7);
                    } else {
                        addPatrolDetailFragment();
                    }
                    break;
                case 11:
                case 4149:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addHouseholdFragment(7);
                    } else {
                        addDailyPatrolFragment();
                    }
                    break;
                case 544:
                    if (i == 0) {
                        addPatrolRecordFragment(true);
                    } else if (i == 1) {
                        addPatrolRecordFragment(false);
                    }
                    break;
                case 2049:
                    if (i == 0) {
                        fragments.add(new SolveRoManagementAllMatterFragment());
                    } else if (i == 1) {
                        fragments.add(new SolveRoManagementCommonMatterFragment());
                    }
                    break;
                case 2051:
                    if (i == 0) {
                        eventFollowFragment = new SolveRoManagementEventFollowFragment();
                        fragments.add(eventFollowFragment);
                    } else if (i == 1) {
                        fragments.add(new SolveRoManagementEventDetailFragment());
                    }
                    break;
                case 321:
                case 322:
                case 323:
                case 324:
                    // Each rate-list page receives its tab index: index 0 goes to
                    // firstRateListFragment and index 1 to secondRateListFragment.
                    TubeAndWholeRateListFragment fragment = null;
                    if (i == 0) {
                        firstRateListFragment = new TubeAndWholeRateListFragment(i);
                        fragment = firstRateListFragment;
                    } else if (i == 1) {
                        secondRateListFragment = new TubeAndWholeRateListFragment(i);
                        fragment = secondRateListFragment;
                    }
                    fragments.add(fragment);
                    break;
                case 306:
                    // Page 1 uses type 307 and page 2 uses type 7, so both houseInfoFragment and
                    // legalPersonInfoFragment exist for this layout.
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addHouseholdFragment(307);
                    } else {
                        addHouseholdFragment(7);
                    }
                    break;
                case 1072:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addPatrolDetailFragment();
                    }
                    break;
                case 1793:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addEnterprisePatrolRecordFragment();
                    }
                    break;
                case 4146:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addHouseholdFragment(8);
                    } else if (i == 2) {
                        addEnterprisePatrolRecordFragment();
                    }
                    break;
                case 4145:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addHouseholdFragment(7);
                    } else if (i == 2) {
                        addEnterprisePatrolRecordFragment();
                    }
                    break;
                case 4147:
                    if (i == 0) {
                        fragments.add(new NewStandardAddressFragment());
                    } else if (i == 1) {
                        fragments.add(new HouseListFragment());
                    }
                    break;
                case 1073:
                    if (i == 0) {
                        WebFragment webFragment = new WebFragment();
                        fragments.add(webFragment);
                    } else if (i == 1) {
                        addPatrolDetailFragment();
                    }
                    break;
                case 14:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addPatrolDetailFragment();
                    }
                    break;
                case 15:
                    if (i == 0) {
                        addBasicInfoFragment();
                    } else if (i == 1) {
                        addDailyPatrolFragment();
                    }
                    break;
                default:
                    break;
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every page created, so stored fragment fields and
        // searches act on live pages; with no pages the value is below ViewPager's minimum, and
        // ViewPager falls back to its default.
        viewPager.setOffscreenPageLimit(fragments.size());
        //跳到最后一个界面
        if (sourceType == 1040 || sourceType == 1056) {
            jumpToLastPage();
        }
        // Codes 321 to 324 show the search bar with the sort spinner; 20481 shows the bar alone
        // with its own hint.
        if (isTubeListMode() || sourceType == 20481) {
            searchLayout.setVisibility(View.VISIBLE);
            sortSpinner.setVisibility(isTubeListMode() ? View.VISIBLE : View.GONE);
            if (sourceType == 20481) {
                searchEditText.setHint("请输入用户姓名或岗位");
            }
        }
    }

    @Override
    public void initData() {
        searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            // The keyboard search action runs the search and consumes the event; other actions
            // fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch();
                return true;
            }
            return false;

        });

        // Searches after every edit, including text written by setSearchText.
        searchEditText.addTextChangedListener(new ClearIconWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                MultiViewpagerActivity.this.submitSearch();
            }
        });
        sortSpinner.setItems("按距离顺序", "按距离倒序");
        sortSpinner.setSelectedIndex(sortIndex);
        sortSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            // Re-selecting the current sort does nothing; a new choice is stored and searched at
            // once.
            if (sortIndex != position) {
                sortIndex = position;
                MultiViewpagerActivity.this.searchCurrentTab();
            }
        });
    }

    @Override
    public void initViews() {
        // initEvents and initData dereference these fields, so they must be assigned first.
        viewPager = (ViewPager) findView(R.id.viewpager);
        tabLayout = (TabLayout) findView(R.id.tablayout);
        searchLayout = (LinearLayout) findView(R.id.search_layout);
        searchEditText = (EditText) findView(R.id.dailyinspect_editText);
        sortSpinner = (MaterialSpinner) findViewById(R.id.sort_spinner);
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
        // Forwards results to pages: basicInfoFragment and eventFollowFragment get every request
        // code, the employee and house pages only code 10, and the patrol pages only code 1537. A
        // null field means that page was not built for this layout.
        super.onActivityResult(requestCode, resultCode, data);
        if (basicInfoFragment != null) {
            basicInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 10) {
            if (employeeInfoFragment != null) {
                employeeInfoFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (houseInfoFragment != null) {
                houseInfoFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == 1537) {
            if (patrolDetailFragment != null) {
                patrolDetailFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (dailyPatrolFragment != null) {
                dailyPatrolFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (eventFollowFragment != null) {
            eventFollowFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRightClick() {
        // Only these six codes request the temporary box count (type 1) for objectId and resCode,
        // and the result goes to MultiViewpagerCountSubscriber with this activity. Codes 6 and 7
        // post a storage event instead, and every other code ignores the click.
        if (sourceType == 8 || sourceType == 9 || sourceType == 1040 || sourceType == 1056 || sourceType == 1072 || sourceType == 1073) {
            Map<String, Object> parameter = new HashMap<>(3);
            parameter.put("objId", objectId);
            parameter.put("resCode", resCode);
            parameter.put("type", 1);
            apiService.getObjTmpBoxCount(parameter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new MultiViewpagerCountSubscriber(MultiViewpagerActivity.this));
        } else if (sourceType == 6 || sourceType == 7) {
            ViewHelper.sendEvent("EVENT_TEMPORARY_STORAGE_COLLECT_INFO", EventBus.getDefault());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Events are delivered on the main thread, so the pager, titles and adapter can be changed
        // directly.
        if ("EVENT_PATROL_MESSAGE_JUMP".equals(event.getMessage())) {
            jumpToLastPage();
        } else if ("EVENT_HOUSE_MESSAGE_JUMP".equals(event.getMessage())) {
            if (legalPersonInfoFragment != null) {
                // The household list's page depends on the layout, and exists only when that
                // fragment was created, so the jump is skipped otherwise.
                viewPager.setCurrentItem(fragments.indexOf(legalPersonInfoFragment));
            }
        } else if ("EVENT_EMPLOYEE_MESSAGE_JUMP".equals(event.getMessage())) {
            if (employeeInfoFragment != null) {
                // Fixed page 1 works because every layout that builds the employee page (7, 4148,
                // 4146) places it at index 1.
                viewPager.setCurrentItem(1);
            }
        } else if ("EVENT_HOUSE_LEGAL_PERSON_PROPORTION_NUMBER".equals(event.getMessage())) {
            // Accepted only on rate-list layouts and 544; the map must carry p_key, position and
            // num as integers, and position selects the tab to relabel.
            if (isTubeListMode() || sourceType == 544) {
                Map<String, Object> data = (Map<String, Object>) event.getData();
                int mode = (int) data.get("p_key");
                int index = (int) data.get("position");
                int num = (int) data.get("num");
                String title = "信息已完善";
                // The label pair is chosen by the event's p_key, not by sourceType; an unknown
                // p_key returns without touching the tabs.
                if (mode == 321) {
                    title = index == 0 ? "已绑定建筑物" : "未绑定建筑物";
                } else if (mode == 322) {
                    title = index == 0 ? "信息已完善" : "信息未完善";
                } else if (mode == 323) {
                    title = index == 0 ? "已列管" : "未列管";
                } else if (mode == 324) {
                    title = index == 0 ? "信息已完善" : "信息未完善";
                } else if (mode == 544) {
                    title = index == 0 ? "无隐患" : "有隐患";
                } else {
                    return;
                }
                // Zero keeps the bare label; 1 to 999 append the number, so 42 gives label(42);
                // anything above 999 appends (999+).
                if (num != 0) {
                    title = num > 999 ? ViewHelper.appendText(title, "(999+)") : title + "(" + num + ")";
                }
                // position is used directly as the titles index, so it must fall within the
                // existing tabs, which is 0 or 1 for these two-tab layouts.
                titles.set(index, title);
                pagerAdapter.notifyDataSetChanged();
            }
        } else if ("EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND".equals(event.getMessage())) {
            // Each rate-list page that exists is reloaded.
            if (firstRateListFragment != null) {
                firstRateListFragment.refresh();
            }
            if (secondRateListFragment != null) {
                secondRateListFragment.refresh();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard prevents a second registration when onStart runs again before onDestroy, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public void applySearch(TubeAndWholeRateListFragment fragment) {
        // Passes the trimmed search text and the spinner's current index to the page.
        fragment.setOrder(AppUtils.getTrimmedText(searchEditText), sortSpinner.getSelectedIndex());
    }

    /**
     * The sort index is first pushed into the spinner. A changed keyword is then written into the
     * search field, which triggers a search through the text watcher.
     */
    public void setSortAndSearch(String keyword, int sort) {
        boolean sortChanged = sortIndex != sort;
        if (sortChanged) {
            sortIndex = sort;
            sortSpinner.setSelectedIndex(sortIndex);
        }
        // Captured before the keyword is set so a text change can be detected.
        String before = searchEditText.getText().toString();
        setSearchText(keyword);
        // When only the sort changed, the unchanged text fires no watcher, so the search runs
        // here; for example, switching sort 0 to 1 with the same keyword searches once at this
        // point.
        if (sortChanged && before.equals(searchEditText.getText().toString())) {
            searchCurrentTab();
        }
    }

    public void setSearchAddress(TdtSearchAddress searchAddress) {
        this.searchAddress = searchAddress;
    }
}
