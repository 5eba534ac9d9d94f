/*
 * Shows a contact tree and the users of a tapped node, with a confirm-then-dial flow on each user.
 * initData reads the stored user and role and wires both lists. It then asks for the jurisdiction
 * through OldAreaSubscriber when the user is a leader, or for the address book through
 * OldContactTreeSubscriber otherwise, each given this fragment. EventBus node taps are walked
 * through areaList or contactOneList by the same leader test, which flags matches, redraws the
 * tree and calls loadUsersByGrid. That method clears userList, fetches the node's users and
 * ignores replies whose code is no longer pendingGridCode.
 */
package com.zenrira.bririlia.m_chat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;


import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.SearchContactActivity;
import com.zenrira.bririlia.adapter.ContactFourAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.fragment.BaseFragment;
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

import chat.subscriber.OldAreaSubscriber;
import chat.subscriber.OldContactTreeSubscriber;

import app.dialog.MessageDialog;

import com.baozi.treerecyclerview.adpater.TreeRecyclerType;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Views bound in initParams are used by initData and initListener, so that binding comes first; no
 * item-click listener is set on the user list, so tapping a row opens nothing.
 */
@Deprecated
public class ChatContactOldF extends BaseFragment {
    public RecyclerView treeRecycler;
    public RecyclerView userRecycler;
    public TextView searchView;

    public TreeRecyclerAdapter treeAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    public ContactFourAdapter userAdapter;
    public List<ContactFourBean> userList;
    /**
     * Code of the latest grid load; a reply is applied only while its own code still equals this
     * value.
     */
    private String pendingGridCode;

    /**
     * Read from the stored userRes entry; it decides both which tree is fetched and which tree the
     * click handler walks.
     */
    public User currentUser;
    public LoginRole currentRole;
    public List<ContactOneBean> contactOneList;
    /**
     * Neither tree list is assigned in this class; both start null, and the click handler does
     * nothing for a null or empty list.
     */
    public List<AreaNameOneBean> areaList;

    @Override
    public void initParams() {
        treeRecycler = (RecyclerView) findView(R.id.treeRecycler);
        userRecycler = (RecyclerView) findView(R.id.userList);
        searchView = (TextView) findView(R.id.et_query);
    }

    @Override
    public void initData() {
        // With the null default, a missing userRes entry makes the role lookup below fail, so
        // initData expects a stored user.
        currentUser = preferences.get("userRes", User.class, null);
        RoleInfo roleInfo = preferences.get("ROLE_INFO", RoleInfo.class, null);
        // The role is picked by the user's current role code, so ROLE_INFO must be stored too.
        currentRole = roleInfo.getCurrentRole(currentUser.getCurrentUseRoleCode());

        treeRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        app.helper.ViewHelper.initRecyclerView(treeRecycler);
        treeRecycler.setAdapter(treeAdapter);

        userRecycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        userList = new ArrayList<>();
        // The stored user is read again here for the adapter's leader flag.
        userAdapter = new ContactFourAdapter(userList, preferences.get("userRes", User.class, null).isLeader());
        userRecycler.setAdapter(userAdapter);
        // Blank phones do nothing; otherwise the number is shown, and dialing waits for the
        // positive button.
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
                    // ACTION_DIAL fills in the dialer without placing the call.
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                };
                builder.build().show();
            }
        });


        // The tree source depends on the role: leaders get the jurisdiction with an empty argument
        // and others get the address book; both replies arrive on the main thread.
        if (currentUser != null && currentUser.isLeader()) {
            apiService.getJurisdiction("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OldAreaSubscriber(this, getBaseActivity(), true));

        } else {
            apiService.getAddressBook(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OldContactTreeSubscriber(this, getBaseActivity(), true));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initListener() {
        // Search opens SearchContactActivity with no extras.
        searchView.setOnClickListener(view -> startActivityWithBundle(getBaseActivity(), SearchContactActivity.class,null));
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Replaces every tree item with ones built from the given top-level contacts.
     */
    public final void refreshTree(List<ContactOneBean> datas) {
        List<com.baozi.treerecyclerview.item.TreeItem> areaNodes = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(datas);
        treeAdapter.getItemManager().replaceAllItem(areaNodes);
    }

    public final void loadUsersByGrid(String onlyCode) {
        // Clearing first keeps the previous node's users off screen, and leaves the list empty if
        // the reply fails.
        userList.clear();
        userAdapter.notifyDataSetChanged();
        // Set before the request, so the latest call's code wins. For example, loading A then B
        // sets this to B, and A's late reply returns early; since replies are matched by code, an
        // earlier request for the same code as the latest also passes.
        pendingGridCode = onlyCode;
        Map params = new HashMap<>();
        params.put("onlyCode", onlyCode);
        //分页信息
        app.helper.ViewHelper.putPageParams(1, params, "pageNo", 10000,  "pageSize");

        // Page 1 with size 10000 fetches up to 10000 users in one page; the reply is handled on
        // the main thread.
        apiService.getUserByGrid(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber(getBaseActivity(), true) {
            @Override
            public void handleResponse(Object data) {
                if (!Objects.equals(onlyCode, pendingGridCode)) return;
                BaseResponse res = (BaseResponse) data;
                // Code 0 means success; other codes toast the server message and leave the list
                // empty.
                boolean error = res.getCode() != 0;
                if (error) {
                    AppUtils.showToast(res.getMsg());
                } else {
                    // The payload is cast unchecked to a page of ContactFourBean, whose records
                    // are appended to the cleared list.
                    PagingSearch<ContactFourBean> pages = (PagingSearch<ContactFourBean>) res.getData();
                    userList.addAll(pages.getRecords());
                    userAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The guard stops a second registration when onStart repeats, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only here keeps events arriving while the fragment is stopped.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs on the main thread, the same thread where this handler's loads set pendingGridCode and
     * where replies are checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_CONTACT_ORGANIZATION_CLICK".equals(event.getMessage())) {
            String onlyCode = (String) event.getData();
            if (!AppUtils.hasText(onlyCode)) return;
            // The leader test uses the currentUser field read in initData; a null user takes the
            // contact-tree branch.
            if (currentUser != null && currentUser.isLeader()) {
                if (areaList != null && areaList.size() > 0) {
                    // A node's own code is compared only when it has no children, and parents are
                    // only descended into; so a level-two node with children is never flagged,
                    // even when its code matches.
                    for (AreaNameOneBean data1 : areaList) {
                        if (data1.getChildrens() != null && data1.getChildrens().size() > 0) {
                            for (AreaNameTwoBean data2 : data1.getChildrens()) {
                                if (data2.getChildrens() != null && data2.getChildrens().size() > 0) {
                                    for (AreaNameThreeBean data3 : data2.getChildrens()) {
                                        if (data3.getChildrens() != null && data3.getChildrens().size() > 0) {
                                            for (AreaNameFourBean data4 : data3.getChildrens()) {
                                                if (onlyCode.equals(data4.getOnlyCode())) {
                                                    // Each visited leaf is flagged or cleared, so only
                                                    // matches stay flagged.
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
                    // One redraw follows the walk; it is skipped for a null or empty list.
                    treeAdapter.getItemManager().notifyDataChanged();
                }
            } else {
                // Only third-level entries are compared; upper levels are never flagged.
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
