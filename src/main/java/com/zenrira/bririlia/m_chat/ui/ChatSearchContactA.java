/*
 * Searches contacts by real name and shows the results as a paged list inside a pull-to-refresh
 * layout. Screen start, text edits, the search key, pull-down and pull-up all end in loadContacts,
 * which fetches one page on an IO thread and handles the reply on the main thread. Page 1 replaces
 * contactList and later pages append to it. hasMore and pageNo are updated from the server's
 * total, and load-more uses hasMore to decide whether another page exists. Tapping a contact opens
 * a chat screen and closes this one, and tapping a phone number asks before dialing.
 */
package com.zenrira.bririlia.m_chat.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.common.ToastUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.adapter.ChatSelectContactAdapter;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.ClearableEditText;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.util.StringUtils;
import app.dialog.MessageDialog;

import app.refresh.RefreshViewHolder;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh delegate, so pull-down restarts at page 1 and pull-up requests the next
 * page.
 */
public class ChatSearchContactA extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.act_chat_search_contact;
    }

    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    public List<ContactFourBean> contactList;
    public ChatSelectContactAdapter adapter;

    public ClearableEditText searchEditText;


    /**
     * 加载列表
     */
    public boolean hasMore;
    /**
     * Pages are 1-based. Page 1 replaces the list and later pages append. pageNo only advances
     * after a request that loads a page and leaves hasMore true.
     */
    public int pageNo = 1;
    /**
     * Requested page length; hasMore compares the server total with the rows held, not with this
     * size.
     */
    public int pageSize = 20;

    public final void loadContacts() {
        // Snapshot of the page asked for, so the callbacks still use it if pageNo is reset by a
        // new search before this reply arrives.
        final int requestPage = pageNo;
        Map<String, Object> params = new HashMap<>();
        params.put("onlyCode", "");
        // The current field text is sent as typed, and it may be empty.
        params.put("realName", searchEditText.getText().toString());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        apiService.getUserByGrid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            // Set only when a non-null list of records was merged; onComplete advances pageNo only
            // after that.
            private boolean pageLoaded;

            @Override
            public void onComplete() {
                super.onComplete();
                // Only a page-1 request belongs to refresh, search or start-up, so only it clears
                // refreshing and the pull-down indicator.
                if (requestPage == 1) {
                    refreshing = false;
                    refreshLayout.endRefreshing();
                }
                if (refreshLayout.isLoadingMore()) {
                    refreshLayout.endLoadingMore();
                }
                loadingMore = false;
                // Example: total 45, pageSize 20: page 1 holds 20, hasMore, pageNo 2; page 2 holds
                // 40, pageNo 3; page 3 holds 45, hasMore false, pageNo stays 3 and pull-up is
                // refused.
                if (pageLoaded && hasMore) {
                    pageNo = requestPage + 1;
                }
            }

            @Override
            public void handleResponse(Object jsonBean) {
                BaseResponse response = (BaseResponse) jsonBean;
                // A non-zero code shows the server message and leaves the list and paging state
                // unchanged.
                if (response.getCode() != 0) {
                    ToastUtils.show(response.getMsg());
                } else {
                    PagingSearch search = (PagingSearch) response.getData();
                    if (search != null) {
                        double total = search.getTotal();
                        List<ContactFourBean> list = search.getRecords();
                        if (list != null) {
                            if (requestPage == 1) {
                                contactList.clear();
                            }
                            contactList.addAll(list);
                            adapter.notifyDataSetChanged();
                            hasMore = total > contactList.size();
                            pageLoaded = true;
                        } else {
                            contactList.clear();
                            adapter.notifyDataSetChanged();
                            hasMore = total > contactList.size();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        searchEditText = (ClearableEditText) findView(R.id.clear_search_edit);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_lay);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, refreshing);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.create_group_rv);
    }

    @Override
    public void initEvents() {
        titleText.setText(R.string.chat_search_contact_title);
        contactList = new ArrayList<>();
        // The adapter gets the isLeader flag of the user stored in preferences under userRes.
        adapter = new ChatSelectContactAdapter(contactList, prefs.getObject("userRes", User.class, null).isLeader());
        adapter.setOnCallClickListener((v, phone) -> {
            // An empty number does nothing; otherwise a confirm dialog shows the number before
            // dialing.
            if (StringUtils.isNotEmpty(phone)) {
                MessageDialog.MessageDialogBuilder dialogBuilder = new MessageDialog.MessageDialogBuilder(this);
                dialogBuilder.message = phone;
                dialogBuilder.minHeight = 60;
                dialogBuilder.negativeText = "取消";
                dialogBuilder.positiveText = "确认";
                dialogBuilder.positiveListener =
                        (dialog, which) -> {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        };
                dialogBuilder.build().show();
            }
        });
        adapter.setOnItemClickListener(position -> {
            ContactFourBean contact = contactList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", contact.getUserId());
            // The title joins grid and name with a dash, e.g. grid A and name B give A-B.
            bundle.putString("data", String.format("%s-%s", contact.getGridName(), contact.getRealName()));
            bundle.putString("url", contact.getAccount());
            launchActivity(getActivity(), ChatMessagingA.class, bundle);
            // Closes the search screen, so going back from the chat does not return here.
            finish();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are turned off so rows redraw without a cross-fade when the list is
        // refreshed.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.empty_tv));
        // The first load is page 1 with whatever text the field holds.
        loadContacts();
    }

    @Override
    public void initData() {
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The search key also sets refreshing, which only the page-1 onComplete clears.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNo = 1;
                refreshing = true;
                loadContacts();
                return true;
            }
            return false;
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, restarts at page 1, so each keystroke
                // sends its own request.
                pageNo = 1;
                loadContacts();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any scroll state change stops both indicators, even while a request is still
                // running.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        pageNo = 1;
        loadContacts();
    }

    /**
     * 加载状态
     */
    public boolean loadingMore = false;
    /**
     * Starts true; the page-1 onComplete sets it false and the search key sets it true again.
     */
    public boolean refreshing = true;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when neither the layout nor this screen is loading and hasMore is set;
        // false tells the layout there is nothing to load.
        if (!refreshLayout.isLoadingMore()) {
            if (!loadingMore) {
                if (hasMore) {
                    // Set before the request and cleared in onComplete, so a second pull-up cannot
                    // start another request meanwhile.
                    loadingMore = true;
                    loadContacts();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
