/*
 * Shows a contact tree beside a list of users for the node picked in it, with a confirm-then-dial
 * flow and a row tap that opens a chat screen. initData reads the stored role, wires both lists
 * and fetches the address book on an io thread, passing the reply to a ContactTreeSubscriber built
 * with this fragment. Node taps arrive as EventBus messages: onMessageEvent walks areaList for
 * leaders or contactOneList otherwise, flags the matching nodes, redraws the tree and calls
 * loadUsersByGrid. That method clears userList, fetches the node's users and drops any reply that
 * a later call has superseded, using gridRequestSeq.
 */
package com.zenrira.bririlia.m_chat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;


import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.m_chat.adapter.ChatContactFourAdapter;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;
import com.zenrira.bririlia.m_chat.ui.ChatSearchContactA;
import com.zenrira.bririlia.model.AreaNameFourBean;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.AreaNameThreeBean;
import com.zenrira.bririlia.model.AreaNameTwoBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.ContactOneBean;
import com.zenrira.bririlia.model.ContactThreeBean;
import com.zenrira.bririlia.model.ContactTwoBean;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.RoleInfo;
import com.zenrira.bririlia.model.User;

import chat.subscriber.ContactTreeSubscriber;

import app.dialog.MessageDialog;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;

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
 * Views are bound in initParams and dereferenced by initData and initListener, so the binding must
 * run before both.
 */
@Deprecated
public class ChatContactF extends BaseFragment {
    public RecyclerView treeRecycler;
    public RecyclerView userRecycler;
    public TextView searchView;

    /**
     * Built with the field, before any view exists; refreshTree swaps its items and the click
     * handler redraws it after changing flags.
     */
    public TreeRecyclerAdapter treeAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    public ChatContactFourAdapter userAdapter;
    /**
     * Backs userAdapter and the item-click lookup by position; loadUsersByGrid clears and refills
     * this same instance rather than assigning a new list.
     */
    public List<ContactFourBean> userList;

    public LoginRole currentRole;
    /**
     * Neither tree list is assigned in this class; both start null, and onMessageEvent does
     * nothing in the branch whose list is null or empty.
     */
    public List<ContactOneBean> contactOneList;
    public List<AreaNameOneBean> areaList;
    /**
     * Count of grid loads started; each load captures its value, and its reply is applied only
     * while that value is still the latest.
     */
    private int gridRequestSeq;

    @Override
    public void initParams() {
        treeRecycler = (RecyclerView) findView(R.id.treeRecycler);
        userRecycler = (RecyclerView) findView(R.id.userList);
        searchView = (TextView) findView(R.id.et_query);
    }

    @Override
    public void initData() {
        // With the null default, a missing ROLE_INFO entry makes the next call fail, so initData
        // expects a stored role.
        RoleInfo roleInfo = preferences.get("ROLE_INFO", RoleInfo.class, null);
        // The role is chosen by the code that the activity's current user is acting under.
        currentRole = roleInfo.getCurrentRole(getBaseActivity().currentUser.getCurrentUseRoleCode());

        treeRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        app.helper.ViewHelper.initRecyclerView(treeRecycler);
        treeRecycler.setAdapter(treeAdapter);

        userRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        userList = new ArrayList<>();
        // The adapter's leader flag is read once, from the stored userRes user, when the adapter
        // is built.
        userAdapter = new ChatContactFourAdapter(userList, preferences.get("userRes", User.class, null).isLeader());
        userRecycler.setAdapter(userAdapter);
        // Taps with a blank phone do nothing; otherwise a dialog shows the number, and dialing
        // waits for the positive button.
        userAdapter.setOnCallClickListener((position, phone) -> {
            if (AppUtils.hasText(phone)) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getBaseActivity());
                builder.message = phone;
                builder.messageSize = 60;
                builder.negativeText = "取消";
                builder.positiveText = "确认";
                builder.positiveListener = (dialog, which) -> {
                    //用户点击了确定，发起拨号请求
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call itself.
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                };
                builder.build().show();
            }
        });

        userAdapter.setOnItemClickListener(position -> {
            // position indexes userList directly, which lines up with the adapter because both
            // hold the same list.
            ContactFourBean bean = userList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getUserId());
            // The chat title joins grid and name with a hyphen; for example, grid "G1" and name
            // "N1" give "G1-N1".
            bundle.putString("data", String.format("%s-%s", bean.getGridName(), bean.getRealName()));
            // The account value travels under the url key.
            bundle.putString("url", bean.getAccount());
            startActivityWithBundle(getBaseActivity(), ChatMessagingA.class, bundle);
        });

        // The request runs on an io thread, and its reply reaches ContactTreeSubscriber on the
        // main thread, with this fragment passed in.
        apiService.getAddressBook(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactTreeSubscriber(this, getBaseActivity(), true));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initListener() {
        // The search screen opens with no extras.
        searchView.setOnClickListener(view -> startActivityWithBundle(getBaseActivity(), ChatSearchContactA.class,null));
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Builds tree items from the given top-level contacts and replaces every item the adapter
     * held.
     */
    public final void refreshTree(List<ContactOneBean> datas) {
        List<com.baozi.treerecyclerview.item.TreeItem> areaNodes = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(datas);
        treeAdapter.getItemManager().replaceAllItem(areaNodes);
    }

    public final void loadUsersByGrid(String onlyCode) {
        // Pre-incrementing makes this call's captured number the newest. After three quick calls
        // numbered 1, 2 and 3, replies for 1 and 2 return early, whatever order they arrive in.
        final int requestSeq = ++gridRequestSeq;
        // Clearing before the request keeps the previous node's users off screen while the new
        // list loads, and leaves the list empty if the reply fails.
        userList.clear();
        userAdapter.notifyDataSetChanged();
        Map params = new HashMap<>();
        params.put("onlyCode", onlyCode);
        //分页信息
        app.helper.ViewHelper.putPageParams(1, params, "pageNo", 10000,  "pageSize");

        // Page 1 with size 10000 fetches the node's users in a single page, so at most 10000 are
        // shown; the reply is handled on the main thread.
        apiService.getUserByGrid(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(getBaseActivity(), true) {
            @Override
            public void handleResponse(Object data) {
                // The handler below calls this method on the main thread, where this check also
                // runs, so the comparison sees the latest count.
                if (requestSeq != gridRequestSeq) return;
                BaseResponse res = (BaseResponse) data;
                // Code 0 means success; any other code shows the server message as a toast and
                // leaves the list empty.
                boolean error = res.getCode() != 0;
                if (error) {
                    AppUtils.showToast(res.getMsg());
                } else {
                    // The payload is cast unchecked to a page of ContactFourBean.
                    PagingSearch<ContactFourBean> pages = (PagingSearch<ContactFourBean>) res.getData();
                    // Records are appended to the list that was cleared at the start of this call.
                    userList.addAll(pages.getRecords());
                    userAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times before onDestroy; the guard avoids registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Registration lasts from the first onStart to onDestroy, so events still arrive while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * MAIN mode runs the handler on the main thread, where the adapters and gridRequestSeq are
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Only the organization-click message is handled; any other event is ignored.
        if ("EVENT_CONTACT_ORGANIZATION_CLICK".equals(event.getMessage())) {
            // The event data must be the node code as a String; null or blank codes stop at the
            // next check.
            String onlyCode = (String) event.getData();
            if (!AppUtils.hasText(onlyCode)) return;
            // The leader test uses the activity's current user; a null user or a non-leader takes
            // the contact-tree branch.
            if (getBaseActivity().currentUser != null && getBaseActivity().currentUser.isLeader()) {
                if (areaList != null && areaList.size() > 0) {
                    // At each level a node's own code is tested only when it has no children; a
                    // parent is only descended into. For example, a level-one node with children
                    // is never flagged, even if its code matches.
                    for (AreaNameOneBean data1 : areaList) {
                        if (data1.getChildrens() != null && data1.getChildrens().size() > 0) {
                            for (AreaNameTwoBean data2 : data1.getChildrens()) {
                                if (data2.getChildrens() != null && data2.getChildrens().size() > 0) {
                                    for (AreaNameThreeBean data3 : data2.getChildrens()) {
                                        if (data3.getChildrens() != null && data3.getChildrens().size() > 0) {
                                            for (AreaNameFourBean data4 : data3.getChildrens()) {
                                                // Each matching node starts its own load. Duplicate
                                                // codes therefore start several requests; only the
                                                // last one's result is shown.
                                                if (onlyCode.equals(data4.getOnlyCode())) {
                                                    // Every visited leaf has its flag set or cleared, so
                                                    // only nodes matching this code stay flagged after
                                                    // the walk.
                                                    data4.setClick(true);
                                                    loadUsersByGrid(data4.getOnlyCode());
                                                } else {
                                                    data4.setClick(false);
                                                }
                                            }
                                        } else {
                                            if (onlyCode.equals(data3.getOnlyCode())) {
                                                data3.setClick(true);
                                                loadUsersByGrid(data3.getOnlyCode());
                                            } else {
                                                data3.setClick(false);
                                            }
                                        }
                                    }
                                } else {
                                    if (onlyCode.equals(data2.getOnlyCode())) {
                                        data2.setClick(true);
                                        loadUsersByGrid(data2.getOnlyCode());
                                    } else {
                                        data2.setClick(false);
                                    }
                                }
                            }
                        } else {
                            if (onlyCode.equals(data1.getOnlyCode())) {
                                data1.setClick(true);
                                loadUsersByGrid(data1.getOnlyCode());
                            } else {
                                data1.setClick(false);
                            }
                        }
                    }
                    // One redraw after the whole walk shows the new flags; it is skipped when the
                    // list is null or empty.
                    treeAdapter.getItemManager().notifyDataChanged();
                }
            } else {
                // Only third-level entries are compared here; first- and second-level nodes are
                // never flagged or loaded.
                if (contactOneList != null && contactOneList.size() > 0) {
                    for (ContactOneBean bean1 : contactOneList) {
                        if (bean1.getData() != null && bean1.getData().size() > 0) {
                            for (ContactTwoBean bean2 : bean1.getData()) {
                                if (bean2.getChildrens() != null && bean2.getChildrens().size() > 0) {
                                    for (ContactThreeBean bean3 : bean2.getChildrens()) {
                                        // Null third-level entries are skipped.
                                        if (bean3 != null) {
                                            if (onlyCode.equals(bean3.getOnlyCode())) {
                                                bean3.setClick(true);
                                                loadUsersByGrid(bean3.getOnlyCode());
                                            } else {
                                                bean3.setClick(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    treeAdapter.getItemManager().notifyDataChanged();
                }
            }
        }
    }
}
