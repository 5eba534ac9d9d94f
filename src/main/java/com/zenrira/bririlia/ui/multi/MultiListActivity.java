/*
 * Shows one of three paged lists, chosen by the PAGE int in the launching intent's "bundle" extra:
 * temporary patrol records (0), notices (1) or visit records (2). initEvents reads the extras,
 * creates the matching list and adapter, and then calls loadData. loadData sends the page request
 * for the current pageType and hands the response to a multi.list subscriber, which receives this
 * activity. Pull-to-refresh, the EventBus save message and a successful return from the add screen
 * all go through reloadData, which resets pageNo to 1. Lists, adapters and paging state are public
 * fields, and getCollectionAndPatrolAdapter and nextPage are static entry points that take the
 * activity.
 */
package com.zenrira.bririlia.ui.multi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.R;
import com.zenrira.bririlia.activity.AddPersonAccessActivity;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.RemoteWebPageActivity;
import com.zenrira.bririlia.adapter.AnnouncementAdapter;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.adapter.PersonAccessListAdapter;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.Notice;
import com.zenrira.bririlia.model.PersonAccess;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.im.RelData;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.dialog.MessageDialog;

import app.refresh.RefreshViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import multi.list.MultiListConvertSubscriber;
import multi.list.MultiListDeleteSubscriber;
import multi.list.MultiListRecordsSubscriber;
import multi.list.MultiListRowsSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MultiListActivity
 * <p>
 * 多个列表界面
 */
public class MultiListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public BGARefreshLayout refreshLayout;
    /**
     * Defaults to false; onBGARefreshLayoutBeginLoadingMore starts a request only while this is
     * true and loadingMore is false.
     */
    public boolean canLoadMore;
    /**
     * Passed unchanged to every subscriber that loadData creates.
     */
    public boolean showProgress = true;
    public boolean loadingMore = false;
    /**
     * One-based page index sent as pageNo by all three request types; reloadData sets it back to 1
     * and nextPage increments it before loading.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    public SelfRecyclerView recyclerView;

    /**
     * 0、综合巡查暂存列表， 1、通知公告， 2、走访记录
     */
    public int pageType;
    /**
     * initEvents creates only the list and adapter pair for the current pageType, so the pairs for
     * the other types stay null.
     */
    public List<CollectionAndPatrolListBean> collectionAndPatrolList;
    public CollectionAndPatrolListAdapter collectionAndPatrolAdapter;
    /**
     * resCode and gridId are only forwarded to AddPersonAccessActivity. objId is sent with type 2
     * requests and is also forwarded. id is sent as relId in type 0 requests.
     */
    public String resCode;
    public List<Notice> noticeList;
    public AnnouncementAdapter announcementAdapter;
    public List<PersonAccess> personAccessList;
    public PersonAccessListAdapter personAccessAdapter;
    public String objId;
    public String gridId;
    public String id;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // Without a PAGE key, pageType keeps its field default of 0, and the same happens when
            // the bundle is missing.
            pageType = bundle.getInt("PAGE", pageType);
            resCode = bundle.getString("resCode");
            objId = bundle.getString("objId");
            gridId = bundle.getString("grid_id");
            id = bundle.getString("id");
        }
        // The right button gets "clear" text for type 0 and "add" text for type 2; type 1 sets no
        // button text here, and onRightClick ignores it.
        if (pageType == 0) {
            titleText.setText("综合巡查暂存列表");
            rightButton.setText("清空");
        } else if (pageType == 1) {
            titleText.setText("通知公告");
        } else if (pageType == 2) {
            titleText.setText("走访记录");
            rightButton.setText("新增");
        }
        // For a pageType outside 0 to 2, no branch runs and the recycler view receives a null
        // adapter.
        RecyclerView.Adapter adapter = null;
        if (pageType == 0) {
            collectionAndPatrolList = new ArrayList<>();
            collectionAndPatrolAdapter = new CollectionAndPatrolListAdapter(getApplicationContext(), collectionAndPatrolList, "21");
            collectionAndPatrolAdapter.setHasStableIds(true);
            adapter = collectionAndPatrolAdapter;
            collectionAndPatrolAdapter.setOnItemClickListener(position -> {
                // Stores a flag in prefs before opening the detail screen for the tapped temporary
                // record.
                prefs.putString("AGAIN_PATROL", "tempBox");
                CollectionAndPatrolListBean bean = collectionAndPatrolList.get(position);
                String path = bean.getResCode();
                Bundle bundle1 = new Bundle();
                // A bean whose resCode is "company_base" sends from=8; any other resCode,
                // including null, sends from=9.
                bundle1.putInt("from", "company_base".equals(path) ? 8 : 9);
                bundle1.putInt("PAGE", 0);
                bundle1.putString("id", bean.getId());
                RelData relData = bean.getRelData();
                // relData is optional, so INSPECT_MODE and task_id are added only when it exists.
                if (relData != null) {
                    bundle1.putInt("INSPECT_MODE", relData.getInspecteMode());
                    bundle1.putString("task_id", relData.getTaskId());
                }
                bundle1.putString("inspectionId", bean.getInspectionId());
                bundle1.putString("path", bean.getResCode());
                launchActivity(this, MultiViewpagerActivity.class, bundle1);
            });
            collectionAndPatrolAdapter.setOnLongClickListener(position -> {
                // A long press asks to delete just this one record, not the whole list.
                showDeleteDialog(position, false);
            });
        } else if (pageType == 1) {
            noticeList = new ArrayList<>();
            announcementAdapter = new AnnouncementAdapter(noticeList);
            adapter = announcementAdapter;
            announcementAdapter.setHasStableIds(true);
            announcementAdapter.setOnItemClickListener(position -> {
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", noticeList.get(position).getUrl());
                launchActivity(this, RemoteWebPageActivity.class, bundle1);
            });
        } else if (pageType == 2) {
            personAccessList = new ArrayList<>();
            personAccessAdapter = new PersonAccessListAdapter(personAccessList);
            adapter = personAccessAdapter;
            adapter.setHasStableIds(true);
            personAccessAdapter.setItemClickListener(position -> {
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turning off change animations makes item updates redraw in place instead of
        // cross-fading.
        if (recyclerView.getItemAnimator() != null)
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.empty_layout));
        loadData();
    }

    public static CollectionAndPatrolListAdapter getCollectionAndPatrolAdapter(MultiListActivity activity) {
        return activity.collectionAndPatrolAdapter;
    }

    /** Moves to the next page and requests it (the list subscribers call this while more remain). */
    public static void nextPage(MultiListActivity activity) {
        activity.pageNo++;
        activity.loadData();
    }

    /**
     * Each branch sends pageNo and pageSize. Requests run on the io scheduler and results arrive
     * on the main thread. For any other pageType, nothing is sent.
     */
    public final void loadData() {
        if (pageType == 0) {
            // The type 0 request is a JSON body that also carries relId=id and isSubmit=false.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("relId", id);
            jsonObject.put("isSubmit", false);
            apiService.listPatrolTmpPageV3(jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiListConvertSubscriber(this, this, showProgress));
        } else if (pageType == 1) {
            apiService.getContent(pageNo, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiListRecordsSubscriber(this, this, showProgress));
        } else if (pageType == 2) {
            Map<String, Object> map = new HashMap<>(4);
            map.put("pageNo", pageNo);
            map.put("pageSize", pageSize);
            map.put("objId", objId);
            // The user is read from prefs under "userRes" with a null default, and its pid is sent
            // as userId.
            User user = prefs.getObject("userRes", User.class, null);
            map.put("userId", user.getPid());
            apiService.listPersonAccessPage(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiListRowsSubscriber(this, this, showProgress));
        }
    }

    @Override
    public void initData() {
        // Any scroll state change stops both the pull-to-refresh and the load-more indicators.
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
    public int getLayoutId() {
        return R.layout.activity_multi_list;
    }

    @Override
    public void initViews() {
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 88 is the one onRightClick uses to open AddPersonAccessActivity, so a
        // successful add reloads the list from page 1.
        if (requestCode == 88 && resultCode == RESULT_OK) {
            reloadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        String message = event.getMessage();
        // Any other message on the bus is ignored.
        if ("EVENT_PATROL_MESSAGE_SAVE".equals(message)) {
            reloadData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible, but unregistering happens only in
        // onDestroy. EventBus throws when the same subscriber is registered twice, so the check is
        // needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reloadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a request was actually started, and false while a load-more is
        // already in progress or the gate flags block it.
        if (refreshLayout.isLoadingMore()) {
            return false;
        }
        if (!loadingMore && canLoadMore) {
            loadingMore = true;
            loadData();
            return true;
        }
        return false;
    }

    // 清空删除节点
    public final void showDeleteDialog(int position, boolean isDeleteAll) {
        // Builds a confirmation dialog; the delete request is sent only when the positive button
        // is pressed. The message differs between clearing all records and removing one.
        MessageDialog.MessageDialogBuilder msgDialog = new MessageDialog.MessageDialogBuilder(this);
        String message = isDeleteAll ? "确认清空所有暂存信息？" : "确认清空该条暂存信息？";
        msgDialog.message = message;
        msgDialog.positiveListener = (dialog, which) -> {
            String inspectionId = "";
            // inspectionId stays empty when clearing all. It also stays empty when position is
            // past the end of the list, for example because the list shrank after the dialog
            // opened, so get never runs out of range.
            if (!isDeleteAll && collectionAndPatrolList.size() > position) {
                inspectionId = collectionAndPatrolList.get(position).getInspectionId();
            }
            apiService.deletePatrolTmpV3(isDeleteAll, inspectionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiListDeleteSubscriber(this, this, isDeleteAll, position));
        };
        MessageDialog dialog = msgDialog.build();
        dialog.show();
    }

    @Override
    public void onRightClick() {
        // For type 0, clearing all is offered only when the list has items, and position 0 is
        // passed only to satisfy the signature. For type 2, the add screen opens. Type 1 does
        // nothing.
        if (pageType == 0) {
            if (collectionAndPatrolList == null || collectionAndPatrolList.isEmpty()) {
                AppUtils.showToast("列表已清空");
                return;
            }
            showDeleteDialog(0, true);
        } else if (pageType == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("resCode", resCode);
            bundle.putString("objId", objId);
            bundle.putString("grid_id", gridId);
            launchActivity(this, AddPersonAccessActivity.class, bundle, 88);
        }
    }

    /**
     * Only the page index is reset. Neither the current list nor loadingMore is touched before the
     * first page is requested again.
     */
    public final void reloadData() {
        pageNo = 1;
        loadData();
    }
}
