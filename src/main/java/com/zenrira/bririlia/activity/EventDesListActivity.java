/*
 * Shows a paged list of EventDesc entries and lets the user pick, delete or add one. initViews
 * binds the refresh layout and list, which initEvents needs. initEvents sets the title bar, builds
 * the adapter over descList and loads the first page. loadData sends pageNo and pageSize to
 * listEventDesc; its subscriber fills descList and sets hasMore from the server's total, and its
 * onComplete ends the refresh UI and advances pageNo. Tapping a row returns that EventDesc as the
 * "data" extra with RESULT_OK. A long press asks to delete it, and the right button opens an input
 * dialog whose text is sent to addEventDesc.
 */
package com.zenrira.bririlia.activity;

import app.refresh.RefreshViewHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import app.bririlia.callback.EventDesAddSubscriber;
import app.bririlia.callback.EventDesDeleteSubscriber;
import app.dialog.InputDialog;
import app.dialog.MessageDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.EventDescListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.EventDesc;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.view.SelfRecyclerView;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDesListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;

    /**
     * Created in initEvents and handed to the adapter, so loadData's in-place changes show after
     * notifyDataSetChanged.
     */
    public List<EventDesc> descList;

    /**
     * Passed to each loadData subscriber. It turns false once the first page completes, so a
     * refresh after that passes false.
     */
    public boolean showLoading = true;
    /**
     * One-based page sent to the server; reset to 1 on refresh and advanced in onComplete.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * True while the server's total is larger than the number of loaded rows.
     */
    public boolean hasMore;
    /**
     * Set when a load-more request starts and cleared in onComplete, so a second pull-up cannot
     * start another load meanwhile.
     */
    public boolean isLoadingMore = false;

    public EventDescListAdapter adapter;

    @Override
    public void initEvents() {
        titleText.setText("常用语");
        rightButton.setText("新增");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        //空布局
        recyclerView.setEmptyView(findView(R.id.ll_empty_view));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        descList = new ArrayList<>();
        adapter = new EventDescListAdapter(descList, this);
        // Tapping a row returns that EventDesc to the caller and closes the screen.
        adapter.setOnItemClickListener(position -> {
            Intent intent = new Intent();
            intent.putExtra("data", descList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        // A long press passes the row position to deleteItem.
        adapter.setOnLongClickListener(this::deleteItem);
        recyclerView.setAdapter(adapter);
        // The first page is requested as soon as the adapter is attached, with pageNo 1 and
        // showLoading true.
        loadData();
    }

    public final void loadData() {
        // pageNo and pageSize are autoboxed and sent as Integer values in a raw map.
        Map map = new HashMap<>(2);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        apiService.listEventDesc(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, showLoading) {
                    private boolean failed;

                    @Override
                    public void handleResponse(Object baseResponse) {
                        BaseResponse response = (BaseResponse) baseResponse;
                        // A non-zero code shows the server's message and marks the load as failed,
                        // leaving the list unchanged.
                        if(response.getCode() != 0){
                            AppUtils.showToast(response.getMsg());
                            failed = true;
                            return;
                        }
                        PagingSearch pagingSearch = (PagingSearch) response.getData();
                        double total = pagingSearch.getTotal();
                        List eventDescList = pagingSearch.getRows();
                        // When rows is null, the list and hasMore keep their previous values.
                        if (eventDescList != null) {
                            if (pageNo == 1) {
                                descList.clear();
                            }
                            descList.addAll(eventDescList);
                            adapter.notifyDataSetChanged();
                            // total is a double compared with the row count: with a total of 45,
                            // pages of 20 give hasMore true, true, then false.
                            hasMore = total > descList.size();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Checked before pageNo is advanced, so only the first page clears
                        // showLoading and closes the refresh header.
                        if (pageNo == 1) {
                            showLoading = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        // Cleared on every completion, failed or not, so load-more can be tried
                        // again.
                        isLoadingMore = false;
                        // pageNo is advanced only after a successful page when more remain, so it
                        // always names the next page to fetch.
                        if (hasMore && !failed) {
                            pageNo++;
                        }
                    }
                });
    }

    /**
     * Asks for confirmation before deleting the row at position. The id is looked up in descList
     * only when the user confirms, and EventDesDeleteSubscriber receives this activity and that
     * position.
     */
    public final void deleteItem(int position) {
        final MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.message = "确认删除该项内容？";
        // 确定
        builder.positiveListener = (dialog, which) ->
                apiService.deleteEventDesc(descList.get(position).getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventDesDeleteSubscriber(this, position));
        MessageDialog dialog = builder.build();
        dialog.show();
    }

    @Override
    public void initData() {
        // Any change in scroll state closes both the refresh header and the load-more footer.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void initViews() {
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        // This activity receives the layout's pull-down and pull-up callbacks.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);
    }

    @Override
    public void onRightClick() {
        // Opens an input dialog limited to 300 characters. Empty input only shows a toast;
        // otherwise a new EventDesc holding the text is sent to addEventDesc, and
        // EventDesAddSubscriber handles the reply.
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(this);
        builder.message = "添加常用语";
        builder.hint = "请输入常用语";
        builder.maxLength = 300;
        builder.listener = content -> {
            if (TextUtils.isEmpty(content)) {
                AppUtils.showToast("请输入内容后保存");
                return;
            }
            EventDesc desc = new EventDesc();
            desc.setRegularText(content);
            apiService.addEventDesc(desc).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventDesAddSubscriber(this));
        };
        builder.build().show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_words;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts a load only when neither the layout nor this activity is already loading more and
     * hasMore is true; it returns true only when a load was started.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 上拉加载更多
        if (!refreshLayout.isLoadingMore()) {
            if (!isLoadingMore) {
                if (hasMore) {
                    isLoadingMore = true;
                    loadData();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarting at page 1 makes the subscriber replace descList instead of appending to it.
        pageNo = 1;
        loadData();
    }
}
