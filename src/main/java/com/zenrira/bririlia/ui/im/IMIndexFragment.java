/*
 * Shows the list of chat conversations, loaded page by page from the message service into a list
 * that backs the recycler adapter. onStart and pull-to-refresh reset pageNo to 0 and call
 * loadMessages. Load-more calls it with the current pageNo, which only advances after a full page.
 * Tapping a row marks that message read and opens ChatActivity for the other party; a long press
 * asks for confirmation, then deletes the message from the service and from the list. Each load
 * closes the matching refresh indicator, and so does any change in the list's scroll state.
 */
package com.zenrira.bririlia.ui.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnUserEntity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.im.ChatRecordListAdapter;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.refresh.RefreshViewHolder;

import app.dialog.MessageDialog;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能:消息中心列表
 */
public class IMIndexFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public ImageView ivBack, ivAdd;
    public SelfRecyclerView recyclerView;
    public BGARefreshLayout refreshLayout;
    /**
     * This is the same list instance that is handed to the adapter; every change is made in place
     * and followed by notifyDataSetChanged.
     */
    public List<NgnChatMessage> messages;
    public ChatRecordListAdapter chatRecordListAdapter;
    public NgnUserEntity currentUser;
    public int pageSize = 20;
    /**
     * Index of the next page to request. It is reset to 0 for a fresh load and only incremented
     * when a page comes back full.
     */
    public int pageNo = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_im_index;
    }

    @Override
    public void initParams() {
        ivBack = (ImageView) findView(R.id.iv_back);
        ivAdd = (ImageView) findView(R.id.iv_add);
    }

    @Override
    public void initView() {
        recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        // The fragment itself receives both the pull-to-refresh and the load-more callbacks.
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void initData() {
        // The message and contact loads are posted to the root view's queue, so they run after
        // this setup returns. Row taps are ignored until the contact service reports ready.
        rootView.post(() -> {
            RdsContext.getMessageService().load();
            RdsContext.getContactService().load();  //联系人数据
        });
        currentUser = RdsContext.getCurrentUser();
        messages = new ArrayList<>();
        chatRecordListAdapter = new ChatRecordListAdapter(messages);
        chatRecordListAdapter.setOnItemClickListener(position -> {
            if (!RdsContext.getContactService().isReady()) {
                return;
            }
            final NgnChatMessage chatMessage = messages.get(position);
            Bundle bundle = new Bundle();
            String id, data, url;
            // The row's counterpart is whoever is not the current user. For a message the user
            // sent, the receiver's id, name and avatar are passed; otherwise the sender's are.
            if (currentUser.getId().equals(chatMessage.getSender())) {
                id = chatMessage.getReceiver();
                data = chatMessage.getReceiver_name();
                url = chatMessage.getReceiver_headimg();
            } else {
                id = chatMessage.getSender();
                data = chatMessage.getSender_name();
                url = chatMessage.getSenderHeadImg();
            }
            //消息为已读
            RdsContext.getMessageService().updateReadState(chatMessage.getMessageId(), true);
            // ChatActivity receives the counterpart under the keys id, data and url.
            bundle.putString("id", id);
            bundle.putString("data", data);
            bundle.putString("url", url);
            startActivityWithBundle(getHostActivity(), ChatActivity.class, bundle);
        });
        chatRecordListAdapter.setOnItemLongClickListener(position -> {
            final MessageDialog.MessageDialogBuilder messageDialogBuilder = new MessageDialog.MessageDialogBuilder(getHostActivity());
            messageDialogBuilder.message = "确定删除该条消息？";
            messageDialogBuilder.positiveListener = (dialog, which) -> {
                // The message is looked up by the long-pressed position only once deletion is
                // confirmed. It is then removed from both the message service and the local list.
                final NgnChatMessage chatMessage = messages.get(position);
                RdsContext.getMessageService().deleteMessage(chatMessage);
                messages.remove(chatMessage);
                chatRecordListAdapter.notifyDataSetChanged();
            };
            messageDialogBuilder.build().show();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(chatRecordListAdapter);
        recyclerView.setEmptyView(findView(R.id.tv_empty_view));
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动时收起刷新和加载状态
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
        ivBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        pageNo = 0;//重新开始
        // This runs on every return to the fragment, so coming back from a chat reloads the first
        // page.
        loadMessages();
    }

    public final void loadMessages() {
        Logger.delegate.log("pageNo = %s, pageSize = %s", pageNo, pageSize);
        List<NgnChatMessage> message = RdsContext.getMessageService().loadSingleMessageDialog(pageSize, pageNo);
        Logger.delegate.log("message = %s", JSON.toJSON(message));
        // The indicator is closed before the result is checked. An empty result therefore still
        // stops the spinner but leaves the list as it was.
        if (pageNo == 0) {
            refreshLayout.endRefreshing();
        } else {
            refreshLayout.endLoadingMore();
        }
        if (message.size() > 0) {
            // Only the first page replaces the list; later pages drop any earlier copy of the same page, then append.
            if (pageNo == 0) {
                messages.clear();
            } else if (messages.size() > pageNo * pageSize) {
                // Example with pageSize 20: page 1 returned 15 rows, so pageNo stayed 1 and
                // messages held 35. The next load-more clears indices 20 to 34 and appends the
                // fresh page 1 rows, so nothing is duplicated.
                messages.subList(pageNo * pageSize, messages.size()).clear();
            }
            messages.addAll(message);
            if (message.size() == pageSize) {//如果小于20就是没去数据 不需要自增请求
                // After a short page, pageNo is kept, so the next load-more asks for the same page
                // again.
                pageNo += 1;
            }
            chatRecordListAdapter.notifyDataSetChanged();
        }
    }

    //下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNo = 0;
        loadMessages();
    }

    //上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true when a load ran. loadMessages is synchronous and ends the loading-more
        // state itself. Returns false if a load-more is already in progress.
        if (!refreshLayout.isLoadingMore()) {
            loadMessages();
            return true;
        }
        return false;
    }
}
