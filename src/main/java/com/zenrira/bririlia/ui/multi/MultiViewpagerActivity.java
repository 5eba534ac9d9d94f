/*
 * Builds a tabbed detail screen whose tab titles, pages, header title and right-button behaviour
 * all follow one integer type read from the launching intent's bundle. initEvents fills tabTitles
 * first and then fragments in the same index order, and both lists go to one
 * FragmentTabLayoutAdapter, so the two must stay aligned. initData wires the search box and sort
 * spinner to filter the page on screen. From onStart to onDestroy the activity is registered on
 * EventBus, and it reacts to its pages' messages by switching tabs, adding counts to tab labels or
 * refreshing lists. The right button either requests counts, posts an event or opens the address
 * book, and loadPatrolRecordCount fetches a total before showing a drop-down action menu.
 */
package com.zenrira.bririlia.ui.multi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.zenrira.bririlia.activity.BaseActivity;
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
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.MenuItem;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.ui.im.IMAddressBookActivity;
import com.zenrira.bririlia.ui.im.IMCallRecordFragment;

import app.helper.ViewHelper;
import app.listener.ClearIconWatcher;
import multi.list.MultiViewpagerCountSubscriber;
import com.talmerex.base.utils.StringUtil;
import grid.popup.lib.window.CustomPopup;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields are found in initViews and then used by initEvents and initData, so initViews
 * must run before those two hooks.
 */
public class MultiViewpagerActivity extends BaseActivity
{
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public LinearLayout searchBarLayout;
    public EditText searchEditText;
    public MaterialSpinner sortSpinner;
    /**
     * Only the spinner listener in initData changes this value. The listener compares against it
     * so that picking the already-selected item does not run the search again.
     */
    public int sortIndex = 0;//--排序-- 0:按距离顺序 1:按距离倒序

    /**
     * Pages in tab order. Entry i must be the page for tabTitles entry i, because the adapter,
     * page jumps and result forwarding all index into both lists.
     */
    public List<Fragment> fragments;//fragment
    /**
     * Passed to the adapter when it is created. onMessageEvent later replaces entries in place and
     * notifies the adapter so the tab labels pick up counts.
     */
    public final List<String> tabTitles = new ArrayList();//标题
    public FragmentTabLayoutAdapter tabAdapter;// ViewPager 适配器
    public String objectId;// 对象id
    /**
     * Each field is assigned only by addHouseholdInfoFragment, for p_id 8, 7 and 307 respectively.
     * A field stays null when the layout has no such page, and the jump handlers test for that
     * null.
     */
    public HouseholdInfoFragment mainHouseholdFragment, tenantHouseholdFragment, newHouseholdFragment;//住户信息

    /**
     * A non-null value means the current layout has a comprehensive patrol page. selectLastPage
     * and the 1537 result forwarding rely on this.
     */
    public PatrolDetailFragment patrolDetailFragment;//巡查详情

    /**
     * A non-null value means the layout ends with a daily patrol page. This field plays the same
     * role as patrolDetailFragment for page jumps and request code 1537.
     */
    public DailyPatrolDetailFragment dailyPatrolFragment;//日常巡查记录

    /**
     * Set only by addBasicInfoFragment. Each layout that uses it has it at index 0, and it
     * receives every activity result.
     */
    public BasicInfoCollectionFragmentNew basicInfoFragment;//基本信息
    /**
     * title comes from the bundle's "title" key and is shown only when fromType maps to no title
     * resource. resourceCode comes from "path" and is sent as resCode in the box-count request.
     */
    public String title,resourceCode;
    /**
     * These are assigned only for the four tube list types, at tab index 0 and 1 respectively.
     * Both are refreshed together on the bind/unbind event.
     */
    public TubeAndWholeRateListFragment tubeListFragment, wholeRateListFragment;
    //--弹出菜单
    public View popupMenuView;
    public MenuActionListAdapter menuAdapter;
    /**
     * Built once, lazily, on the first completed patrol-count request. Later requests reuse it and
     * only refresh the items.
     */
    public CustomPopup popupWindow;
    /**
     * This list is handed to menuAdapter, so clearing and refilling it and then notifying the
     * adapter updates the popup in place. onMenuItemClick reads item ids from it by position.
     */
    public final List<MenuItem> menuItems = new ArrayList();
    //--源类型
    public int fromType = 0;
    //--补充查询数量
    public int temporaryStorageCount = 0;//暂存箱数量
    /**
     * Filled from the patrol record query's total and shown as the count on the fourth menu item.
     * If the query reports an error, the previous value is kept.
     */
    public int patrolRecordCount = 0;//巡查记录数量


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_multi_fragment_new;
    }

    /**
     * Returns true for every type. Individual types then hide the button or change its text in
     * initEvents.
     */
    public boolean isShowRightButton()
    {
        return true;
    }

    @Override
    public void initViews()
    {
        viewPager = (ViewPager) findView(R.id.viewPager);
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        searchBarLayout = findView(R.id.ll_search_bar);
        searchEditText = findView(R.id.et_search);
        sortSpinner = (MaterialSpinner) findViewById(R.id.multiple_actions);
    }

    @Override
    public void initEvents()
    {
        // If the bundle is missing, fromType stays 0 and the other fields stay null. No title list
        // matches type 0, so the screen gets no tabs, and the header shows an empty string.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null)
        {
            // Bundle.getInt returns 0 when the key is absent, which gives the same no-tabs result
            // as a missing bundle.
            fromType = bundle.getInt("from");
            title = bundle.getString("title");
            objectId = bundle.getString("id");
            resourceCode = bundle.getString("path");
        }
        // A new empty list is made before the adapter so the adapter holds this same reference.
        // Pages are added after that, and the adapter is notified once at the end.
        fragments = new ArrayList<>();
        tabAdapter = new FragmentTabLayoutAdapter(getSupportFragmentManager(), getApplicationContext(), fragments, tabTitles);
        viewPager.setAdapter(tabAdapter);
        //--布局设置
        tabLayout.setupWithViewPager(viewPager);
        // 0 is the sentinel for "no title resource". It is kept for 20481, 1793 and unknown types,
        // which then show the bundle's title instead.
        int titleResId = 0;
        switch (fromType)
        {
            case 6:
                // For types 6 and 7, the button text changes only when isLeader2() is false. The
                // button itself stays visible in both cases.
                if (!isLeader2()) rightButton.setText(2131820885);
                titleResId = 2131820805;
                break;
            case 7:
                if (!isLeader2()) rightButton.setText(2131820885);
                titleResId = 2131820802;
                break;
            case 8:
            case 9:
            case 1040:
            case 1056:
            case 1072:
                // The text is set even though the button is hidden right after. It only matters if
                // something later makes the button visible again.
                rightButton.setText(2131820885);
                rightButton.setVisibility(View.GONE);
                titleResId = 2131820806;
                break;
            case 10:
            case 11:
                titleResId = 2131820806;
                break;
            case 4148:
            case 4149:
                titleResId = 2131820938;
                break;
            case 544:
                titleResId = 2131820881;
                break;
            case 321:
                titleResId = 2131820796;
                break;
            case 322:
                titleResId = 2131820797;
                break;
            case 323:
                titleResId = 2131820798;
                break;
            case 324:
                titleResId = 2131820799;
                break;
            case 306:
                titleResId = 2131820805;
                break;
            case 4146:
                titleResId = 2131820802;
                break;
            case 4145:
                titleResId = 2131820805;
                break;
            case 4147:
                titleResId = 2131820795;
                break;
            // This case leaves titleResId at 0, so the header shows the bundle's title, and it
            // adds a right-side icon of 26 by 26 dp to the button.
            case 20481:
                //--右侧图标
                Drawable drawableRight = getResources().getDrawable(2131231256);
                // TextView.setCompoundDrawables uses the drawable's current bounds. Without
                // setBounds the icon would have empty bounds and would not be drawn.
                drawableRight.setBounds(0, 0, AppUtils.dipToPx(getApplicationContext(), 26), AppUtils.dipToPx(getApplicationContext(), 26));
                rightButton.setCompoundDrawables(null, null, drawableRight, null);
                break;
            case 14:
            case 15:
            case 16:
            case 17:
                titleResId = 2131820806;
                break;
            default:
                ;
        }
        if(titleResId == 0){
            titleText.setText(StringUtil.nullToEmpty(title));
        }else{
            titleText.setText(titleResId);
        }

        //--不可编辑采集信息时，隐藏右上角按钮
        Bundle bundle2 = getIntent().getBundleExtra("bundle");
        if(null != bundle2){
            // Bundle.getBoolean returns false when the key is absent, so the button stays as the
            // switch left it.
            boolean isNotCanEditCollectInfo = bundle2.getBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO");
            if(isNotCanEditCollectInfo){
                rightButton.setVisibility(View.GONE);
            }
        }

        //--初始化 fragments 的标题和界面
        if (fromType == 6)
        {
            tabTitles.add("房屋信息");
            tabTitles.add("住户信息");
        }
        else if (fromType == 7)
        {
            tabTitles.add(getString(R.string.TubeFamilyInfo));
            tabTitles.add("员工信息");
        }
        else if (fromType == 4148)
        {
            tabTitles.add(getString(R.string.TubeFamilyInfo));
            tabTitles.add("员工信息");
            tabTitles.add("综合巡查");
        }
        else if (fromType == 8
                || fromType == 1040
                || fromType == 10)
        {
            tabTitles.add(getString(R.string.TubeFamilyInfo));
            tabTitles.add("综合巡查");
        }
        else if (fromType == 9
                || fromType == 1056
                || fromType == 11
                || fromType == 4149) {
            tabTitles.add("房屋信息");
            tabTitles.add("住户信息");
            tabTitles.add("综合巡查");
        }
        else if (fromType == 544)
        {
            tabTitles.add("无隐患");
            tabTitles.add("有隐患");
        }
        else if (fromType == 321)
        {
            tabTitles.add("已绑定建筑物");
            tabTitles.add("未绑定建筑物");
        }
        else if (fromType == 322)
        {
            tabTitles.add("信息已完善");
            tabTitles.add("信息未完善");
        }
        else if (fromType == 323)
        {
            tabTitles.add("已列管");
            tabTitles.add("未列管");
        }
        else if (fromType == 324)
        {
            tabTitles.add("信息已完善");
            tabTitles.add("信息未完善");
        }
        else if(fromType == 306)
        {
            tabTitles.add("房屋信息");
            tabTitles.add(getString(R.string.TubeFamilyList));
            tabTitles.add("住户列表");
        }
        else if(fromType == 1072)
        {
            tabTitles.add("工地信息");
            tabTitles.add("综合巡查");
        }
        else if (fromType == 1793) {
            tabTitles.add("基本信息");
            tabTitles.add("巡查记录");
        }
        else if(fromType == 4146)
        {
            tabTitles.add(getString(R.string.TubeFamilyInfo));
            tabTitles.add("员工信息");
            tabTitles.add("巡查记录");
        }
        else if(fromType == 4145)
        {
            tabTitles.add("房屋信息");
            tabTitles.add("住户信息");
            tabTitles.add("巡查记录");
        }
        else if (fromType == 4147)
        {
            tabTitles.add("建筑物信息");
            tabTitles.add("房屋列表");
        }
        else if(fromType == 20481)
        {
            tabTitles.add("全部通话");
            tabTitles.add("未接来电");
        }
        else if(fromType == 14 || fromType == 15){
            tabTitles.add("部件信息");
            tabTitles.add("综合巡查");
        }
        else if(fromType == 16 || fromType == 17){
            tabTitles.add("对象信息");
            tabTitles.add("综合巡查");
        }


        // Each branch must add exactly one page per title index to keep fragments aligned with
        // tabTitles. For example, fromType 9 has titles 房屋信息, 住户信息 and 综合巡查, which produce basic
        // info at index 0, household p_id 7 at index 1 and patrol detail at index 2.
        for (int index = 0; index < tabTitles.size(); index++)
        {
            if (fromType == 6)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else
                {
                    addHouseholdInfoFragment(7);
                }
            }
            else if (fromType == 7)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else
                {
                    addHouseholdInfoFragment(8);
                }
            }
            else if (fromType == 8 || fromType == 1040)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else
                {
                    addPatrolDetailFragment();
                }
            }
            else if (fromType == 10)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else
                {
                    addDailyPatrolFragment();
                }
            }
            else if (fromType == 4148)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else if (index == 1)
                {
                    addHouseholdInfoFragment(8);
                }
                else
                {
                    addDailyPatrolFragment();
                }
            }
            else if (fromType == 9 || fromType == 1056)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else if (index == 1)
                {
                    addHouseholdInfoFragment(7);
                }
                else
                {
                    addPatrolDetailFragment();
                }
            }
            else if (fromType == 11 || fromType == 4149)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else if (index == 1)
                {
                    addHouseholdInfoFragment(7);
                }
                else
                {
                    addDailyPatrolFragment();
                }
            }
            else if (fromType == 544)
            {
                if (index == 0)
                {
                    addPatrolRecordFragment(true);
                }
                else if (index == 1)
                {
                    addPatrolRecordFragment(false);
                }
            }
            else if (isTubeListType())
            {
                if(index == 0){
                    tubeListFragment = new TubeAndWholeRateListFragment(index);
                    fragments.add(tubeListFragment);
                }else if(index == 1){
                    wholeRateListFragment = new TubeAndWholeRateListFragment(index);
                    fragments.add(wholeRateListFragment);
                }
            }
            else if (fromType == 306)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else if (index == 1)
                {
                    addHouseholdInfoFragment(307);
                }
                else
                {
                    addHouseholdInfoFragment(7);
                }
            }
            else if (fromType == 1072)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else if (index == 1)
                {
                    addPatrolDetailFragment();
                }
            }
            else if (fromType == 1793)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else if (index == 1)
                {
                    addEnterprisePatrolRecordFragment();
                }
            }
            else if (fromType == 4146)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else if (index == 1)
                {
                    addHouseholdInfoFragment(8);
                }
                else if (index == 2)
                {
                    addEnterprisePatrolRecordFragment();
                }
            }
            else if (fromType == 4145)
            {
                if (index == 0)
                {
                    addBasicInfoFragment();
                }
                else if (index == 1)
                {
                    addHouseholdInfoFragment(7);
                }
                else if (index == 2)
                {
                    addEnterprisePatrolRecordFragment();
                }
            }
            else if (fromType == 4147) {
                if (index == 0) {
                    //--基本信息
                    fragments.add(new NewStandardAddressFragment());
                }
                else if (index == 1) {
                    //--房屋列表
                   fragments.add(new HouseListFragment());
                }
            }
            else if (fromType == 20481) {
                //--通话记录
                if (index == 0) {
                    addCallRecordFragment(true);
                }
                else if (index == 1) {
                    addCallRecordFragment(false);
                }
            }
            else if (fromType == 14 || fromType == 16) {
                if (index == 0) {
                    addBasicInfoFragment();
                }
                else if (index == 1) {
                    addPatrolDetailFragment();
                }
            }
            else if (fromType == 15 || fromType == 17) {
                if (index == 0) {
                    addBasicInfoFragment();
                }
                else if (index == 1) {
                    addDailyPatrolFragment();
                }
            }
        }
        // A single notify after all pages are added makes the adapter and TabLayout build every
        // tab at once.
        tabAdapter.notifyDataSetChanged();
        // Keeping as many offscreen pages as there are pages leaves every page alive while the
        // user swipes. The page fields therefore keep pointing at live fragments that can receive
        // results and filters.
        viewPager.setOffscreenPageLimit(fragments.size());

        //--跳转到最后一个 fragment
        if(fromType == 1040
                ||fromType == 1056)
        {
            selectLastPage();
        }



        // The search bar appears only for the tube lists and the call record list. The sort
        // spinner appears only for the tube lists, since call records are filtered but not sorted.
        if(isTubeListType()
                || fromType == 20481)
        {
            searchBarLayout.setVisibility(View.VISIBLE);
            sortSpinner.setVisibility(isTubeListType() ? View.VISIBLE : View.GONE);
            //--对于通讯录类型，过滤条件用户姓名或者岗位
            if(fromType == 20481){
                searchEditText.setHint("请输入用户姓名或岗位");
            }
        }
    }

    @Override
    public void initData()
    {
        // Handles the keyboard's search action. It returns true to consume that action and false
        // for any other action, which leaves the default handling in place.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                if(searchEditText.getVisibility() == View.VISIBLE)
                {
                    // For call records, the text filters only the call record page currently on
                    // screen. The other call tab keeps its previous filter until it is shown and
                    // searched.
                    if(fromType == 20481){
                        int currentItem = viewPager.getCurrentItem();
                        Fragment fragment = fragments.get(currentItem);
                        if (fragment instanceof IMCallRecordFragment) {
                            IMCallRecordFragment recordFragment = (IMCallRecordFragment) fragment;
                            recordFragment.setCalleeFilter(AppUtils.getInputText(searchEditText));
                        }
                    }else {
                        applySearch();
                    }
                }
                return true;
            }
            return false;
        });

        // This runs after every edit, so filtering follows each keystroke and not only the search
        // key. It performs the same dispatch as the editor action above.
        searchEditText.addTextChangedListener(new ClearIconWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                if(searchEditText.getVisibility() == View.VISIBLE)
                {
                    if(fromType == 20481){
                        int currentItem = viewPager.getCurrentItem();
                        Fragment fragment = fragments.get(currentItem);
                        if (fragment instanceof IMCallRecordFragment) {
                            IMCallRecordFragment recordFragment = (IMCallRecordFragment) fragment;
                            recordFragment.setCalleeFilter(AppUtils.getInputText(searchEditText));
                        }
                    }else {
                        applySearch();
                    }
                }
            }
        });

        // Item positions match the sortIndex values: 0 is ascending distance and 1 is descending
        // distance.
        sortSpinner.setItems(new String[]{"按距离顺序", "按距离倒序"});
        sortSpinner.setSelectedIndex(sortIndex);
        sortSpinner.setOnItemSelectedListener((view, position, id, item) -> {
            // Re-selecting the current position does nothing. A new position is stored and then
            // applied to the tab on screen.
            if(sortIndex != position){
                sortIndex = position;
                applySearch();
            }
        });

    }

    //--右侧弹窗操作菜单
    @Override
    public void onRightClick() {
        // These five types ask the server for the temporary box count of this object, with type 1.
        // The result is handed to MultiViewpagerCountSubscriber together with this activity.
        if( fromType == 8 ||
            fromType == 9 ||
            fromType == 1040 ||
            fromType == 1056 ||
            fromType == 1072)
        {
            // The initial capacity of 3 matches the three entries put into the map.
            Map<String, Object> params = new HashMap<>(3);
            params.put("objId", objectId);
            params.put("resCode", resourceCode);
            params.put("type", 1);
            apiService.getObjTmpBoxCount(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiViewpagerCountSubscriber(this));
        }
        else if (fromType == 6 || fromType == 7)
        {
            // Types 6 and 7 make no request. They broadcast an event, and any subscriber
            // registered for it, such as one of this screen's pages, acts on it.
            ViewHelper.postEvent("EVENT_TEMPORARY_STORAGE_COLLECT_INFO", EventBus.getDefault());
        }
        else if (fromType == 20481) {
            // For the call record screen, the right button opens the address book. Types not
            // covered by these branches do nothing on click.
            launchActivity(getActivity(), IMAddressBookActivity.class);
        }
    }


    /**
     * These four types share one layout: two TubeAndWholeRateListFragment tabs plus the search bar
     * and sort spinner.
     */
    public boolean isTubeListType() {
        return fromType == 321
                || fromType == 322
                || fromType == 323
                || fromType == 324;
    }

    /**
     * Only the page on screen is filtered. The other tube tab keeps its earlier search and sort
     * until the user searches while it is shown, and other types return without doing anything.
     */
    public void applySearch() {
        if(isTubeListType())
        {
            int currentItem = viewPager.getCurrentItem();
            Fragment fragment = fragments.get(currentItem);
            if (fragment instanceof TubeAndWholeRateListFragment) {
                TubeAndWholeRateListFragment recordFragment = (TubeAndWholeRateListFragment) fragment;
                filterFragment(recordFragment);
            }
        }
    }


    /**
     * The sort value is read from the spinner and not from sortIndex. The two are equal once the
     * spinner listener has run.
     */
    public void filterFragment(TubeAndWholeRateListFragment fragment){
        //--添加搜索
        fragment.setOrder(AppUtils.getInputText(searchEditText),sortSpinner.getSelectedIndex());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onStart. onStart can run many times but this runs
        // once, which is why onStart checks isRegistered; EventBus throws when an object is
        // registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 注册
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 事件源
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Each branch compares the message string. ThreadMode.MAIN delivers the event on the main
        // thread, so the ViewPager and adapter can be changed directly here.
        if ("EVENT_PATROL_MESSAGE_JUMP".equals(event.getMessage()))
        {
            //--跳转最后一个 fragment
            selectLastPage();
        }
        else if ("EVENT_HOUSE_MESSAGE_JUMP".equals(event.getMessage()))
        {
            // The household tab's index depends on the layout. Only type 7 pages, built by
            // addHouseholdInfoFragment(7), set tenantHouseholdFragment, so the jump is skipped
            // when no such tab exists.
            if (tenantHouseholdFragment != null)
            {
                viewPager.setCurrentItem(fragments.indexOf(tenantHouseholdFragment));
            }
        }
        else if ("EVENT_EMPLOYEE_MESSAGE_JUMP".equals(event.getMessage()))
        {
            // mainHouseholdFragment comes from p_id 8, which types 7, 4148 and 4146 add at tab
            // index 1, so index 1 is that page in every layout where the field is set.
            if (mainHouseholdFragment != null)
            {
                viewPager.setCurrentItem(1);
            }
        }
        else if("EVENT_HOUSE_LEGAL_PERSON_PROPORTION_NUMBER".equals(event.getMessage())){
            // Tab counts apply only to the two-tab list layouts. For other layouts the event is
            // ignored, even if it names a known p_key.
            if(isTubeListType() || fromType == 544)
            {
                // The data must be a Map with Integer values under p_key, position and num. A
                // missing key fails when its null value is unboxed to int.
                Map data = (Map) event.getData();
                int pId = (int) data.get("p_key");
                int position = (int) data.get("position");
                int num = (int) data.get("num");
                String title;
                // The label family is chosen by the event's p_key, not by fromType. An unknown
                // p_key returns without touching the tabs.
                switch (pId)
                {
                    case 321:
                        title = (position == 0 ? "已绑定建筑物" : "未绑定建筑物");
                        break;
                    case 322:
                        title = (position == 0 ? "信息已完善" : "信息未完善");
                        break;
                    case 323:
                        title = (position == 0 ? "已列管" : "未列管");
                        break;
                    case 324:
                        title = (position == 0 ?"信息已完善" : "信息未完善");
                        break;
                    case 544:
                        title = (position==0?"无隐患":"有隐患");
                        break;
                    default:
                        return;
                }
                // A count of 0 leaves the bare label. For example, p_key 323, position 0 and num
                // 12 give "已列管(12)", while num 1500 passes the label and "(999+)" to
                // ViewHelper.appendText.
                if(num!= 0)
                {
                    if(num >999)
                    {
                        title = ViewHelper.appendText(title, "(999+)");
                    } else {
                        title = title + "(" + num + ")";
                    }
                }
                // position is used as the tab index, so it must be 0 or 1 here. Any other value is
                // outside tabTitles and List.set throws.
                tabTitles.set(position,title);
                tabAdapter.notifyDataSetChanged();

            }
        }
        else if("EVENT_HOUSE_LEGAL_PERSON_BING_UNBIND".equals(event.getMessage())){
            //--刷新列表
            if(null != tubeListFragment){
                // Both tube lists reload after a bind or unbind, because the change can move an
                // item between the two tabs' lists.
                tubeListFragment.refresh();
            }
            if(null != wholeRateListFragment){
                wholeRateListFragment.refresh();
            }
        }
    }


    /**
     * In every layout that adds a patrol detail or daily patrol page, that page is added last.
     * tabTitles.size() - 1 is therefore its index, and layouts without one stay on their current
     * tab.
     */
    public final void selectLastPage()
    {
        if(null!=patrolDetailFragment || null!=dailyPatrolFragment)
        {
            //--设置成最后一个fragment
            viewPager.setCurrentItem(tabTitles.size() - 1);
        }
    }




    /**
     * 活动结果
     *
     * @param requestCode 请求代码
     * @param resultCode  结果代码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarding happens after the framework call, and the basic info page gets every result
        // before the other checks run.
        super.onActivityResult(requestCode, resultCode, data);
        // 转发给 Fragment 界面
        if (basicInfoFragment != null) {
            basicInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 10 goes only to the household page on screen, the one that opened the picker,
        // and 1537 only to the patrol pages. The basic info page receives every result.
        if (requestCode == 10) {
            // This uses the page on screen at the moment the result arrives. If the user is on
            // another tab, the household page does not get request code 10.
            Fragment shown = fragments.get(viewPager.getCurrentItem());
            if (shown instanceof HouseholdInfoFragment) shown.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1537)
        {
            // At most one of these two fields is set in any layout built here, so a 1537 result
            // reaches a single patrol page.
            if (patrolDetailFragment != null) patrolDetailFragment.onActivityResult(requestCode, resultCode, data);

            if (dailyPatrolFragment != null) dailyPatrolFragment.onActivityResult(requestCode, resultCode, data);

        }

    }

    /**
     * Keeps a reference so activity results can be forwarded. Every layout calls this only for
     * index 0, so the field always points at the first page when it is set.
     */
    public final void addBasicInfoFragment() {
        basicInfoFragment = new BasicInfoCollectionFragmentNew();
        fragments.add(basicInfoFragment);
    }

    /**
     * Any p_id other than 7, 8 or 307 adds no page and would leave fragments one shorter than
     * tabTitles. Every call in initEvents passes one of those three values.
     */
    public final void addHouseholdInfoFragment(int p_id) {
        HouseholdInfoFragment fragment = null;
        if (p_id == 7) {
            // p_id 7 fills tenantHouseholdFragment. The house jump event checks this field to
            // decide whether a household tab exists.
            tenantHouseholdFragment = new HouseholdInfoFragment(p_id);
            fragment = tenantHouseholdFragment;

        } else if (p_id == 8) {
            mainHouseholdFragment = new HouseholdInfoFragment(p_id);
            fragment = mainHouseholdFragment;

        } else if (p_id == 307) {
            newHouseholdFragment = new HouseholdInfoFragment(307);
            fragment = newHouseholdFragment;
        }
        if (fragment != null) {
            fragments.add(fragment);
        }
    }
    /**
     * The stored reference is what lets selectLastPage and the 1537 forwarding find this page.
     * Each layout adds at most one.
     */
    public final void addPatrolDetailFragment() {
        patrolDetailFragment = new PatrolDetailFragment();
        fragments.add(patrolDetailFragment);
    }
    /**
     * Like addPatrolDetailFragment, it stores the page so selectLastPage and request code 1537 can
     * reach it.
     */
    public final void addDailyPatrolFragment() {
        dailyPatrolFragment = new DailyPatrolDetailFragment();
        fragments.add(dailyPatrolFragment);
    }

    /**
     * Type 544 passes true for the first tab (无隐患) and false for the second (有隐患). The page itself
     * is not stored in a field.
     */
    public final void addPatrolRecordFragment(boolean extraTopParams) {
        PatrolRecordFragment fragment = new PatrolRecordFragment(extraTopParams);
        fragments.add(fragment);
    }
    public final void addEnterprisePatrolRecordFragment(){
        fragments.add(new EnterprisePatrolRecordFragment());
    }
    /**
     * The call record screen passes true for the "all calls" tab and false for the "missed calls"
     * tab.
     */
    public final void addCallRecordFragment(boolean isFilter) {
        fragments.add(new IMCallRecordFragment(isFilter));
    }

    //----right_button弹出菜单对话框


    /**
     * 弹框模块
     */
    public void loadPatrolRecordCount() {
        // Only the total is used, so the first page of 20 rows is enough. The object filter is
        // added only when objectId has text, and otherwise the query is not limited to one object.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo",1);
        params.put("pageSize",20);
        params.put("isCheck",true);
        if(StringUtil.hasText(objectId))
        {
            params.put("inspecteObjId",objectId);
        }
        apiService.getPatrolRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber()
                {
                    @Override
                    public void handleResponse(Object result)
                    {
                        BaseResponse response = (BaseResponse) result;
                        // A code of 0 means success. On error the message is shown and
                        // patrolRecordCount keeps its previous value, which the menu still shows.
                        boolean isError = response.getCode() != 0;
                        if (isError) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            PagingSearch data = (PagingSearch) response.getData();
                            if (null != data) {
                                patrolRecordCount = data.getTotal();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The first call inflates the view, creates the adapter and popup, and
                        // fills menuItems. Later calls skip that setup and only rebuild the four
                        // items.
                        if (popupMenuView == null) {
                            popupMenuView = LayoutInflater.from(MultiViewpagerActivity.this).inflate(R.layout.popup_window_unregistered_function, null, false);

                            RecyclerView mRecyclerView = popupMenuView.findViewById(R.id.recyclerView);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(MultiViewpagerActivity.this));
                            // The ids "0" to "3" are what onMenuItemClick switches on. The storage
                            // and record items carry the two count fields as they stand when this
                            // runs.
                            MenuItem importItem = new MenuItem();
                            importItem.setId("0");
                            importItem.setName("导入上一次记录");

                            MenuItem depositItem= ViewHelper.createMenuItem("1","我要暂存");

                            MenuItem storageItem = new MenuItem();
                            storageItem.setId("2");
                            storageItem.setCount(temporaryStorageCount);
                            storageItem.setName("暂存箱");

                            MenuItem recordItem = new MenuItem();
                            recordItem.setId("3");
                            recordItem.setCount(patrolRecordCount);
                            recordItem.setName("巡查记录");
                            menuItems.clear();
                            menuItems.add(importItem);
                            menuItems.add(depositItem);
                            menuItems.add(storageItem);
                            menuItems.add(recordItem);

                            menuAdapter = new MenuActionListAdapter(menuItems, MultiViewpagerActivity.this);
                            menuAdapter.setOnItemClickerListener(position -> onMenuItemClick(position));
                            mRecyclerView.setAdapter(menuAdapter);

                            // The popup is sized to wrap its content and is built once. From then
                            // on it is only shown again.
                            CustomPopup.PopupBuilder builder = new CustomPopup.PopupBuilder(getBaseContext());
                            builder.setContentView(popupMenuView);
                            builder.setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                            //--创建
                            popupWindow = builder.build();
                        }
                        else
                        {
                            // menuAdapter holds the same menuItems list, so clearing and refilling
                            // the list and then notifying the adapter is enough to show the new
                            // counts.
                            MenuItem importItem= ViewHelper.createMenuItem("0","导入上一次记录");
                            MenuItem depositItem= ViewHelper.createMenuItem("1","我要暂存");
                            MenuItem storageItem = new MenuItem();
                            storageItem.setId("2");
                            storageItem.setCount(temporaryStorageCount);
                            storageItem.setName("暂存箱");

                            MenuItem recordItem = new MenuItem();
                            recordItem.setId("3");
                            recordItem.setCount(patrolRecordCount);
                            recordItem.setName("巡查记录");

                            menuItems.clear();
                            menuItems.add(importItem);
                            menuItems.add(depositItem);
                            menuItems.add(storageItem);
                            menuItems.add(recordItem);
                            menuAdapter.notifyDataSetChanged();
                        }
                        // Opens the popup 10 dp below the right button, both on the first build
                        // and on every later request.
                        popupWindow.showAsDropDown(rightButton, 0, AppUtils.dipToPx(getApplicationContext(), 10));
                    }
                });

    }

    public void onMenuItemClick(int pos) {
        // Actions are chosen by the item's id and not by its position, so the order of the menu
        // can change without changing which action runs.
        String oprateType = menuItems.get(pos).getId();
        if("0".equals(oprateType)){
            ViewHelper.postEvent("EVENT_IMPORT_LAST_INSPECTION",EventBus.getDefault());
        }else if("1".equals(oprateType)){
            ViewHelper.postEvent("EVENT_MESSAGE_TEMPORARY_STORAGE",EventBus.getDefault());
        }else if("2".equals(oprateType)){
            // Opens MultiListActivity at PAGE 0 for this object.
            Bundle extras = ViewHelper.createBundle("PAGE", 0);
            extras.putString("id",objectId);
            launchActivity(this, MultiListActivity.class,extras);
        }else if("3".equals(oprateType)){
            // 巡查记录
            prefs.put("AGAIN_PATROL", "patrolList");
            // Id 3 reopens this same activity as type 544, which shows the two patrol record tabs
            // (无隐患 and 有隐患). The preference value is written before the launch.
            Bundle extras = new Bundle();
            extras.putInt("from", 544);
            extras.putString("id",objectId);
            launchActivity(getActivity(),MultiViewpagerActivity.class,extras);
        }
        // The popup is dismissed after any choice, including an id that matches none of the four.
        if(popupWindow != null)
        {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
