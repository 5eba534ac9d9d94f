/*
 * Lists grid staff page by page in a pull-to-refresh RecyclerView and opens a further screen for a
 * tapped person. initEvents reads the launch bundle, configures the search box and role spinner,
 * builds the adapter over the shared persons list and loads page 1; initData ties reloads to
 * search text and spinner changes. pageNo, hasMore, loadingMore and firstLoad are shared between
 * loadPersons, its subscriber and the refresh callbacks, and pageNo only advances after a page has
 * actually arrived. An EventBus "EVENT_REFRESH_LIST" message or request 325 returning OK also
 * reloads from page 1.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import app.listener.ClearIconWatcher;
import app.dialog.ListDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.GridPersonListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of grid staff. Type 0 searches the stored "areaCodePortrait" area. Type 1 lists the
 * users of one grid, filtered by the spinner. onBGARefreshLayoutBeginRefreshing() resets the list and onBGARefreshLayoutBeginLoadingMore() loads the next page.
 */
public class GridPersonListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * True only until the first request completes; each request passes its current value to
     * BaseSubscriber.
     */
    public boolean firstLoad = true;
    public String areaCode;
    public String areaName;
    public String role;
    /**
     * 0 or 1, read from the bundle's "type" and 0 when absent; any other value makes loadPersons
     * send no request.
     */
    public int listType;
    public TextView tvSearch, tvAreaName;
    public MaterialSpinner spin_type;
    /**
     * Index 0 applies no filter and index n above 0 is sent as userType n - 1, so "专业网格员" at index
     * 2 sends userType 1.
     */
    public final String[] typeItems = {"所有", "网格站长", "专业网格员", "专职网格员"};
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    /**
     * One-based number of the next page to request; resetAndLoad puts it back to 1.
     */
    public int pageNo = 1;
    public int pageSize = 15;
    /**
     * hasMore starts false, so load-more does nothing until a response reports a total larger than
     * the loaded count; loadingMore blocks a second load-more while one is running.
     */
    public boolean hasMore, loadingMore = false;
    public GridPersonListAdapter personAdapter;
    public List<JSONObject> persons;

    public void loadPersons() {
        // Captured so the subscriber works with the page this request asked for, even if
        // resetAndLoad changes pageNo while the request is running.
        final int requestPage = pageNo;
        JSONObject params = new JSONObject();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("realName", AppUtils.getTrimmedText(tvSearch));

        Observable<BaseResponse<PagingSearch<JSONObject>>> observable = null;

        if (listType == 0) {
            // Type 0 filters by the stored "areaCodePortrait" code and ignores the bundle's
            // areaCode.
            params.put("code", preferenceUtils.getString("areaCodePortrait"));
            observable = apiService.listGridPersonPage(params);
        } else if (listType == 1) {
            params.put("gridCode", areaCode);
            params.put("gridName", areaName);

            // The spinner index is turned into userType as described at typeItems; "所有" sends no
            // userType at all.
            int spinnerIndex = spin_type.getSelectedIndex();
            if (spinnerIndex > 0) {
                params.put("userType", spinnerIndex - 1);
            }
            observable = apiService.listGridUserPage(params);
        }

        // Reached only when listType is neither 0 nor 1.
        if (observable == null) {
            return;
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<JSONObject>>>(this, firstLoad) {
                    // Set only when this response carried a records list; onComplete uses it to
                    // decide whether to advance pageNo.
                    private boolean pageAdded;

                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<JSONObject>> response) {
                        // A non-zero code shows the server's message and leaves the list and
                        // paging state unchanged.
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            // Example: with total 40, after pages 1 and 2 (30 rows) hasMore is
                            // true; after page 3 (40 rows) it becomes false.
                            double total = response.getData().getTotal();

                            List<JSONObject> records = response.getData().getRecords();
                            if (records != null) {
                                // Page 1 replaces the list and later pages append, so a refresh
                                // does not duplicate earlier rows.
                                if (requestPage == 1) {
                                    persons.clear();
                                }
                                persons.addAll(records);
                                personAdapter.notifyDataSetChanged();
                                hasMore = (total > persons.size());
                                pageAdded = true;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the refresh indicator on page 1 and any load-more indicator, then
                        // sets pageNo to requestPage + 1 only when a page arrived and more remain,
                        // e.g. page 2 with 30 of 40 loaded moves pageNo to 3; after the last page
                        // pageNo stays and hasMore false blocks further loads.
                        if (pageNo == 1)
                            refreshLayout.endRefreshing();
                        if (refreshLayout.isLoadingMore())
                            refreshLayout.endLoadingMore();
                        firstLoad = false;
                        loadingMore = false;
                        if (pageAdded && hasMore)
                            pageNo = requestPage + 1;
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_person_list;
    }

    @Override
    public void initViews() {
        tvAreaName = (TextView) findView(R.id.tv_area_name);
        spin_type = (MaterialSpinner) findView(R.id.spin_type);
        tvSearch = (TextView) findView(R.id.tv_search);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);

        // This activity receives both the pull-to-refresh and load-more callbacks.
        refreshLayout.setBGARefreshListener(this);
        refreshLayout.setRefreshViewHolder(new app.refresh.RefreshViewHolder(this, true));

        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            areaCode = bundle.getString("areaCode");
            areaName = bundle.getString("areaName");
            role = bundle.getString("role");
            listType = bundle.getInt("type", 0);
            titleText.setText(bundle.getString("title"));
        }

        // Both modes hide the area name; only type 1 shows the role spinner.
        if (listType == 0) {
            tvAreaName.setVisibility(View.GONE);
            spin_type.setVisibility(View.GONE);
            tvSearch.setVisibility(View.VISIBLE);
        } else {
            tvAreaName.setVisibility(View.GONE);
            spin_type.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.VISIBLE);
            spin_type.setItems(typeItems);
            int selectIndex;
            // For type 1 the bundle must carry "role", since contains is called on it. The first
            // match wins in the order "wgz", "zy", "zz", so a role containing both "wgz" and "zy"
            // selects index 1; no match selects "所有".
            if (role.contains("wgz")) {
                selectIndex = 1;
            } else if (role.contains("zy")) {
                selectIndex = 2;
            } else if (role.contains("zz")) {
                selectIndex = 3;
            } else {
                selectIndex = 0;
            }

            spin_type.setSelectedIndex(selectIndex);

            tvAreaName.setText(areaName);
        }

        persons = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off on the RecyclerView's item animator; the cast requires
        // that animator to be a SimpleItemAnimator.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        personAdapter = new GridPersonListAdapter(getBaseContext(), persons, listType);
        personAdapter.setHasStableIds(true);
        recyclerView.setAdapter(personAdapter);
        recyclerView.setEmptyView(findView(R.id.tv_list_empty));
        personAdapter.setOnItemClickListener(this::onItemClick);
        // Only in type 1, the row's button splits the person's comma-separated "gridName" and
        // lists each grid in a dialog without checkboxes, e.g. "A,B" gives two rows.
        personAdapter.setOnButtonClickListener(position -> {
            if (listType == 1) {
                JSONObject person = persons.get(position);
                String gridName = person.getString("gridName");
                if (!TextUtils.isEmpty(gridName)) {
                    String[] gridNames = gridName.split(",");
                    // String.split drops trailing empty parts, so a gridName of only commas such
                    // as "," gives an empty array and no dialog.
                    if (gridNames.length != 0) {
                        ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder<>(this);
                        builder.title = "所属网格";
                        builder.items = Arrays.asList(gridNames);
                        builder.hideCheckbox = true;
                        // The dialog is assembled here from the builder's fields: its layout is
                        // inflated, its views looked up by id and its buttons bound to builder
                        // methods.
                        ListDialog dialog = new ListDialog(builder.context, R.style.NIMEditDialog);
                        ViewGroup contentView = (ViewGroup) View.inflate(builder.context, 2131493069, null);
                        TextView tvTitle = (TextView) contentView.findViewById(2131298122);
                        View titleLine = contentView.findViewById(2131298301);
                        Button btnCancel = (Button) contentView.findViewById(2131296427);
                        Button btnConfirm = (Button) contentView.findViewById(2131296432);
                        View buttonLine = contentView.findViewById(2131298290);
                        builder.listView = (ListView) contentView.findViewById(2131297038);
                        // limit the list height once there are five or more entries
                        LinearLayout.LayoutParams layoutParams = builder.items.size() >= 5
                                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(builder.context, 220.0F))
                                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        builder.listView.setLayoutParams(layoutParams);
                        builder.listView.setAdapter(builder.adapter);
                        // The title is always "所属网格" here, so the title branch runs; a titleColor
                        // of 0 falls back to a color resource.
                        if (TextUtils.isEmpty(builder.title)) {
                            tvTitle.setVisibility(View.GONE);
                            titleLine.setVisibility(View.GONE);
                        } else {
                            tvTitle.setVisibility(View.VISIBLE);
                            titleLine.setVisibility(View.VISIBLE);
                            tvTitle.setText(builder.title);
                            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
                            int titleColor = builder.titleColor;
                            tvTitle.setTextColor(titleColor == 0
                                    ? builder.context.getResources().getColor(2131099931) : titleColor);
                        }
                        builder.listView.setOnItemClickListener(builder::toggleItem);
                        btnCancel.setOnClickListener(view -> builder.onCancelClick(dialog, view));
                        btnConfirm.setOnClickListener(view -> builder.onPositiveClick(dialog, view));
                        String confirmText = builder.confirmText;
                        if (confirmText != null) {
                            btnConfirm.setText(confirmText);
                        }
                        // This listener takes the place of the one set above; the cancel button
                        // and its divider are then hidden, leaving only the confirm button.
                        btnCancel.setOnClickListener(view -> builder.onNegativeClick(dialog, view));
                        btnCancel.setVisibility(View.GONE);
                        buttonLine.setVisibility(View.GONE);
                        // Touching outside the dialog also dismisses it.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setContentView(contentView);
                        dialog.show();
                    }
                }
            }
        });

        // First request: pageNo is 1 and firstLoad is still true.
        loadPersons();
    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change ends both indicators, whether or not a request is
                // still running.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

        tvSearch.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each text change reloads from page 1, so typing two characters sends two
                // requests.
                reloadList(GridPersonListActivity.this);
            }
        });

        spin_type.setOnItemSelectedListener((view, position, id, item) -> {
            // A new spinner choice changes userType, so the list restarts from page 1.
            resetAndLoad();
        });
    }

    /**
     * Clears the rows at once so old results vanish before the response; pageNo 1 makes the
     * subscriber replace rather than append.
     */
    public final void resetAndLoad() {
        persons.clear();
        personAdapter.notifyDataSetChanged();
        pageNo = 1;
        loadPersons();
    }

    @Override
    public void onClick(View v) {
    }

    public static void reloadList(GridPersonListActivity listActivity) {
        listActivity.resetAndLoad();
    }

    /**
     * Gives outside code the next page number to be requested.
     */
    public static int getPageNo(GridPersonListActivity listActivity) {
        return listActivity.pageNo;
    }

    /**
     * Type 0 opens the detail screen with name, duty and grid taken from the row so they show
     * before its own request returns; type 1 opens StandingBookListActivity with only the user id.
     */
    public final void onItemClick(int position) {
        JSONObject body = persons.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", body.getString("userId"));
        if (listType == 0) {
            bundle.putString("dutyName", body.getString("dutyName"));
            bundle.putString("realName", body.getString("realName"));
            bundle.putString("gridName", body.getString("gridName"));
            launchActivity(this, GridPersonDetailActivity.class, bundle);
        } else {
            launchActivity(this, StandingBookListActivity.class, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_REFRESH_LIST".equals(event.getMessage())) {
            resetAndLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground and EventBus rejects a second
        // registration of the same subscriber, hence the check; unregistering happens only in
        // onDestroy, so events also arrive while the screen is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 325 triggers the delayed refresh.
        if (RESULT_OK == resultCode && 325 == requestCode) {
            // Waits 500 ms before calling refreshLayout.beginRefreshing() after request 325 returns OK.
            refreshLayout.postDelayed(() -> {
                refreshLayout.beginRefreshing();
            }, 500);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Starts a page request only when isLoadingMore() is false, no load is in flight and more records
        // remain. Returns true only when a request was started.
        if (refreshLayout.isLoadingMore() || loadingMore || !hasMore) {
            return false;
        } else {
            loadingMore = true;
            loadPersons();
            return true;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh goes through resetAndLoad; since pageNo is then 1, onComplete ends the
        // refresh indicator.
        resetAndLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart so the bus stops delivering to this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
