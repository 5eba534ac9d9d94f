/*
 * Shows an address book as an expandable organisation tree above a list of the people in the
 * selected node. In initEvents, the current user's leader flag picks the tree source: leaders load
 * their jurisdiction areas and others load the address book, each through a subscriber that is
 * handed this activity. Tapping a tree node arrives as an EventBus message. onMessageEvent marks
 * that node as clicked in areaList or contactList, repaints the tree and calls loadUsersByCode,
 * which replaces the member list. Tapping a member's number asks for confirmation before the
 * dialer opens.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.ContactFourAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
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

import app.bririlia.callback.ContactTreeSubscriber;
import app.bririlia.callback.ContactTreeSubscriber2;
import app.dialog.MessageDialog;
import app.helper.ViewHelper;
import app.common.ToastUtils;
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

public class ContactActivity extends BaseActivity {


    public RecyclerView treeRecyclerView;
    public RecyclerView memberRecyclerView;
    public TextView searchView;
    /**
     * Reads the members list instance directly, so that list is changed in place and never
     * reassigned after initEvents.
     */
    public ContactFourAdapter memberAdapter;
    public TreeRecyclerAdapter treeAdapter;
    public LoginRole loginRole;
    /**
     * loadUsersByCode clears and refills this same list before each adapter refresh.
     */
    public List<ContactFourBean> members;
    /**
     * Holds the code of the last node passed to loadUsersByCode; a response for any other code is
     * dropped.
     */
    private String currentMemberCode;
    public ContactActivity() {
        // The tree adapter is built in the constructor, so it exists before initEvents attaches it
        // and before refreshTree or the click handler use it.
        this.treeAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public int getLayoutId() {
        return 2131492913;
    }

    @Override
    public void initData() {
        // The search field does nothing but open SearchContactActivity, with no extras.
        searchView.setOnClickListener(v -> launchActivity(this, SearchContactActivity.class, null));
    }

    @Override
    public void initEvents() {
        this.titleText.setText(R.string.address_book);
        RoleInfo roleInfo = preferenceUtils.getObject("ROLE_INFO", RoleInfo.class, null);
        // Takes the role that matches the user's current role code from the ROLE_INFO object
        // stored in preferences.
        this.loginRole = roleInfo.getCurrentRole(currentUser.getCurrentUseRoleCode());

        treeRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        ViewHelper.initRecyclerView(this.treeRecyclerView);

        treeRecyclerView.setAdapter(treeAdapter);

        memberRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        members = new ArrayList<>();
        // The second argument is the leader flag of the user stored under userRes, read once at
        // set-up.
        memberAdapter = new ContactFourAdapter(members, preferenceUtils.getObject("userRes", User.class, null).isLeader());
        memberRecyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnCallClickListener((view, text) -> {

            // A call is offered only for a non-empty number. The positive button fires ACTION_DIAL
            // with a tel: URI, which opens the dialer with the number filled in rather than
            // placing the call.
            if (AppUtils.hasText(text)) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                builder.message = text;
                builder.minHeight = 60;
                builder.negativeText = "取消";
                builder.positiveText = "确认";
                builder.positiveListener = (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + text);
                    intent.setData(data);
                    startActivity(intent);
                };
                builder.build().show();
            }
        });
        // Leaders see their jurisdiction areas and everyone else sees the address book. Both
        // requests run on the IO scheduler and deliver their results on the main thread.
        if (null != currentUser && currentUser.isLeader()) {
            // 获取管辖区域
            apiService.getJurisdiction("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ContactTreeSubscriber(this, this, true));
        } else {
            apiService.getAddressBook(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ContactTreeSubscriber2(this, this, true));
        }

    }

    @Override
    public void initViews() {
        treeRecyclerView = (RecyclerView) this.findView(R.id.mRecyclerView);
        memberRecyclerView = (RecyclerView) this.findView(R.id.mMemberRecyclerView);
        searchView = (TextView) this.findView(R.id.searchView);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no further bus events reach the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Handles only organisation-click events that carry a non-empty code; other messages are
        // ignored.
        if ("EVENT_CONTACT_ORGANIZATION_CLICK".equals(event.getMessage())) {
            String onlyCode = (String) event.getData();
            if (AppUtils.hasText(onlyCode)) {
                // 管理区域成员
                if (null != currentUser && currentUser.isLeader()) {
                   // The area tree is walked level by level, and a node is compared with the code
                   // only when it has no children, so only the last node of a branch can be
                   // selected. Every other such node is set unclicked, so at most the matching
                   // node stays highlighted. Example: for areas One > Two with nothing under Two,
                   // tapping Two marks it clicked and loads its users.
                   if(null!=areaList&&areaList.size()>0){
                       for (AreaNameOneBean areaNameOneBean: areaList){
                           if (null != areaNameOneBean.getChildrens() && areaNameOneBean.getChildrens().size() > 0) {
                               for (AreaNameTwoBean areaNameTwoBean : areaNameOneBean.getChildrens()) {
                                   if (null != areaNameTwoBean.getChildrens() && areaNameTwoBean.getChildrens().size() > 0) {
                                       for (AreaNameThreeBean areaNameThreeBean : areaNameTwoBean.getChildrens()) {
                                           if (null != areaNameThreeBean.getChildrens() && areaNameThreeBean.getChildrens().size() > 0) {
                                               for (AreaNameFourBean areaNameFourBean : areaNameThreeBean.getChildrens()) {
                                                   if (onlyCode.equals(areaNameFourBean.getOnlyCode())) {
                                                       areaNameFourBean.setClick(true);
                                                       // Each matching node starts its own member request.
                                                       loadUsersByCode(areaNameFourBean.getOnlyCode());
                                                   } else {
                                                       areaNameFourBean.setClick(false);
                                                   }
                                               }
                                           } else {
                                               if (onlyCode.equals(areaNameThreeBean.getOnlyCode())) {
                                                   areaNameThreeBean.setClick(true);
                                                   loadUsersByCode(areaNameThreeBean.getOnlyCode());
                                               } else {
                                                   areaNameThreeBean.setClick(false);
                                               }
                                           }
                                       }
                                   } else {
                                       if (onlyCode.equals(areaNameTwoBean.getOnlyCode())) {
                                           areaNameTwoBean.setClick(true);
                                           loadUsersByCode(areaNameTwoBean.getOnlyCode());
                                       } else {
                                           areaNameTwoBean.setClick(false);
                                       }
                                   }
                               }
                           } else {
                               if (onlyCode.equals(areaNameOneBean.getOnlyCode())) {
                                   areaNameOneBean.setClick(true);
                                   loadUsersByCode(areaNameOneBean.getOnlyCode());
                               } else {
                                   areaNameOneBean.setClick(false);
                               }
                           }
                       }
                       // Repaints the tree once, after all click flags have been updated.
                       treeAdapter.getItemManager().notifyDataChanged();
                   }
                } else {
                    // Non-leaders have a three-level address book. Only third-level entries are
                    // compared, and null entries are skipped.
                    if (null != contactList && contactList.size() > 0) {
                        for (ContactOneBean contactOneBean : contactList) {
                            if (null != contactOneBean.getData() && contactOneBean.getData().size() > 0) {
                                for (ContactTwoBean contactTwoBean : contactOneBean.getData()) {
                                    if (null != contactTwoBean.getChildrens() && contactTwoBean.getChildrens().size() > 0) {
                                        for (ContactThreeBean contactThreeBean : contactTwoBean.getChildrens()) {
                                            if (null != contactThreeBean) {
                                                if (onlyCode.equals(contactThreeBean.getOnlyCode())) {
                                                    contactThreeBean.setClick(true);
                                                    loadUsersByCode(contactThreeBean.getOnlyCode());
                                                } else {
                                                    contactThreeBean.setClick(false);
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

    /**
     * Raw beans behind the tree, read by the click handler: areaList for leaders and contactList
     * for others. A null or empty list makes a node click do nothing.
     */
    public List<AreaNameOneBean> areaList;
    public List<ContactOneBean> contactList;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, and EventBus throws if a subscriber
        // registers twice, so registration happens only when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public final void loadUsersByCode(String onlyCode) {
        // The code is stored and the list emptied before the request goes out. The previous node's
        // members vanish at once, and a late response for a different code can be recognised.
        currentMemberCode = onlyCode;
        members.clear();
        memberAdapter.notifyDataSetChanged();

        Map<String, Object> search = new HashMap<>();
        search.put("onlyCode", onlyCode);
        // Requests page 1 with a page size of 10000, so one request fetches the whole node.
        ViewHelper.putPageParams(1, search, "pageNo", 10000, "pageSize");
        apiService.getUserByGrid(search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, true) {
                    @Override
                    public void handleResponse(Object data) {
                        // Drops a response that arrives after the user has tapped another node;
                        // otherwise a slow earlier request could overwrite the newer list.
                        if (!onlyCode.equals(currentMemberCode)) {
                            return;
                        }
                        BaseResponse response = (BaseResponse) data;
                        // A non-zero response code counts as failure and its message is shown; the
                        // list stays empty.
                        if (response.getCode() != 0) {
                            ToastUtils.show(response.getMsg());
                        } else {
                            PagingSearch searchData = (PagingSearch<ContactFourBean>) response.getData();
                            members.clear();
                            // Null records leave the list empty.
                            if (null != searchData.getRecords()) {
                                members.addAll(searchData.getRecords());
                            }
                            memberAdapter.notifyDataSetChanged();
                        }

                    }
                });


    }

    public final void refreshTree(List<ContactOneBean> beans) {
        // Turns the beans into tree items with the library's item factory and replaces every
        // existing item with them.
        List<com.baozi.treerecyclerview.item.TreeItem> treeNodes = com.baozi.treerecyclerview.factory.ItemHelperFactory.createItems(beans);
        treeAdapter.getItemManager().replaceAllItem(treeNodes);
    }

    @Override
    public void onRightClick() {

    }
}
