/*
 * Pages through the server's building records, filtered by the text in the search box, in a
 * refreshable list. Pull-to-refresh and the keyboard search key restart at page 1. Load-more calls
 * loadAddresses again only while hasMore is set and no later page is loading.
 * StandardAddressListSubscriber is given this activity to handle each page. A tapped record is
 * copied into a TdtSearchAddress and returned with RESULT_OK.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.view.View;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.TdtSearchAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bririlia.callback.StandardAddressListSubscriber;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks a standard address (a building) for a collected record: a page of buildings, searchable by
 * name; the tapped one goes back as "data" (a TdtSearchAddress).
 */
public class StandardAddressActivity extends BaseActivity {
    public EditText searchEdit;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public final List<CollectionAndPatrolListBean> items = new ArrayList<>();
    public CollectionAndPatrolListAdapter adapter;
    public int pageNo = 1;
    public final int pageSize = 20;
    public boolean hasMore;
    public boolean showLoading = true;
    public boolean loadingMore;
    public String resCode;

    /**
     * Static accessor so code outside the class can read the current page.
     */
    public static int getPageNo(StandardAddressActivity activity) {
        return activity.pageNo;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_standard_address;
    }

    @Override
    public void initViews() {
        searchEdit = findView(R.id.search_edit);
        refreshLayout = findView(R.id.refresh_layout);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectionAndPatrolListAdapter(this, items, "04");
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            titleText.setText(bundle.getString("title"));
            resCode = bundle.getString("path");
        }
        loadAddresses();
    }

    @Override
    public void initEvents() {
        refreshLayout.setOnRefreshListener(layout -> {
            pageNo = 1;
            loadAddresses();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // With no more pages, or while a later page is already loading, the footer is closed
            // at once so its spinner does not hang.
            if (hasMore && !loadingMore) {
                loadAddresses();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action reloads; returning false leaves every other action
            // to its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                loadAddresses();
                return true;
            }
            return false;
        });
        adapter.setOnItemClickListener(position -> {
            CollectionAndPatrolListBean bean = items.get(position);
            TdtSearchAddress address = new TdtSearchAddress();
            address.setName(bean.getName());
            address.setAddress(bean.getAddress());
            address.setBuildId(bean.getBuilding_id());
            address.setStreet(bean.getStreet());
            address.setHouseNumber(bean.getHousenum());
            // Coordinates are packed as "x,y": x 120.1 and y 30.2 become "120.1,30.2".
            address.setLonlat(bean.getX() + "," + bean.getY());
            setResult(RESULT_OK, new Intent().putExtra("data", address));
            finish();
        });
    }

    public final void loadAddresses() {
        // Any page after the first marks a load-more as in flight, which blocks another load-more
        // while it is set.
        loadingMore = pageNo > 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("resCode", "building");
        // The current search text is sent with every page, so later pages keep the same filter as
        // long as the text is unchanged.
        params.put("keyword", AppUtils.getText(searchEdit));
        apiService.appListPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StandardAddressListSubscriber(this, this, showLoading));
    }
}
