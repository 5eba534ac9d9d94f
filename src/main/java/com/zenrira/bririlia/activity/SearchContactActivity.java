/*
 * Searches contacts by name through a paged server request and shows them in a pull-to-refresh
 * list. Each request takes a new sequence number, and responses or completions from older requests
 * are ignored, so only the latest search updates contacts, hasMore and pageNo. A page-1 response
 * replaces the list and later pages append to it. pageNo is advanced in onComplete, so between
 * loads it holds the next page to fetch. Refresh, the search key and every text edit reset pageNo
 * to 1, while load-more is gated by loadingMore and hasMore.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenrira.bririlia.adapter.ContactFourAdapter;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.util.CommonUtils;
import app.dialog.MessageDialog;
import app.refresh.RefreshViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchContactActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public ClearableEditText searchInput; // 关键词输入框
    public BGARefreshLayout refreshLayout; // 刷新组件
    public SelfRecyclerView recyclerView; // 联系人列表
    public ContactFourAdapter adapter; // 列表适配器
    public List<ContactFourBean> contacts; // 联系人数据源

    public int pageNo = 1; // 当前页数
    public int pageSize = 20; // 每页条数
    public boolean hasMore; // 是否有下一页
    public boolean firstLoad = true; // 是否首次请求
    public boolean loadingMore = false; // 是否加载更多中
    private int requestSeq; // 最新请求序号

    /**
     * 加载联系人
     */
    public final void loadContacts() {
        Map<String, Object> params = new HashMap<>();
        params.put("onlyCode", "");//唯一标识
        params.put("realName", searchInput.getText().toString());//姓名
        params.put("pageNo", pageNo);//页码
        params.put("pageSize", pageSize);//每页显示条数

        // Incrementing before the call marks this request as the newest; seq is captured so both
        // callbacks can tell whether a later search has replaced it.
        final int seq = ++requestSeq;
        apiService.getUserByGrid(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            // Kept per subscription so onComplete knows whether this response failed. It stays
            // false when handleResponse returns early for a stale request.
            private boolean error;

            @Override
            public void handleResponse(Object res) {
                // A stale response must not touch the list, or results for an older keyword could
                // overwrite the current ones.
                if (seq != requestSeq) {
                    return;
                }
                BaseResponse response = (BaseResponse) res;
                error = response.getCode() != 0;
                if (error) {
                    AppUtils.showToast(response.getMsg());
                } else {
                    PagingSearch pagingSearch = (PagingSearch) response.getData();
                    if (pagingSearch != null) {
                        double total = pagingSearch.getTotal();
                        List list = pagingSearch.getRecords();
                        if (list != null) {
                            // pageNo is still the page that was requested here, because it only
                            // advances later in onComplete.
                            if (pageNo == 1) {
                                contacts.clear(); // 清空数据源
                            }
                            contacts.addAll(list);
                            adapter.notifyDataSetChanged();

                            // With pageSize 20 and total 45: page 1 gives 20 rows and 45 > 20,
                            // page 2 gives 40 rows and 45 > 40, page 3 gives 45 rows and 45 > 45
                            // is false, so loading stops.
                            hasMore = total > contacts.size();
                        } else {
                            // A first page with no records still clears old results, so the empty
                            // view appears for a search with no hits.
                            if (pageNo == 1) {
                                contacts.clear();
                            }
                            adapter.notifyDataSetChanged();

                            hasMore = total > contacts.size();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stale completions return before resetting refresh state, so only the newest
                // request ends the indicators and moves pageNo.
                if (seq != requestSeq) {
                    return;
                }
                if (pageNo == 1) {
                    firstLoad = false;
                    refreshLayout.endRefreshing();
                }
                if (refreshLayout.isLoadingMore()) {
                    refreshLayout.endLoadingMore();
                }
                loadingMore = false;
                // pageNo only moves on when more records remain and the code was 0, so a failed
                // page is requested again on the next load-more.
                if (hasMore && !error) {
                    pageNo++;
                }
            }
        });
    }

    // ============== 生命周期相关方法 ==============

    @Override
    public void onClick(View view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_contact;
    }

    @Override
    public void initViews() {
        // 设置搜索输入框
        searchInput = (ClearableEditText) findView(R.id.search_input);
        // 初始化刷新组件
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        // The holder receives whatever firstLoad holds when this line runs.
        RefreshViewHolder holder = new RefreshViewHolder(this, firstLoad);
        refreshLayout.setRefreshViewHolder(holder);
        // 初始化recyclerView
        recyclerView = (SelfRecyclerView) findView(R.id.list);
    }

    @Override
    public void initEvents() {
        // 设置标题
        titleText.setText(R.string.search_contact);
        // 初始化列表集合
        contacts = new ArrayList<>();
        // Reads the stored "userRes" user and passes its isLeader() result to the adapter.
        adapter = new ContactFourAdapter(contacts, prefs.get("userRes", User.class, null).isLeader());
        adapter.setOnCallClickListener((view, phone) -> {
            // Empty phone values open no dialog.
            if (CommonUtils.hasText(phone)) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                builder.message = phone;
                builder.messageSize = 60;
                builder.negativeText = "取消";
                builder.positiveText = "确认";
                builder.positiveListener = (dialog, which) -> {
                    // ACTION_DIAL opens the dialer with the number filled in. The call itself is
                    // not placed from here.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                    phoneIntent.setData(Uri.parse("tel:" + phone));
                    startActivity(phoneIntent);
                };
                builder.build().show();
            }
        });

        // 初始化列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 关闭条目变化动画，避免局部刷新时闪烁
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        // SelfRecyclerView receives the empty layout to use when there are no contacts.
        recyclerView.setEmptyView(findView(R.id.empty_layout));
        // 加载联系人
        loadContacts();
    }

    @Override
    public void initData() {
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A new search starts again from the first page.
                pageNo = 1;
                firstLoad = true;
                loadContacts();
                return true;
            }
            return false;
        });//设置该ClearableEditText键盘监听事件
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a request; the sequence check keeps only the result for the
                // last edit.
                pageNo = 1;
                loadContacts();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change ends both refresh indicators.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    //============================处理刷新相关=========================
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh reloads page 1, which replaces the list.
        pageNo = 1;
        loadContacts();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // onBGARefreshLayoutBeginLoadingMore() refuses while refreshLayout.isLoadingMore() is true, while a load is already running, or when no
        // page is left. Otherwise it sets loadingMore, which onComplete clears.
        if (refreshLayout.isLoadingMore() || loadingMore || !hasMore) {
            return false;
        }
        loadingMore = true;
        loadContacts(); // 加载更多联系人
        return true;
    }
}
