/*
 * Runs a combined search screen: a text box whose every edit sends a query and shows the grouped
 * results, plus a saved history of opened results and shortcut buttons for each search category.
 * initViews binds the views, initEvents loads the stored history and wires the history grid and
 * result list, and initData attaches the text, editor and click listeners; initEvents reads views
 * that only initViews assigns, so it must run after it. Each search response is flattened by
 * addResultGroup into header and item rows in showDataList. Clicking a row goes to openRecord or
 * openSearchType and, for item rows, appends the record to the history kept in NamedPrefs under
 * one key. The history labels and the stored record list are kept index-aligned, so a position in
 * the grid also indexes the stored data.
 */
package com.zenrira.bririlia.activity;

import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zenrira.bririlia.adapter.SearchAppListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventTask;
import com.zenrira.bririlia.model.InventoryBean;
import com.zenrira.bririlia.model.SearchAppData;
import com.zenrira.bririlia.model.SearchAppItemData;
import com.zenrira.bririlia.model.SearchAppShowData;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.EventTaskTypeToken;
import app.sponsor.view.StringPickAdapter;
import app.listener.ClearIconWatcher;
import app.listener.EmptyModel;
import app.util.IntentRouter;
import app.util.NamedPrefs;
import app.util.TextUtil;
import app.dialog.MessageDialog;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Screen that searches across application functions, tasks, news and event records, and keeps a
 * history of opened results.
 */
public class SearchAppActivity extends BaseActivity {

    /**
     * Caller context forwarded as "from" to the inventory search. It stays 3 when the intent has
     * no bundle; a bundle without "from" turns it into 0.
     */
    public int fromType = 3;

    /**
     * Read from the launching bundle and passed on unchanged to the inventory search screen.
     */
    public boolean canAdd;

    /**
     * Type codes handed to the task list for search types 5 to 11. For example, type 6 sends "2"
     * and type 9 sends "7".
     */
    public String[] typeCodes = {"types", "appFunction", "0", "1", "information", "5", "2", "3", "4", "7", "9", "6", "8", "12", "13"};

    /**
     * Display titles, indexed by search type. They are used for group headers, for task list
     * titles and for the bracketed prefix of history labels.
     */
    public String[] typeTitles = {"types", "应用程序", "采集任务", "巡查任务", "资讯视图", "日常巡查",
            "核查上报", "核实上报", "上报回退", "协办待指派", "协办待认领", "协办任务", "退回审核", "核查任务（城管）", "核实任务（城管）"};

    /**
     * Record key holding the display title for each search type.
     */
    public String[] typeNameKeys = {"name", "intentTitle", "taskObj", "taskObj",
            "title", "taskObj", "eventName", "eventName", "eventName",
            "taskName", "taskName", "taskName", "eventName", "eventName", "eventName"};

    public FrameLayout searchResultLayout;

    public EmptyModel searchHelper;
    public IntentRouter intentDialog;

    public ConstraintLayout defaultLayout;

    public ImageView editHistoryButton;

    /**
     * Preferences store that holds the history as one InventoryBean under
     * "SP_SEARCH_HISTORY_DATA".
     */
    public NamedPrefs sp;

    /**
     * Labels shown in the history grid. Position i here must match record i in the stored
     * InventoryBean, because clicks and deletions use the same index in both.
     */
    public List<String> historyLabels;

    public StringPickAdapter historyAdapter;

    public CustomGridView historyGrid;

    public TextView cancelEditButton;
    public TextView clearAllButton;

    public ClearableEditText searchInput;

    public SelfRecyclerView resultRecyclerView;
    public List<Map<String, Object>> resultData;
    /**
     * Flattened rows for the result list: for each non-empty group, one header row (itemType 11)
     * followed by its item rows (itemType 12).
     */
    public List<SearchAppShowData> showDataList = new ArrayList<>();

    public SearchAppListAdapter resultAdapter;

    /**
     * Counts the search requests sent, so a response can tell whether a newer request has been
     * sent since.
     */
    private int searchSequence;



    @Override
    public int getLayoutId() {
        return R.layout.activity_search_app_activity;
    }

    @Override
    public void initEvents() {
        // The bundle is optional. Without it, canAdd keeps false and fromType keeps its default of
        // 3.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            canAdd = bundle.getBoolean("canAdd");

            fromType = bundle.getInt("from", 0);
        }

        this.sp = new NamedPrefs(getBaseContext(), "CONFIG_SP_SEARCH");
        this.historyLabels = new ArrayList<>();

        InventoryBean inventoryBean = this.sp.get("SP_SEARCH_HISTORY_DATA", InventoryBean.class);
        // The edit button is shown only when at least one stored record exists.
        if (inventoryBean != null && inventoryBean.getData() != null && !inventoryBean.getData().isEmpty()) {
            this.editHistoryButton.setVisibility(View.VISIBLE);
            for (Map<String, Object> item : inventoryBean.getData()) {
                if(item!=null) {
                    Object searchType = item.get("searchType");
                    int typeIndex;
                    // A searchType that is missing or is not an Integer falls back to index 0, so
                    // the label gets the "types" title.
                    if (searchType != null) {
                        try {
                            typeIndex = (Integer) searchType;
                        } catch (Exception e) {
                            typeIndex = 0;
                        }
                    } else {
                        typeIndex = 0;
                    }
                    // Builds labels such as "[应用程序]\nname": the type title on one line, then the
                    // stored searchName.
                    this.historyLabels.add(String.format("[%s]\n%s",
                            typeTitles[typeIndex],
                            AppUtils.safeString(item.get("searchName"))));
                }
            }
        } else {
            this.editHistoryButton.setVisibility(View.GONE);
        }
        this.historyAdapter = new StringPickAdapter(historyLabels);
        // A history click means two different things. In edit mode (checkable) it deletes that
        // entry; otherwise it reopens the stored record.
        this.historyAdapter.itemClickListener = (position) -> {
            String label = this.historyLabels.get(position);
            InventoryBean inventoryBean1 = this.sp.get("SP_SEARCH_HISTORY_DATA", InventoryBean.class);
            if (this.historyAdapter.checkable) {
                // Walks to the same index as the clicked label and removes that record, so the
                // stored list and historyLabels stay aligned.
                Iterator<Map<String, Object>> iterator = inventoryBean1.getData().iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Map<String, Object> item = iterator.next();
                    if (index++ == position) {
                        iterator.remove();
                        break;
                    }
                }
                this.sp.put("SP_SEARCH_HISTORY_DATA", inventoryBean1);

                this.historyLabels.remove(position);
                this.historyAdapter.notifyDataSetChanged();

                if (this.historyLabels.isEmpty()) {
                    // Once the last entry is gone, the stored bean is replaced by null and all
                    // history controls are hidden, leaving edit mode visibly closed.
                    this.sp.put("SP_SEARCH_HISTORY_DATA", null);

                    this.editHistoryButton.setVisibility(View.GONE);
                    this.cancelEditButton.setVisibility(View.GONE);
                    this.clearAllButton.setVisibility(View.GONE);
                    this.historyGrid.setVisibility(View.GONE);
                }
            } else {
                // Positions outside the stored list are ignored rather than opened.
                if (inventoryBean1 != null && inventoryBean1.getData() != null && !inventoryBean1.getData().isEmpty()) {
                    List<Map<String, Object>> data = inventoryBean1.getData();
                    if (data.size() > position) {
                        Map<String, Object> record = data.get(position);
                        int type = 0;
                        try{
                            // A searchType that fails to parse leaves type 0. For a non-null
                            // record, openRecord then ends in its toast branch.
                            type = Integer.parseInt(AppUtils.safeString(record.get("searchType")));
                        }catch (Exception ignored){}
                        openRecord(
                                record,
                                type,
                                AppUtils.safeString(record.get("searchName"))
                        );

                    }
                }
            }
        };
        this.historyGrid.setAdapter(this.historyAdapter);

        if (this.historyLabels.isEmpty()) {
            this.historyGrid.setVisibility(View.GONE);
        }

        // resultData is only ever cleared; the adapter draws from showDataList.
        this.resultData = new ArrayList();
        this.resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations stops rows from flashing when the whole list is refreshed
        // on every keystroke.
        if(this.resultRecyclerView.getItemAnimator()!=null){
            ((SimpleItemAnimator)this.resultRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        this.searchHelper = new EmptyModel();
        this.resultAdapter = new SearchAppListAdapter(
                getActivity(),
                searchHelper,
                showDataList
        );
        this.resultRecyclerView.setAdapter(this.resultAdapter);
        this.resultRecyclerView.setEmptyView(this.findView(R.id.no_data_bg));

        // Header rows open the full search for their type. Item rows open the record and then add
        // it to the history unless it is already there.
        this.resultAdapter.setPrimaryClickListener((position) -> {
            SearchAppShowData data = this.showDataList.get(position);
            // 11 marks a group header row
            if(data.itemType == 11){
                openSearchType(data.type);
                return;
            }
            openRecord(
                    data.records,
                    data.type,
                    data.title
            );
            // The edit button is revealed only when no history bean existed before this click.
            InventoryBean inventoryBean1 = this.sp.get("SP_SEARCH_HISTORY_DATA", InventoryBean.class);
            if (inventoryBean1 == null) {
                this.editHistoryButton.setVisibility(View.VISIBLE);

                inventoryBean1 = new InventoryBean();
            }

            List<Map<String, Object>> data1 = inventoryBean1.getData();
            if (data1 == null) {
                data1 = new ArrayList<>();
                inventoryBean1.setData(data1);
            }
            boolean flag = true;

            // Skip entries already stored in the history
            if (!data1.isEmpty()) {
                Iterator<Map<String, Object>> iterator = inventoryBean1.getData().iterator();
                while (iterator.hasNext()) {
                    Map<String, Object> item = iterator.next();

                    // Only records with a non-empty "id" are checked against the stored ids, so
                    // records without an id are appended every time they are clicked.
                    Object rowId = data.records != null ? data.records.get("id") : null;
                    if(rowId!=null && TextUtil.hasText(rowId.toString())) {
                        if (rowId.toString().equals(AppUtils.safeString(item.get("id")))) {
                            flag = false;
                            break;
                        }
                    }
                }
            }

            // The history fields are written into the row's own record map, and that same map is
            // stored. Later history clicks read searchType and searchName from it.
            if (flag) {
                if(data.records == null){
                    data.records = new HashMap<>();
                }
                data.records.put("searchName", data.title);
                data.records.put("searchType", data.type);
                data.records.put("searchTypeKey", data.typeKey);
                data1.add(data.records);

                this.sp.put("SP_SEARCH_HISTORY_DATA", inventoryBean1);

                // New entries are labelled with the title alone, without the bracketed type prefix
                // that initEvents adds to entries loaded at startup.
                this.historyLabels.add(AppUtils.safeString(data.title));
                this.historyAdapter.notifyDataSetChanged();

                this.historyGrid.setVisibility(View.VISIBLE);
            }
        });
        // The value received is used by openResultType as an index into showDataList.
        this.resultAdapter.setSecondaryClickListener((type) -> {
            openResultType(type);
        });

        AppUtils.showSoftKeyboard(this.searchInput, this);
    }

    /**
     * Looks up the row at the given index and opens the full search for that row's type. An
     * out-of-range index does nothing.
     */
    public final void openResultType(int type){
        if(this.showDataList != null && this.showDataList.size() > type) {
            openSearchType(this.showDataList.get(type).type);
        }
    }

    @Override
    public void initData() {
        this.editHistoryButton.setOnClickListener(this);
        this.cancelEditButton.setOnClickListener(this);
        this.clearAllButton.setOnClickListener(this);

        // Every text change starts a new search. Clearing the text returns to the history and
        // shortcut view instead.
        this.searchInput.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    searchResultLayout.setVisibility(View.GONE);

                    defaultLayout.setVisibility(View.VISIBLE);

                    resultData.clear();
                    resultAdapter.notifyDataSetChanged();
                } else {
                    defaultLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.VISIBLE);

                    search();
                }
            }
        });
        // Other IME actions return false so the keyboard keeps its default handling; the search
        // action re-runs the query and consumes the event.
        this.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }

            search();
            return true;
        });

        // The back button and the five shortcut buttons are routed to onClick below.
        this.findView(R.id.search_app_back).setOnClickListener(this);
        this.findView(R.id.search_inventory_btn).setOnClickListener(this);
        this.findView(R.id.search_police_btn).setOnClickListener(this);
        this.findView(R.id.search_life_btn).setOnClickListener(this);
        this.findView(R.id.search_quickly_btn).setOnClickListener(this);
        this.findView(R.id.search_news_btn).setOnClickListener(this);
    }

    @Override
    public void initViews() {
        this.searchResultLayout = (FrameLayout) this.findView(R.id.search_result_layout);
        this.defaultLayout = (ConstraintLayout) this.findView(R.id.search_default_layout);

        this.editHistoryButton = (ImageView) this.findView(R.id.search_inventory_history);

        this.historyGrid = (CustomGridView) this.findView(R.id.history_grid);

        this.searchInput = (ClearableEditText) this.findView(R.id.search_title);
        this.cancelEditButton = (TextView) this.findView(R.id.cancel_edit_history);
        this.clearAllButton = (TextView) this.findView(R.id.clear_all_history);

        this.resultRecyclerView = (SelfRecyclerView) this.findView(R.id.search_result_list);

        // Results start hidden, so the default history and shortcut layout is shown until text is
        // entered.
        this.searchResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each history-control case first checks that its own button is visible, so a click on a
        // hidden control changes nothing.
        switch (v.getId()) {
            case R.id.search_app_back:
                finish();
                break;
            // Enters edit mode: the edit icon is swapped for the cancel and clear-all controls,
            // and the adapter is set to checkable so grid clicks delete entries.
            case R.id.search_inventory_history:
                if (this.editHistoryButton.getVisibility() != View.VISIBLE || this.historyLabels.isEmpty()) {
                    return;
                }

                this.editHistoryButton.setVisibility(View.GONE);

                this.cancelEditButton.setVisibility(View.VISIBLE);
                this.clearAllButton.setVisibility(View.VISIBLE);

                if (this.historyAdapter != null) {
                    this.historyAdapter.checkable = true;
                    this.historyAdapter.notifyDataSetChanged();
                }
                break;
            // Leaves edit mode. The edit icon comes back only if some history remains.
            case R.id.cancel_edit_history:
                if (this.cancelEditButton.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (this.historyLabels.isEmpty()) {
                    this.editHistoryButton.setVisibility(View.GONE);
                } else {
                    this.editHistoryButton.setVisibility(View.VISIBLE);
                }
                this.cancelEditButton.setVisibility(View.GONE);
                this.clearAllButton.setVisibility(View.GONE);

                if (this.historyAdapter != null) {
                    this.historyAdapter.checkable = false;
                    this.historyAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.clear_all_history:
                if (this.clearAllButton.getVisibility() != View.VISIBLE) {
                    return;
                }

                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                builder.message = "确认删除全部历史记录？";
                builder.minHeight = 60;
                builder.positiveText = getString(R.string.confirm);
                // After confirmation, the stored bean is replaced by null and every history
                // control is hidden. The stored data and the grid are cleared only when the
                // adapter exists.
                builder.positiveListener = (dialog, which) -> {
                    if (this.historyAdapter != null) {
                        this.sp.put("SP_SEARCH_HISTORY_DATA", null);

                        this.historyLabels.clear();
                        this.historyAdapter.notifyDataSetChanged();

                        this.historyGrid.setVisibility(View.GONE);
                    }

                    this.editHistoryButton.setVisibility(View.GONE);
                    this.cancelEditButton.setVisibility(View.GONE);
                    this.clearAllButton.setVisibility(View.GONE);
                };
                builder.build().show();
                break;
            // Shortcut buttons map to search types 0 to 4 in openSearchType.
            case R.id.search_inventory_btn:
                openSearchType(0);
                break;
            case R.id.search_police_btn:
                openSearchType(1);
                break;
            case R.id.search_life_btn:
                openSearchType(2);
                break;
            case R.id.search_quickly_btn:
                openSearchType(3);
                break;
            case R.id.search_news_btn:
                openSearchType(4);
                break;
        }
    }

    public final void search() {
        // The sequence number captured here is compared in handleResponse. For example, typing "a"
        // then "ab" sends requests 1 and 2; if the reply to 1 arrives last, it is dropped because
        // 1 no longer equals searchSequence.
        final int requestSequence = ++this.searchSequence;
        this.apiService.appSearchData(3, 1, AppUtils.getInputText(this.searchInput))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<SearchAppData>>() {

            @Override
            public void handleResponse(BaseResponse<SearchAppData> response) {
                // Stale responses are dropped before anything is shown, so a late reply cannot
                // overwrite newer results.
                if (requestSequence != searchSequence) {
                    return;
                }
                // A non-zero code is reported as a toast, and the current results stay as they
                // were.
                if (response.getCode() != 0) {
                    AppUtils.showToast(response.getMsg());
                } else {
                    SearchAppData data = response.getData();

                    if(data==null || showDataList==null || resultAdapter == null){
                        return;
                    }

                    // The list is rebuilt from scratch. Groups are appended in fixed type order 1
                    // to 11, and addResultGroup skips empty groups.
                    showDataList.clear();
                    resultAdapter.notifyDataSetChanged();
                    addResultGroup(SearchAppActivity.this, data.appFunction, 1);
                    addResultGroup(SearchAppActivity.this, data.collect, 2);
                    addResultGroup(SearchAppActivity.this, data.patrol, 3);
                    addResultGroup(SearchAppActivity.this, data.information, 4);

                    addResultGroup(SearchAppActivity.this, data.routing, 5);
                    addResultGroup(SearchAppActivity.this, data.examinTask, 6);
                    addResultGroup(SearchAppActivity.this, data.verifyTask, 7);
                    addResultGroup(SearchAppActivity.this, data.againTask, 8);
                    addResultGroup(SearchAppActivity.this, data.sponsorTask, 9);

                    addResultGroup(SearchAppActivity.this, data.claimReceiveTask, 10);
                    addResultGroup(SearchAppActivity.this, data.claimSendTask, 11);
                }
            }

            // A failed request clears resultData and refreshes the adapter.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                resultData.clear();
                resultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Adds a header row followed by one row per record of the given search type.
     */
    public static void addResultGroup(SearchAppActivity activity, SearchAppItemData data, int type) {
        // Groups that are missing, report a total of 0 or less, or have no records add no rows at
        // all, not even a header.
        if(activity.resultAdapter == null || data == null
                || data.total <= 0 || data.records == null || data.records.size() <= 0){
            return;
        }

        // The header row carries the type, its title from typeTitles and the server total. The
        // total can be larger than the number of records returned; for example, total 10 with 3
        // records gives a header and 3 item rows, each with total 10.
        SearchAppShowData groupItemData = new SearchAppShowData();
        groupItemData.type = type;
        groupItemData.typeKey = String.valueOf(type);
        groupItemData.title = activity.typeTitles[type];
        groupItemData.position = 0;
        groupItemData.itemType = 11;
        groupItemData.total= data.total;
        activity.showDataList.add(groupItemData);

        for (int i = 0; i < data.records.size(); i++) {
            // The displayed title comes from the record field named in typeNameKeys for this type,
            // such as "taskObj" for type 2 or "eventName" for type 6. A missing field becomes the
            // text "null".
            String title = String.valueOf(data.records.get(i).get(activity.typeNameKeys[type]));

            // City-management apps are only listed when that module is enabled
            if(type == 1 && !activity.currentUser.isSolveRoManagement() && (title.contains("（城管）") || title.contains("(城管)"))){
                continue;
            }

            SearchAppShowData itemData = new SearchAppShowData();
            itemData.type = type;
            itemData.typeKey = String.valueOf(type);
            itemData.title = title;
            // position is the index in the server's records, so positions can skip numbers where
            // filtered rows were left out.
            itemData.position = i;
            itemData.itemType = 12;
            itemData.total = data.total;
            itemData.records = data.records.get(i);
            activity.showDataList.add(itemData);
        }
        activity.resultAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the full search screen for a type. The shortcut buttons pass 0 to 4, and header rows
     * pass their group type, 1 to 11. Any other value does nothing.
     */
    public void openSearchType(int searchType) {
        switch (searchType) {
            // Only the inventory search receives fromType and canAdd, and it is the only launch
            // here with request code 401.
            case 0:
                Bundle canAddData = new Bundle();
                canAddData.putInt("from", fromType);
                canAddData.putString("title", "事项搜索");
                canAddData.putBoolean("canAdd", canAdd);
                launchActivity(getActivity(), SearchInventoryActivity.class, canAddData,
                        401);
                break;
            case 1:
                launchActivity(getActivity(), SearchIntentActivity.class, null, 301);
                break;
            // Types 2 and 3 open the task list with the fixed codes "0" and "5"; type 2 takes its
            // title from typeTitles.
            case 2:
                Bundle taskBundle = new Bundle();
                taskBundle.putString("type", "0");
                taskBundle.putString("title", typeTitles[searchType]);

                launchActivity(this, TaskListNewActivity.class, taskBundle, 101);
                break;
            case 3:
                Bundle patrolBundle = new Bundle();
                patrolBundle.putString("type", "5");
                patrolBundle.putString("title", "巡查任务");
                launchActivity(this, TaskListNewActivity.class, patrolBundle, 101);
                break;
            case 4:
                launchActivity(this, NewsSearchActivity.class, null, 501);
                break;
            // Types 5 to 11 share one task-list launch that differs only by code and title. For
            // example, type 10 sends code "9" with title "协办待认领".
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                Bundle bundle = new Bundle();
                bundle.putString("type", typeCodes[searchType]);
                bundle.putString("title", typeTitles[searchType]);

                launchActivity(this, TaskListNewActivity.class, bundle, 101);
                break;
        }
    }

    /**
     * Opens the detail page matching the record's search type.
     */
    public final void openRecord(
            Map<String, Object> record,
            int searchType,
            String title
    ) {
        // Type 1 hands an intent title to IntentRouter, which is created on first use and reused
        // afterwards. It uses the record's "intentTitle" when a record exists, or else the display
        // title.
        if(searchType == 1){
            if(this.intentDialog == null){
                this.intentDialog = new IntentRouter(this);
            }

            if(record != null){
                this.intentDialog.dispatchIntent(AppUtils.safeString(record.get("intentTitle")));
            }else{
                this.intentDialog.dispatchIntent(title);
            }
            return;
        }
        // Type 4 reads record before the null check below, so callers must pass a non-null record.
        // A manageStatus that is not an Integer is sent as 0.
        if(searchType == 4){
            int status = 0;
            Object statusObj = record.get("manageStatus");
            if(statusObj != null && statusObj instanceof Integer){
                status = (Integer) statusObj;
            }
            AppUtils.openNewsDetail(getActivity(), AppUtils.safeString(record.get("id")), AppUtils.safeString(record.get("title")), status);
            return;
        }
        // For all remaining types, a null record only shows the title as a toast.
        if (record == null) {
            AppUtils.showToast(title);
            return;
        }
        Bundle bundle = new Bundle();
        // Every detail bundle built below carries the search type under "position".
        bundle.putInt("position", searchType);

        // Collection tasks open the multi-page view in jump-to-patrol mode. Catalog "company_base"
        // sets from 7, "house_base" sets from 6, and any other catalog sends no "from".
        if(searchType == 2){
            String catalog = AppUtils.safeString(record.get("catalog"));

            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 7);

            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 6);
            }

            bundle.putString("id", AppUtils.safeString(record.get("taskObjId")));
            bundle.putString("task_id", AppUtils.safeString(record.get("id")));
            bundle.putString("path", catalog);
            bundle.putString("MAX_CODE", "02");

            bundle.putBoolean("IS_JUMP_PATROL", true);

            launchActivity(getActivity(), MultiViewpagerActivity.class, bundle, 1030);

            return;
        }
        // Patrol tasks open the same view in read-only inspect mode with the record's item ids.
        // Catalogs "company_base", "house_base" and "city_unit" map to from 10, 11 and 15.
        if(searchType == 3){
            String catalog = AppUtils.safeString(record.get("catalog"));

            bundle.putString("id", AppUtils.safeString(record.get("taskObjId")));
            bundle.putString("task_id", AppUtils.safeString(record.get("id")));
            bundle.putString("path", catalog);
            bundle.putInt("PAGE", 1);
            bundle.putString("ITEM_IDS", AppUtils.safeString(record.get("itemIds")));
            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 10);
            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 11);
            } else if ("city_unit".equals(catalog)) {
                bundle.putInt("from", 15);
            }
            bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
            bundle.putInt("INSPECT_MODE", 0);
            launchActivity(getActivity(), MultiViewpagerActivity.class, bundle, 1030);
            return;
        }

        // Routing records open the same view read-only and marked as complete. Only "company_base"
        // (10) and "house_base" (11) set "from".
        if(searchType == 5){
            String catalog = AppUtils.safeString(record.get("catalog"));

            if ("company_base".equals(catalog)) {
                bundle.putInt("from", 10);
            } else if ("house_base".equals(catalog)) {
                bundle.putInt("from", 11);
            }

            bundle.putString("id", AppUtils.safeString(record.get("taskObjId")));
            bundle.putString("task_id", AppUtils.safeString(record.get("id")));
            bundle.putString("path", catalog);
            bundle.putInt("PAGE", 1);
            bundle.putBoolean("IS_NOT_CAN_EDIT_COLLECT_INFO", true);
            bundle.putBoolean("IS_COMPLETE_TASK", true);

            launchActivity(getActivity(), MultiViewpagerActivity.class, bundle, 1030);
            return;
        }
        // Types 6 and 7 differ only in PAGE, 5 or 7. The record map is turned into an EventTask by
        // writing it to JSON with fastjson and parsing that JSON back.
        if(searchType == 6){
            bundle.putInt("PAGE", 5);
            bundle.putString("num", AppUtils.safeString(record.get("eventNum")));
            bundle.putString("id", AppUtils.safeString(record.get("instanceId")));
            bundle.putSerializable(
                    "data",
                    JSON.parseObject(JSON.toJSONString(record), EventTask.class)
            );
            bundle.putString("taskInstanceId", AppUtils.safeString(record.get("taskInstanceId")));

            launchActivity(getActivity(), EventRecordDetailActivity.class, bundle, 1030);

        }else if(searchType == 7){
            bundle.putInt("PAGE", 7);
            bundle.putString("num", AppUtils.safeString(record.get("eventNum")));
            bundle.putString("id", AppUtils.safeString(record.get("instanceId")));
            bundle.putSerializable(
                    "data",
                    JSON.parseObject(JSON.toJSONString(record), EventTask.class)
            );
            bundle.putString("taskInstanceId", AppUtils.safeString(record.get("taskInstanceId")));

            launchActivity(getActivity(), EventRecordDetailActivity.class, bundle, 1030);

        }else if(searchType == 8){
            // Type 8 converts the record through Gson with a TypeToken instead. If the conversion
            // returns null, nothing is opened.
            EventTask dataItem =  new Gson().fromJson(JSON.toJSONString(record), new EventTaskTypeToken(this).getType());
            if(dataItem != null) {
                bundle.putInt("PAGE", 6);
                bundle.putString("num", AppUtils.safeString(record.get("eventNum")));
                bundle.putString("id", AppUtils.safeString(record.get("instanceId")));
                bundle.putSerializable(
                        "data", dataItem
                );
                bundle.putString("taskInstanceId", AppUtils.safeString(record.get("taskInstanceId")));

                launchActivity(getActivity(), EventRecordDetailActivity.class, bundle, 1030);
            }
        }else if(searchType == 9){
            // Type 9 opens a single-fragment detail page with PAGE 8193. Unlike the other
            // branches, it passes no request code.
            bundle.putString("title", "任务详情");
            bundle.putInt("PAGE", 8193);
            bundle.putString("id", AppUtils.safeString(record.get("taskObjId")));
            bundle.putString("recordId", AppUtils.safeString(record.get("recordId")));
            bundle.putString("rollbackId", AppUtils.safeString(record.get("rollbackId")));
            launchActivity( getActivity(), SingleFragmentActivity.class, bundle);

        } else {
            AppUtils.showToast(title);
        }
    }
}
