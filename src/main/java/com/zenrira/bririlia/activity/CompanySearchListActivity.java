/*
 * Searches a paged company list by keyword and lets the user pick one company, which is handed
 * back to the calling screen. Search history is kept in prefs under COMPANY_SEARCH_DATA. It is
 * loaded into historyList in initEvents and rewritten by saveSearchHistory after each successful
 * page response. Typing, the keyboard search key, tapping a history chip and pull-to-refresh all
 * reset pageNo to 1 and call loadCompanyList. Load-more calls it with the current pageNo, and
 * onComplete moves pageNo forward only when hasMore is true. Tapping a row queries its detail,
 * then either finishes with RESULT_OK or shows a radio dialog of grids for forced control.
 */
package com.zenrira.bririlia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.AndroidBug5497Workaround;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.StringList;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.CustomGridView;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.CompanyAssignSubscriber;
import app.bririlia.callback.CompanyLicenseSubscriber;
import app.bririlia.callback.CompanySearchAction;
import app.sponsor.view.StringListAdapter;
import app.listener.ClearIconWatcher;
import app.dialog.MessageDialog;
import app.dialog.RadioDialog;
import app.helper.ViewHelper;
import app.util.StringUtils;
import app.refresh.RefreshViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class CompanySearchListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;

    public StringListAdapter historyAdapter;
    public List<String> historyList;

    public ImageView searchIcon;
    public ClearableEditText searchEditText;
    public ImageView clearHistoryButton;

    public FrameLayout searchResultLayout;
    public CustomGridView historyGridView;
    public ConstraintLayout emptyHistoryLayout;
    public TextView headerTextOne;
    public TextView headerTextTwo;

    public List<CollectionAndPatrolListBean> beanList;
    public CollectionAndPatrolListAdapter listAdapter;
    /**
     * The page the next loadCompanyList call requests. It starts at 1, resetAndLoad sets it back
     * to 1, and onComplete advances it only when more rows remain.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Stops load-more requests from stacking. onBGARefreshLayoutBeginLoadingMore sets it before a
     * request, and onComplete clears it.
     */
    public boolean isLoadingMore = false;
    public boolean hasMore;// 是否有更多的数据可以加载
    public boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_list;
    }

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.rlw_refresh);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        recyclerView = findView(R.id.srv_user_list);
        searchResultLayout = findView(R.id.sear_result_lay);
        emptyHistoryLayout = findView(R.id.empty_history_lay);
        clearHistoryButton = findView(R.id.iv_clear_history_search_icon);
        searchIcon = findView(R.id.iv_search_icon);
        historyGridView = findView(R.id.cgv_history_search);
        searchEditText = findView(R.id.et_search_keyword);
        headerTextOne = findView(R.id.tv_header_text_one);
        headerTextTwo = findView(R.id.tv_text_one);
        // The results panel starts hidden; afterTextChanged shows it once the keyword is
        // non-empty.
        searchResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        AndroidBug5497Workaround.assistActivity(this);
        titleText.setText("");

        historyList = new ArrayList<>();
        // Saved history is read once here. A missing store or an empty list leaves historyList
        // empty.
        StringList localStore = prefs.getObject("COMPANY_SEARCH_DATA", StringList.class, null);
        if (localStore != null) {
            if (localStore.getData() != null && !localStore.getData().isEmpty()) {
                historyList.clear();
                historyList.addAll(localStore.getData());
            }
        }
        historyAdapter = new StringListAdapter(historyList);
        historyAdapter.checkable = false;
        // Tapping a chip copies its text into the box and puts the cursor at the end. setText also
        // fires the afterTextChanged watcher, which calls resetAndLoad for non-empty text, as this
        // listener does.
        historyAdapter.itemClickListener = position -> {
            String searchKeyword = historyList.get(position);
            searchEditText.setText(searchKeyword);
            searchEditText.setSelection(searchKeyword.length());
            resetAndLoad();
        };
        historyGridView.setAdapter(historyAdapter);

        // The history panel is shown only when at least one keyword is saved.
        emptyHistoryLayout.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);

        beanList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so rows are not animated each time the adapter is told
        // its data changed.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        listAdapter = new CollectionAndPatrolListAdapter(getBaseContext(), beanList, "03");
        listAdapter.setHasStableIds(true);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this::onCompanyItemClick);
        recyclerView.setEmptyView(findView(R.id.empty_tip_text));
    }

    @Override
    public void initData() {
        clearHistoryButton.setOnClickListener(this);
        headerTextOne.setOnClickListener(this);
        headerTextTwo.setOnClickListener(this);
        // Tapping the search icon passes a CompanySearchAction to requestPermissionGroup801
        // instead of searching directly.
        searchIcon.setOnClickListener(view -> {
            requestPermissionGroup801(new CompanySearchAction(this));
        });
        // The keyboard search key searches only when the box has text, but returns true either
        // way, so the action counts as handled. Other editor actions return false.
        searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(AppUtils.getInputText(searchEditText))) {
                    resetAndLoad();
                }
                return true;
            }
            return false;
        });
        searchEditText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box returns to the history view: the history panel shows if
                // keywords are saved, results hide, and no request is sent.
                if (TextUtils.isEmpty(s)) {
                    emptyHistoryLayout.setVisibility(historyList.size() <= 0 ? View.GONE : View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                    return;
                }
                emptyHistoryLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                // Every non-empty edit starts a fresh page-1 search. Typing "abc" one letter at a
                // time sends three requests, one for "a", one for "ab" and one for "abc".
                resetAndLoad();
            }
        });
    }

    /**
     * Starts a new search from page 1. Because loadCompanyList captures pageNo, the response
     * replaces beanList instead of appending to it.
     */
    public final void resetAndLoad() {
        pageNo = 1;
        loadCompanyList();
    }

    public void loadCompanyList() {
        // The request holds paging values, the fixed resCode, and one field filter. The filter
        // matches the keyword with OR_LIKE across the credit number, name and legal person name
        // columns.
        Map<String, Object> params = new HashMap<>(10);
        // Captures the page this request asks for. Both callbacks use it to choose between
        // clearing and appending, and to compute the next page, even if a newer search has reset
        // pageNo in the meantime.
        final int requestPage = pageNo;
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("resCode", "company_base");
        String keyword = AppUtils.getInputText(searchEditText);
        Map<String, Object> fieldParams = new HashMap<>(3);
        fieldParams.put("fieldNames", new String[]{"lgl_credit_no", "name", "legal_person_name"});
        fieldParams.put("fieldOperator", "OR_LIKE");
        fieldParams.put("fieldParamValue", keyword);
        List<Map<String, Object>> fieldParamList = new ArrayList<>(1);
        fieldParamList.add(fieldParams);
        params.put("fieldParams", fieldParamList);
        // Position is added through ViewHelper.putPosition only when the application has one;
        // otherwise the request goes without it.
        Point currentPosition = getBaseApplication().getCurrentPosition();
        if (currentPosition != null) {
            ViewHelper.putPosition(currentPosition, params, "", "");
        }
        apiService.appListPageOfLeader(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void handleResponse(Object responseEntity) {
                        BaseResponse baseResponse = (BaseResponse) responseEntity;
                        // A nonzero code is an error: its message is toasted and the list is left
                        // unchanged.
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            // History is saved only after a successful response, so searches the
                            // server rejects are not recorded.
                            saveSearchHistory(CompanySearchListActivity.this);
                            CommonResponse commonResponse = (CommonResponse) baseResponse.getData();
                            if (commonResponse != null) {
                                PageInfo<Map<String, Object>> pageInfo = commonResponse.getPageDataResult();
                                if (pageInfo != null) {
                                    double total = pageInfo.getTotal();
                                    // A zero total empties the list and returns before hasMore is
                                    // recomputed.
                                    if (total == 0) {
                                        beanList.clear();
                                        listAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                    List<Map<String, Object>> dataList = pageInfo.getRows();
                                    if (dataList != null) {
                                        // Page 1 replaces the rows; later pages are appended.
                                        if (requestPage == 1) {
                                            beanList.clear();
                                        }
                                        addBeans(dataList);
                                        listAdapter.notifyDataSetChanged();
                                        // Compares the server total with the rows held. With total
                                        // 45 and pageSize 20, hasMore is true after page 1 (20
                                        // rows) and page 2 (40 rows), and false after page 3 (45
                                        // rows).
                                        hasMore = total > beanList.size();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (requestPage == 1) {
                            loading = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        isLoadingMore = false;
                        if (hasMore) {
                            // The next page is derived from requestPage, not pageNo. After page 2
                            // with more rows, pageNo becomes 3; with none left, pageNo stays at
                            // the page just loaded.
                            pageNo = requestPage + 1;
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 909 when data is present. Each picked ImageItem is uploaded on its
        // own as a multipart file to ocrLicense, and each response goes to its own
        // CompanyLicenseSubscriber.
        if (requestCode == 909 && data != null) {
            Serializable extra = data.getSerializableExtra("extra_result_items");
            if (extra != null) {
                ArrayList<ImageItem> items = (ArrayList<ImageItem>) extra;
                // 解析信息
                for (ImageItem item : items) {
                    MultipartBody.Part filePart = AppUtils.createFilePart(getBaseApplication(), item.path);
                    apiService.ocrLicense(filePart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CompanyLicenseSubscriber(this, this));
                }
            }
        }
    }

    /**
     * Looks up the tapped row's id and fetches that company's detail. The detail's control flag
     * decides between the force-control dialog and returning the id.
     */
    public final void onCompanyItemClick(int position) {
        CollectionAndPatrolListBean bean = beanList.get(position);
        String id = bean.getId();

        apiService.queryCompanyDetail(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(CompanySearchListActivity.this) {
                    @Override
                    public void handleResponse(Object responseEntity) {
                        BaseResponse baseResponse = (BaseResponse) responseEntity;
                        if (baseResponse.getCode() != 0) {
                            AppUtils.showToast(baseResponse.getMsg());
                        } else {
                            JSONObject json = (JSONObject) baseResponse.getData();
                            if (json != null) {
                                // When control is false, status only adds a toast; the id is
                                // returned and the screen closes in both cases.
                                boolean existFlag = json.getBooleanValue("status");
                                if (json.getBooleanValue("control")) {
                                    showForceControlDialog(json, id);
                                } else {
                                    if (existFlag) {
                                        AppUtils.showToast("对象已经在本网格列管");
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("", id);
                                    // RESULT_OK with this intent passes the chosen company id back
                                    // to the activity that started this one.
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds a RadioDialog by hand, using a RadioDialogBuilder for its settings. Each gridInfoList
     * entry becomes one radio button, and the first is checked. The positive listener gets an
     * index and, when it is in range, sends that grid plus the company id to forceControlCompany,
     * handled by CompanyAssignSubscriber.
     */
    public final void showForceControlDialog(JSONObject json, String id) {
        JSONArray array = json.getJSONArray("gridInfoList");
        RadioDialog.RadioDialogBuilder builder = new RadioDialog.RadioDialogBuilder(this);
        // Copies gridInfoList into a list so the radio buttons and the positive listener index the
        // same entries.
        List<JSONObject> gridList = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            gridList.add(array.getJSONObject(i));
        }

        String name = json.getString("name");
        String gridName = json.getString("gridName");
        builder.title = "是否强制列管？";
        builder.message = String.format("对象【%s】已经被【%s】所列管，是否继续添加，强制纳入本网格列管？",
                AppUtils.toText(name), AppUtils.toText(gridName));
        builder.positiveText = "";
        builder.items.clear();
        builder.items.addAll(gridList);
        builder.positiveListener = (dialog, which) -> {
            // Treats which as an index into gridList. Out-of-range values such as -1 or
            // gridList.size() send nothing.
            if (which >= 0 && which < gridList.size()) {
                JSONObject targetData = gridList.get(which);
                // companyId is written into the chosen grid object itself, so the request body is
                // that grid's fields plus the company id.
                targetData.put("companyId", id);
                apiService.forceControlCompany(targetData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new CompanyAssignSubscriber(CompanySearchListActivity.this,
                                CompanySearchListActivity.this, id));
            }
        };

        // 创建单选对话框，每个网格一个选项
        LayoutInflater inflater = (LayoutInflater) builder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        builder.dialog = new RadioDialog(builder.context, R.style.CustomDialog);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.dialog_radio_select, null);
        TextView titleView = layout.findViewById(R.id.tv_dialog_title);
        View titleLine = layout.findViewById(R.id.view_title_line);
        TextView messageView = layout.findViewById(R.id.tv_dialog_message);
        messageView.setMinHeight(AppUtils.dp2px(builder.context, builder.minHeight));
        messageView.setPadding(AppUtils.dp2px(builder.context, 10.0F), AppUtils.dp2px(builder.context, builder.paddingTop),
                AppUtils.dp2px(builder.context, 10.0F), AppUtils.dp2px(builder.context, builder.paddingBottom));
        Button negativeButton = layout.findViewById(R.id.btn_dialog_negative);
        Button neutralButton = layout.findViewById(R.id.btn_dialog_neutral);
        layout.findViewById(R.id.line_one);
        View neutralLine = layout.findViewById(R.id.line_two);
        Button positiveButton = layout.findViewById(R.id.btn_dialog_positive);
        RadioGroup radioGroup = layout.findViewById(R.id.rg_dialog_items);
        for (int i = 0; i < builder.items.size(); i++) {
            JSONObject item = builder.items.get(i);
            RadioButton radioButton = new RadioButton(builder.context);
            // Each button's view id equals its index in items, so a checked id is also an index
            // into gridList.
            radioButton.setId(i);
            radioButton.setText(item.getString("gridName"));
            if (i == 0) {
                radioButton.setChecked(true);
            }
            // Adding at index i keeps the buttons in the same order as items.
            radioGroup.addView(radioButton, i, radioGroup.getLayoutParams());
        }
        radioGroup.setOnCheckedChangeListener(builder::onRadioChecked);
        // An empty title hides both the title and its divider line.
        if (TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        } else {
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        }
        messageView.setText(builder.message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.messageSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = builder.gravity;
        messageView.setLayoutParams(params);
        messageView.setGravity(builder.gravity);
        String positiveText = builder.positiveText;
        // A null button text keeps the label from the layout.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
        }
        positiveButton.setOnClickListener(builder::onPositiveClick);
        String negativeText = builder.negativeText;
        if (negativeText != null) {
            negativeButton.setText(negativeText);
        }
        negativeButton.setOnClickListener(builder::onNegativeClick);
        // The neutral button and its divider change only when neutralText is set.
        if (builder.neutralText != null) {
            neutralButton.setVisibility(View.VISIBLE);
            neutralLine.setVisibility(View.VISIBLE);
            neutralButton.setText(builder.neutralText);
            neutralButton.setOnClickListener(builder::onNeutralClick);
        }
        builder.dialog.setCancelable(builder.cancelable);
        builder.dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // System overlay dialogs need a window type: TYPE_APPLICATION_OVERLAY from Android O (API
        // 26) on, TYPE_SYSTEM_ALERT before it.
        if (builder.systemOverlay) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                builder.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        builder.dialog.show();
        builder.dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the clear-history icon is matched. Clicks from headerTextOne and headerTextTwo also
        // arrive here and match no branch.
        if (view.getId() == R.id.iv_clear_history_search_icon) {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
            builder.message = "";
            builder.minHeight = 60;
            builder.positiveText = getString(R.string.confirm);
            // On confirm, the stored history is removed, both lists are emptied, and the results
            // panel is shown with no rows.
            builder.positiveListener = (dialog, which) -> {
                // 清空历史记录
                prefs.putObject("COMPANY_SEARCH_DATA", null);
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                emptyHistoryLayout.setVisibility(View.GONE);
                beanList.clear();
                listAdapter.notifyDataSetChanged();
                searchResultLayout.setVisibility(View.VISIBLE);
            };
            builder.build().show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.releaseContext(this);
    }

    /**
     * 添加数据
     *
     * @param dataList
     */
    public final void addBeans(List<Map<String, Object>> dataList) {
        for (Map<String, Object> item : dataList) {
            CollectionAndPatrolListBean bean = new CollectionAndPatrolListBean();
            bean.setName(String.valueOf(item.get("name")));
            bean.setSex(String.valueOf(item.get("")));
            bean.setTypeCode(String.valueOf(item.get("tag")));
            bean.setTime(AppUtils.toText(item.get("update_time")));
            bean.setAddress(String.valueOf(item.get("address")));

            Object geo = item.get("geo_length");
            bean.setGeoLength(geo == null ? "" : geo.toString());
            bean.setId(String.valueOf(item.get("")));
            bean.setResCode(String.valueOf(item.get("resCode")));
            String flowTubeStatus = String.valueOf(item.get("flowTubeAuditStatus"));
            if (StringUtils.isNotEmpty(flowTubeStatus)) {
                // The status is parsed through Double so a decimal form such as "2.0" still
                // becomes the int 2.
                bean.setFlowTubeAuditStatus(Double.valueOf(String.valueOf(item.get("flowTubeAuditStatus"))).intValue());
                bean.setFlowTubeAuditDesc(String.valueOf(item.get("flowTubeAuditDesc")));
            }

            beanList.add(bean);
        }
    }

    /**
     * Reads the stored list, moves the current keyword to the front, writes the list back and
     * refreshes the history grid. An empty keyword changes nothing.
     */
    public static void saveSearchHistory(CompanySearchListActivity context) {
        StringList localStore = context.prefs.getObject("COMPANY_SEARCH_DATA", StringList.class,
                null);
        String keyword = AppUtils.getInputText(context.searchEditText);
        if (!TextUtils.isEmpty(keyword)) {// 有关键字
            if (localStore == null) {
                localStore = new StringList();
            }
            // 先删除重复数据
            if (localStore.getData().size() > 0) {
                String firstOne = localStore.getData().get(0);
                // If the newest saved keyword is a prefix of this one, it is dropped. With "ab" at
                // the front, saving "abc" puts "abc" in its place, so saves made while typing do
                // not pile up partial words.
                if (keyword.startsWith(firstOne)) {
                    // 前一个是当前一个的子集
                    localStore.getData().remove(firstOne);
                }
                // Removes any older copy of the keyword so it appears once, at the front.
                localStore.getData().remove(keyword);
            }
            localStore.getData().add(0, keyword);
            context.prefs.putObject("COMPANY_SEARCH_DATA", localStore);
            context.historyList.clear();
            context.historyList.addAll(localStore.getData());
            context.historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        resetAndLoad();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a page request is started. It returns false if the layout is
        // already loading, a load-more is pending, or hasMore is false.
        if (!refreshLayout.isLoadingMore()) {
            // 判断是否可以加载更多
            if (isLoadingMore) {
                return false;
            }
            if (hasMore) {
                isLoadingMore = true;
                // Uses the current pageNo, which the previous onComplete has already advanced.
                loadCompanyList();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Static helper that fills the box, puts the cursor at the end and restarts the search.
     * setText also fires the text watcher.
     */
    public static void setSearchText(CompanySearchListActivity searchActivity, String text) {
        searchActivity.searchEditText.setText(text);
        searchActivity.searchEditText.setSelection(text.length());
        searchActivity.resetAndLoad();
    }
}
