/*
 * Lets the user pick up to maxSelect people from an organisation tree and returns them to the
 * caller. The tree comes from jurisdiction areas for leaders and from the address book for
 * everyone else. A tapped node arrives on EventBus, and loadUsersByCode merges that node's users
 * into members, so the list grows across nodes. Taps on members toggle their choose flag and keep
 * selectedMembers in step, select-all fills up to the cap, and updateSelectedState refreshes the
 * labels after each change. The confirm button hands selectedMembers back as a parcelable list
 * under "data" with RESULT_OK.
 */
package com.zenrira.bririlia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.ContactChooseNumberAdapter;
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

import app.bririlia.callback.ContactChooseNumberSubscriber;
import app.bririlia.callback.ContactTreeExpandSubscriber;
import app.helper.ViewHelper;
import app.common.ToastUtils;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactChooseNumberActivity extends BaseActivity {
    public RecyclerView treeRecyclerView;
    public RecyclerView memberRecyclerView;
    public ContactChooseNumberAdapter chooseAdapter;
    public TreeRecyclerAdapter treeAdapter;
    public TextView selectedCountText;
    public TextView confirmButton;
    public ImageView selectAllButton;
    /**
     * Flipped by each tap on the select-all button; true while select-all is on.
     */
    public boolean allSelected;
    public User loginUser;
    public LoginRole loginRole;
    /**
     * Every member loaded so far across all tapped nodes; chooseAdapter shows this list together
     * with each bean's choose flag.
     */
    public List<ContactFourBean> members;
    /**
     * Beans chosen so far, in order of choice. The tap and select-all handlers keep its size at or
     * below maxSelect, and it is returned as the result.
     */
    public ArrayList<ContactFourBean> selectedMembers;
    /**
     * Caps selectedMembers and is shown as the denominator on the confirm button.
     */
    public int maxSelect = 30;

    public ContactChooseNumberActivity() {
        this.treeAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
        this.allSelected = false;
    }

    /**
     * Refreshes the list and both labels from selectedMembers. With nothing chosen, the prompt and
     * plain confirm text are shown. With 3 chosen, the count reads 已选择：3人 and the button reads
     * 确认（3/30）.
     */
    public final void updateSelectedState() {
        chooseAdapter.notifyDataSetChanged();
        if (selectedMembers.size() == 0) {
            selectedCountText.setText("请选择");
            confirmButton.setText("确认");
        } else {
            selectedCountText.setText(ViewHelper.newBuilder("已选择：")
                    .append(selectedMembers.size()).append("人").toString());

            confirmButton.setText(ViewHelper.newBuilder("确认（")
                    .append(selectedMembers.size())
                    .append("/")
                    .append(maxSelect)
                    .append("）")
                    .toString());
        }
    }


    @Override
    public void initEvents() {
        this.titleText.setText("选择成员");
        loginUser = preferenceUtils.getObject("userRes", User.class, null);
        RoleInfo roleInfo = preferenceUtils.getObject("ROLE_INFO", RoleInfo.class, null);
        // The user stored under userRes drives the role lookup, the adapter's leader flag and the
        // choice of tree source.
        this.loginRole = roleInfo.getCurrentRole(loginUser.getCurrentUseRoleCode());

        treeRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        ViewHelper.initRecyclerView(treeRecyclerView);
        treeRecyclerView.setAdapter(treeAdapter);


        this.memberRecyclerView.setLayoutManager(new LinearLayoutManager(this.getBaseContext()));
        this.selectedMembers = new ArrayList<>();
        this.members = new ArrayList<>();
        // The adapter reads members directly, so that list is changed in place and never
        // reassigned.
        this.chooseAdapter = new ContactChooseNumberAdapter(this.members, null != loginUser && this.loginUser.isLeader());
        this.memberRecyclerView.setAdapter(chooseAdapter);
        chooseAdapter.setOnItemClickListener(position -> {
            // Deselecting clears the flag and removes every selected entry with the same userId,
            // matching by id rather than by object identity.
            if (members.get(position).isChoose()) {
                members.get(position).setChoose(false);
                //删除列表里相同的Id
                Iterator iterator = selectedMembers.iterator();
                while (iterator.hasNext()) {
                    ContactFourBean selectedMember = (ContactFourBean) iterator.next();
                    if (selectedMember.getUserId().equals(members.get(position).getUserId())) {
                        iterator.remove();
                    }
                }
                updateSelectedState();
            } else {
                // Once maxSelect entries are selected, a new choice is refused with a toast;
                // deselecting is never blocked.
                if (selectedMembers.size() >= maxSelect) {
                    ToastUtils.show(ViewHelper.newBuilder("最多选择").append(maxSelect).append("人").toString());
                } else {
                    members.get(position).setChoose(true);
                    selectedMembers.add(members.get(position));
                    updateSelectedState();
                }
            }
        });

        // Leaders get their jurisdiction areas and others get the address book. Each subscriber is
        // given this activity and delivers on the main thread.
        if (null != loginUser && this.loginUser.isLeader()) {
            // 获取管辖区域
            apiService.getJurisdiction("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ContactChooseNumberSubscriber(this, this, true));
        } else {
            apiService.getAddressBook(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ContactTreeExpandSubscriber(this, this, true));
        }
    }

    @Override
    public void initData() {
        // Both buttons are routed to onClick in this class.
        confirmButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        treeRecyclerView = (RecyclerView) this.findView(R.id.mRecyclerView);
        memberRecyclerView = (RecyclerView) this.findView(R.id.mMemberRecyclerView);
        selectedCountText = (TextView) this.findView(R.id.selectedCountView);
        confirmButton = (TextView) this.findView(R.id.confirmButton);
        selectAllButton = (ImageView) this.findView(R.id.selectAllButton);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirmButton) {
            // Confirming with nothing chosen only shows a toast. Otherwise the result carries
            // selectedMembers under the key data and the activity closes.
            if (selectedMembers.size() == 0) {
                ToastUtils.show("请选择成员");
            } else {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("data", selectedMembers);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (view.getId() == R.id.selectAllButton) {
            //为true是已选择全部 为false是未选择全部
            allSelected = !allSelected;
            // The checkbox icon follows the new value of the flag.
            selectAllButton.setImageResource(allSelected ? R.drawable.common_checkbox_selected : R.drawable.common_checkbox_no_select);
            if (allSelected) {
                if (members.isEmpty()) {
                    ToastUtils.show("成员列表未空");
                    return;
                } else {
                    // Select-all adds only members not yet chosen and stops at the cap. Example:
                    // with 25 already selected and 10 unchosen members, 5 more are added and the
                    // loop breaks.
                    for (ContactFourBean member : members) {
                        if (selectedMembers.size() < maxSelect) {
                            if (!member.isChoose()) {
                                member.setChoose(true);
                                selectedMembers.add(member);
                            }
                        } else {
                            break;
                        }
                    }
                    updateSelectedState();
                }
            } else {
                // Turning select-all off clears the whole selection and resets every choose flag
                // in members.
                selectedMembers.clear();
                for (ContactFourBean member : members) {
                    if (member.isChoose()) {
                        member.setChoose(false);
                    }
                }
                updateSelectedState();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_choose_number;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_CONTACT_ORGANIZATION_CLICK".equals(event.getMessage())) {
            String onlyCode = (String) event.getData();
            if (AppUtils.hasText(onlyCode)) {
                // 管理区域成员
                if (null != loginUser && loginUser.isLeader()) {
                    // For leaders, only fourth-level areas are compared with the code. Each
                    // non-null one that matches is marked clicked and loaded, and every other one
                    // is unmarked.
                    if (null != areaList && areaList.size() > 0) {
                        for (AreaNameOneBean areaNameOneBean : areaList) {
                            if (null != areaNameOneBean.getChildrens() && areaNameOneBean.getChildrens().size() > 0) {
                                for (AreaNameTwoBean areaNameTwoBean : areaNameOneBean.getChildrens()) {
                                    if (null != areaNameTwoBean.getChildrens() && areaNameTwoBean.getChildrens().size() > 0) {
                                        for (AreaNameThreeBean areaNameThreeBean : areaNameTwoBean.getChildrens()) {
                                            if (null != areaNameThreeBean.getChildrens() && areaNameThreeBean.getChildrens().size() > 0) {
                                                for (AreaNameFourBean areaNameFourBean : areaNameThreeBean.getChildrens()) {
                                                    if (null != areaNameFourBean) {
                                                        if (onlyCode.equals(areaNameFourBean.getOnlyCode())) {
                                                            areaNameFourBean.setClick(true);
                                                            loadUsersByCode(areaNameFourBean.getOnlyCode());
                                                        } else {
                                                            areaNameFourBean.setClick(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Repaints the tree once, after all click flags have changed.
                        treeAdapter.getItemManager().notifyDataChanged();
                    }
                } else {
                    // Non-leaders have a three-level address book. Only non-null third-level
                    // entries are compared.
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
        // onStart can run many times, and EventBus throws on a second registration of the same
        // subscriber, so registration happens only when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Fetches the node's users as one page of up to 10000 and merges them into members. Users
     * loaded from earlier nodes, and their choose flags, are kept. Responses are not checked
     * against the last tapped node, so every response is merged.
     */
    public final void loadUsersByCode(String onlyCode) {
        Map<String, Object> search = new HashMap<>();
        search.put("onlyCode", onlyCode);
        ViewHelper.putPageParams(1, search, "pageNo", 10000, "pageSize");
        apiService.getUserByGrid(search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this, true) {
                    @Override
                    public void handleResponse(Object data) {
                        BaseResponse response = (BaseResponse) data;
                        if (response.getCode() != 0) {
                            ToastUtils.show(response.getMsg());
                        } else {
                            PagingSearch searchData = (PagingSearch<ContactFourBean>) response.getData();
                            List<ContactFourBean> mList = searchData.getRecords();
                            // An empty list is simply filled with the records; null records add
                            // nothing.
                            if (members.isEmpty()) {
                                if (null != mList) {
                                    members.addAll(mList);
                                }
                            } else {
                                if (null != mList && !mList.isEmpty()) {
                                    // Otherwise each incoming user is added only if no loaded
                                    // member has the same userId. Example: members A, B and a
                                    // response A, C give A, B, C, and A keeps its existing bean
                                    // and choose flag.
                                    for (ContactFourBean data1 : mList) {
                                        boolean isSame = false;
                                        for (ContactFourBean member : members) {
                                            if (data1.getUserId().equals(member.getUserId())) {
                                                isSame = true;
                                                break;
                                            }
                                        }
                                        if (!isSame) {
                                            // Inserting at index members.size() appends at the
                                            // end.
                                            members.add(members.size(), data1);
                                        }

                                    }
                                }
                            }

                            // Only the list is refreshed; the labels stay as they are, because the
                            // selection has not changed.
                            chooseAdapter.notifyDataSetChanged();
                        }

                    }
                });


    }
}
