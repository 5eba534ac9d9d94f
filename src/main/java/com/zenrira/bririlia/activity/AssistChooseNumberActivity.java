/*
 * Lets the user pick up to a maximum number of members from one organization area and returns the
 * picks as the activity result. initEvents reads the preselected members, the locked members and
 * the limit from the launching bundle, builds the area tree from the stored user's posts and
 * selects the first area. applySelectedArea highlights the area and calls loadContacts, which
 * fetches that area's members filtered by the search text. The selection lives in
 * selectedContacts, shared by item clicks, select-all and confirm, and refreshSelection redraws
 * the counter and list after each change; an EventBus event can switch the area.
 */
package com.zenrira.bririlia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;
import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.ContactChooseNumberAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.AreaNameBean;
import com.zenrira.bririlia.model.AreaNameOneBean;
import com.zenrira.bririlia.model.AreaNameTwoBean;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.ContactFourBean;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.PostBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.ClearableEditText;

import app.helper.ViewHelper;
import app.listener.ClearIconWatcher;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

public class AssistChooseNumberActivity extends BaseActivity {
    public RecyclerView treeRecyclerView;
    public RecyclerView contactRecyclerView;
    public ClearableEditText searchEditText;
    public TextView confirmText;
    public ImageView selectAllImage;
    public TextView selectAllText;
    public TextView titleText2;
    public TreeRecyclerAdapter treeAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
    /**
     * One top-level entry per post of the stored user, rebuilt in initEvents and matched by name
     * in applySelectedArea.
     */
    public final List<AreaNameOneBean> areaList = new ArrayList<>();
    public User currentUser2;

    public ContactChooseNumberAdapter contactAdapter;
    /**
     * Backing list handed to contactAdapter; loadContacts clears and refills this same instance so
     * the adapter keeps seeing it.
     */
    public List<ContactFourBean> contacts;
    /**
     * Selection kept across area switches and searches; contains and remove rely on
     * ContactFourBean equality, so a reloaded member matches one picked earlier only if equals
     * says so.
     */
    public ArrayList<ContactFourBean> selectedContacts;
    public ArrayList<ContactFourBean> lockedContacts;

    /**
     * Upper bound on selectedContacts, 30 unless the bundle supplies "num".
     */
    public int maxNum = 30;
    public boolean allSelected = false;

    public AreaNameBean selectedArea;

    /**
     * Incremented on every loadContacts call; a response whose captured id no longer matches is
     * ignored, so when typing "a" then "ab" issues requests 1 and 2, a late reply to request 1
     * cannot overwrite the list for "ab".
     */
    private int contactsRequestId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assist_choose;
    }

    @Override
    public void initEvents() {
        titleText.setText("选择成员");
        titleText2.setText("管辖组织");

        currentUser2 = prefs.get("userRes", User.class, null);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            // Either list can be absent from the bundle; the null checks below replace it with an
            // empty list.
            selectedContacts = bundle.getParcelableArrayList("data");
            lockedContacts = bundle.getParcelableArrayList("notCancelPersonList");
            //最大值
            maxNum = bundle.getInt("num", maxNum);
        }

        treeRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        ViewHelper.applyDivider(treeRecyclerView);
        treeRecyclerView.setAdapter(treeAdapter);

        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        if (selectedContacts == null) {
            selectedContacts = new ArrayList<>();
        }
        if (lockedContacts == null) {
            lockedContacts = new ArrayList<>();
        }
        contacts = new ArrayList<>();

        contactAdapter = new ContactChooseNumberAdapter(contacts, lockedContacts,currentUser2.isLeader());
        contactRecyclerView.setAdapter(contactAdapter);
        // Unchecking is always allowed; checking is refused with a toast once the limit is
        // reached, e.g. with maxNum 30 and 30 picked, tapping another member leaves everything
        // unchanged and shows "最多选择30个人员".
        contactAdapter.setOnItemClickListener(position -> {
            ContactFourBean model = contacts.get(position);
            if (model.isChoose()) {
                model.setChoose(false);
                selectedContacts.remove(model);
            } else {
                if (selectedContacts.size() >= maxNum) {
                    AppUtils.showToast(ViewHelper.startMessage("最多选择").append(maxNum).append("个人员").toString());
                    return;
                }

                model.setChoose(true);
                selectedContacts.add(model);
            }
            refreshSelection();
        });

        List<PostBean> userPosts = prefs.get("userRes", User.class, null).getPostList();
        areaList.clear();
        if (userPosts != null && userPosts.size() > 0) {
            for (PostBean postBean : userPosts) {
                // Each post becomes an area whose id comes from the post's orgPid and whose code
                // is later sent as gridCode.
                AreaNameBean<AreaNameTwoBean> model = new AreaNameOneBean();
                model.setName(postBean.getOrgName());
                model.setId(postBean.getOrgPid());
                model.setChoose(true);
                model.setCode(postBean.getOrgCode());
                areaList.add((AreaNameOneBean) model);
            }
            List<TreeItem> areaTrees = ItemHelperFactory.createItems(areaList);
            treeAdapter.getItemManager().replaceAllItem(areaTrees);
        }
        // The first area is preselected so members load immediately; with no posts nothing loads
        // until an area event arrives.
        if (areaList.size() > 0) {
            selectedArea = areaList.get(0);
            applySelectedArea();
        }
    }

    /**
     * Does nothing until an area is chosen; requests page 1 with size 1000, so at most 1000
     * members of the area are listed.
     */
    public final void loadContacts() {
        if (selectedArea == null) {
            return;
        }
        final int requestId = ++contactsRequestId;
        JSONObject params = new JSONObject();
        params.put("gridCode", selectedArea.getCode());
        params.put("gridName", selectedArea.getName());
        params.put("realName", AppUtils.getText(searchEditText));
        params.put("pageNo", 1);
        params.put("pageSize", 1000);
        apiService.listUserByGridCodeAndName(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>(this,true) {
                    @Override
                    public void handleResponse(BaseResponse response) {
                        if (requestId != contactsRequestId) {
                            return;
                        }
                        // A non-zero code only shows the message and leaves the current list
                        // untouched.
                        boolean error = response.getCode() != 0;
                        if (error) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            // The check state of each fetched member is recomputed from
                            // selectedContacts, so members picked in another area or passed in by
                            // the caller appear checked again.
                            contacts.clear();
                            if (response.getData() != null && (((PagingSearch<ContactFourBean>) response.getData()).getRecords() != null)) {
                                for (ContactFourBean model : ((PagingSearch<ContactFourBean>) response.getData()).getRecords()) {
                                    //用于网格人员选择回显
                                    model.setChoose(selectedContacts.contains(model));
                                    contacts.add(model);
                                }
                            }
                            refreshSelection();
                        }
                    }
                });
    }

    public final void refreshSelection() {
        // Shows the selection against the limit, e.g. "确认(3/30)".
        confirmText.setText(String.format("确认(%s/%s)", selectedContacts.size(), maxNum));
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights every area whose name equals the selected one's name; areas with a null name are
     * never highlighted. Afterwards the tree is redrawn and members are reloaded.
     */
    public final void applySelectedArea() {
        if (selectedArea == null) {
            return;
        }
        for (AreaNameBean item : areaList) {
            String name = item.getName();
            if (name == null) {
                item.setClick(false);
                continue;
            }
            item.setClick(name.equals(selectedArea.getName()));
        }
        treeAdapter.getItemManager().notifyDataChanged();
        loadContacts();
    }

    @Override
    public void initData() {
        confirmText.setOnClickListener(this);
        selectAllImage.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        // Every text change starts a new request; the request id check keeps only the newest
        // reply.
        searchEditText.addTextChangedListener(new ClearIconWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                loadContacts();
            }
        });
    }

    @Override
    public void initViews() {
        treeRecyclerView = (RecyclerView) findView(R.id.tree_recycler_view);
        contactRecyclerView = (RecyclerView) findView(R.id.contact_recycler_view);
        confirmText = (TextView) findView(R.id.confirm);
        selectAllImage = (ImageView) findView(R.id.select_all_image);
        selectAllText = (TextView) findView(R.id.select_all_text);
        titleText2 = (TextView) findView(R.id.title2_text_view);
        searchEditText = (ClearableEditText) findView(R.id.search_edit_text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // An empty selection is refused; otherwise the selection is returned under "data" with
            // RESULT_OK.
            if (selectedContacts.size() == 0) {
                AppUtils.showToast("请选择成员");
            } else {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("data", selectedContacts);
                this.setResult(RESULT_OK, intent);
                finish();
            }
        } else if (v.getId() == R.id.select_all_image || v.getId() == R.id.select_all_text) {
            //全选
            if (!allSelected && contacts.isEmpty()) {
                AppUtils.showToast("成员列表未空");
                return;
            }
            allSelected = !allSelected;
            selectAllImage.setImageResource(allSelected ? R.drawable.list_checked : R.drawable.list_nocheck);

            if (allSelected) {
                // The selection is rebuilt from the locked members plus the listed ones, so
                // unlocked picks made in other areas are dropped. E.g. with maxNum 30, 2 locked
                // and 40 listed, members are added until the size reaches 30, then the toast shows
                // and the loop stops.
                selectedContacts.clear();
                selectedContacts.addAll(lockedContacts);
                for (ContactFourBean contact : contacts) {
                    if(selectedContacts.size() >= maxNum){
                        AppUtils.showToast(ViewHelper.startMessage("最多选择").append(maxNum).append("个人员").toString());
                        break;
                    }
                    if(!contact.isChoose()) {
                        contact.setChoose(true);
                        //必须判断，禁用的人，不能选
                        selectedContacts.add(contact);
                    } else if (!selectedContacts.contains(contact)) {
                        //之前已选中的成员同样计入结果
                        selectedContacts.add(contact);
                    }
                }
                refreshSelection();
            } else {
                // Empties the selection and unchecks every listed member that is not in
                // lockedContacts.
                selectedContacts.clear();
                for (ContactFourBean contact : contacts) {
                    if(lockedContacts.contains(contact)){
                        //不论事全选还是反选，禁用人员不能变
                        continue;
                    }
                    if(contact.isChoose()){
                        contact.setChoose(false);
                    }
                }
                refreshSelection();
            }

        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; only this message key is handled, and a null area is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_AREA_ORGANIZATION_CHOOSE".equals(event.getMessage())) {
            AreaNameBean area = (AreaNameBean) event.getData();
            if (area != null) {
               selectedArea = area;
               applySelectedArea();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
