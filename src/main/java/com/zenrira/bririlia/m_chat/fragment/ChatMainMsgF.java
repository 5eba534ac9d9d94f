package com.zenrira.bririlia.m_chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.m_chat.adapter.MsgUserListAdapter;
import com.zenrira.bririlia.m_chat.bean.MsgContent4NetBean;
import com.zenrira.bririlia.m_chat.bean.MsgUserListBean;
import com.zenrira.bririlia.m_chat.tools.MsgDataManage;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import chat.subscriber.MsgHistorySubscriber;
import chat.subscriber.MsgUsersSubscriber;

import app.refresh.RefreshViewHolder;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息界面
 */
public class ChatMainMsgF extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{


    public List<MsgUserListBean> userList = new ArrayList<>();                 //消息用户列表数据
    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;                                              //消息界面列表
    public MsgUserListAdapter adapter;                                 //消息列表适配器
    public boolean canLoadMore = false;                    //是否应该加载更多
    public boolean isLoadingMore;                          //是否正在加载更多
    @Override
    public int getLayoutId() {
        return R.layout.fg_chat_msg_list;
    }

    @Override
    public void initData() {
        //获取当前的用户
        User mUserRes = preferences.get("userRes",User.class,null);

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));          //列表初始化
        recyclerView.setEmptyView(findView(R.id.rl_empty));                                 //空视图
        List mlist = MsgDataManage.getInstance().getSaveUserData();                         //获取缓存的消息用户
        if (mlist != null){                                             //设置默认的用户数据
            userList = mlist;
        }else {
            userList = new ArrayList<>();
        }


        adapter = new MsgUserListAdapter(getBaseActivity(),userList,1);                      //实例化适配器
        //设置适配器条目点击
        adapter.setItemClickListener(this::onItemClick);

        recyclerView.setAdapter(adapter);           //设置适配器

        //查找所有存在聊天记录的用户
        apiService.findExistChatUserList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MsgUsersSubscriber(this));

    }

    @Override
    public void initParams() {

    }

    @Override
    public void initListener() {


        //给Recyclerview 添加滑动监听的事件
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
    public void initView() {
        recyclerView = (SelfRecyclerView) findView(R.id.rv_chat);
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setBGARefreshListener(this);
        refreshLayout.setPullDownRefreshEnable(false);
        RefreshViewHolder viewHolder = new RefreshViewHolder(getActivity(),true);
        refreshLayout.setRefreshViewHolder(viewHolder);

    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (refreshLayout.isLoadingMore()) return false;
        if (canLoadMore && !isLoadingMore) {
            isLoadingMore = true;
            loadUserList();
            return true;
        }
        return false;
    }

    /**
     * 获取当前用户的聊天用户信息，有回调信息时，需要重写
     */
    public void loadUserList(){

    }

    /**
     * 关闭的时候取消订阅-EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus的订阅事件-EventBus
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //加入一个接收对象来消息的改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        String message = event.getMessage();
        if ("EVENT_MSG_ADD".equals(message)) {                     //添加聊天列表的信息，提供UI
            Object data = event.getData();
            String string = data.toString();
            Gson gson = new Gson();
            MsgContent4NetBean msgBean = gson.fromJson(string,MsgContent4NetBean.class);
            boolean isContain = false;
            MsgUserListBean userBean = MsgDataManage.getInstance().getMsgUserBean(msgBean);
            if (userBean == null || userList == null || adapter == null)return;
            for (int i = 0; i < userList.size(); i++) {
                MsgUserListBean bean = userList.get(i);
                if (userBean.userId.equals(bean.userId)){            //是否有该用户
                    isContain = true;
                    userBean.msgCount = bean.msgCount + 1;
                    userList.remove(i);
                    userList.add(0,userBean);
                }
            }
            if(!isContain){
                userList.add(userBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清除未读消息数量
     */
    public final void onItemClick(int position) {
        userList.get(position).msgCount = 0;                //设置消息数量
        adapter.notifyItemChanged(position);
        String userId = userList.get(position).userId;
        String nick = userList.get(position).nickName;
        String url = userList.get(position).portrait;
        Bundle bundle = new Bundle();
        bundle.putString("id",userId);
        bundle.putString("data",nick);
        bundle.putString("url",url);
        startActivityWithBundle(getBaseActivity(),ChatMessagingA.class, bundle);
    }
    /**
     * 刷新数据
     */
    public void refreshData() {
        loadUserList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //刷新数据
            if (refreshLayout != null){
                refreshLayout.postDelayed(()->{ refreshLayout.beginRefreshing(); },1000);
            }
        }
    }

    //更新聊天用户列表的UI
    public final void updateUserList(List<MsgUserListBean> adapterList){
        if (adapterList != null && adapterList.size() > 0){             //是否有用户列表
            if (adapter != null){
                if (userList != null){           //刷新适配器
                    userList.clear();
                    userList.addAll(adapterList);
                }
                else {
                    adapter.setUsers(adapterList);
                }
                if (adapter != null)   adapter.notifyDataSetChanged();
            }
        }
     }


    public static void loadChatMessages(ChatMainMsgF messages) {
        //获取聊天的信息
        messages.apiService.getChatMsgContent()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MsgHistorySubscriber(messages));
    }

    public static void onUserListLoaded(ChatMainMsgF messages, List arrayList4) {
        messages.updateUserList(arrayList4);
    }

}
