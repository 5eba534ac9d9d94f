/*
 * One activity serves four paged lists, chosen by the 'PAGE' int in the 'bundle' extra: 0 is the
 * patrol draft list, 1 notices, 2 visit records for an object and 4 control records for an object.
 * initEvents sets the title, right button and adapter for that type and requests the first page.
 * loadData picks the matching API call and hands the response to a subscriber that receives this
 * activity and the showProgress flag. Pull-to-refresh, a saved visit and a patrol-save EventBus
 * event all restart at page 1, and type 0 can delete one draft or all drafts after confirmation.
 */
package com.zenrira.bririlia.activity;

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

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.AnnouncementAdapter;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.adapter.ObjControlListAdapter;
import com.zenrira.bririlia.adapter.PersonAccessListAdapter;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.Notice;
import com.zenrira.bririlia.model.PersonAccess;
import com.zenrira.bririlia.model.TaskMsgBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.MultiListRecordSubscriber;
import app.bririlia.callback.MultiListPageSubscriber;
import app.bririlia.callback.MultiListSubscriber;
import app.bririlia.callback.MultiListRemoveSubscriber;
import app.bririlia.callback.PagedListSubscriber;

import app.dialog.MessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.refresh.RefreshViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;

    /**
     * A 1-based page index. refresh resets it to 1 and nextPage advances it; every request sends
     * it with pageSize 20.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Passed to every list subscriber together with this activity.
     */
    public boolean showProgress = true;
    /**
     * Set from the bundle in initEvents. Only 0, 1, 2 and 4 select a list; any other value leaves
     * the adapter null and makes loadData send nothing.
     */
    public int pageType;
    /**
     * recordId feeds the type 0 request, objId feeds types 2 and 4, and resCode and gridId are
     * only forwarded when adding a visit.
     */
    public String recordId;
    public String objId;
    public String resCode;
    public String gridId;

    public CollectionAndPatrolListAdapter collectionAdapter;
    public AnnouncementAdapter announcementAdapter;
    public PersonAccessListAdapter personAccessAdapter;
    public ObjControlListAdapter objControlAdapter;
    /**
     * Only the list for the current pageType is created; the others stay null.
     */
    public List<CollectionAndPatrolListBean> collectionItems;
    public List<Notice> noticeList;
    public List<PersonAccess> personAccessList;
    public List<TaskMsgBean> taskMsgList;

    /**
     * 返回当前页码后将页码加一
     */
    public static int incrementPageNo(MultiListActivity activity) {
        // Post-increment: with pageNo 3 this returns 3 and leaves pageNo at 4.
        return activity.pageNo++;
    }

    public static CollectionAndPatrolListAdapter getCollectionAdapter(MultiListActivity activity) {
        return activity.collectionAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_list_act;
    }

    /** Moves to the next page and requests it (the list subscribers call this while more remain). */
    public static void nextPage(MultiListActivity activity) {
        // Increments before loading, so from page 1 the request asks for page 2.
        activity.pageNo++;
        activity.loadData();
    }

    public final void loadData() {
        // Each type has its own endpoint and subscriber. Types 2 and 4 send a parameter map, while
        // 0 and 1 pass the values directly.
        if (pageType == 0) {
            apiService.submitForm(pageNo, pageSize, recordId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PagedListSubscriber(this, this, showProgress));
        } else if (pageType == 1) {
            apiService.getContent(pageNo, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiListRecordSubscriber(this, this, showProgress));
        } else if (pageType == 2) {
            Map<String, Object> postParam = new HashMap<>();
            postParam.put("pageNo", pageNo);
            postParam.put("pageSize", pageSize);
            postParam.put("objId", objId);

            // Precondition for type 2: a user must be stored under 'userRes', since its pid is
            // read without a check.
            User currentUser = prefs.getWithDefault("userRes", User.class, null);
            postParam.put("userId", currentUser.getPid());
            apiService.listPersonAccessPage(postParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiListPageSubscriber(this, this, showProgress));
        } else if (pageType == 4) {
            Map<String, Object> postParam = new HashMap<>(3);
            postParam.put("pageNo", pageNo);
            postParam.put("pageSize", pageSize);
            postParam.put("objId", objId);

            apiService.listControlMsg(postParam)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiListSubscriber(this, this, showProgress));
        }
    }

    public final void refresh() {
        // Restarts from page 1. It is used by pull-to-refresh, the result of a saved visit and the
        // patrol-save event.
        pageNo = 1;
        loadData();
    }

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            // A missing 'PAGE' key keeps the current pageType, which starts at 0.
            pageType = bundle.getInt("PAGE", pageType);
            resCode = bundle.getString("resCode");
            objId = bundle.getString("objId");
            gridId = bundle.getString("grid_id");
            recordId = bundle.getString("id");
        }

        // Only types 0 and 2 label the right button, matching the two branches that onRightClick
        // acts on.
        switch (pageType) {
            // 综合巡查暂存列表
            case 0:
                titleText.setText("综合巡查暂存列表");
                rightButton.setText("清空");
                break;
            case 1:
                titleText.setText("通知公告");
                break;
            // 走访记录列表
            case 2:
                titleText.setText("走访记录");
                rightButton.setText("新增");
                break;
            case 4:
                titleText.setText("列管记录");
                break;
        }

        RecyclerView.Adapter adapter = null;
        if (pageType == 0) {
            collectionItems = new ArrayList<>();
            collectionAdapter = new CollectionAndPatrolListAdapter(getApplicationContext(), collectionItems, "21");
            collectionAdapter.setHasStableIds(true);
            collectionAdapter.setOnItemClickListener(position -> {
                // Before opening a draft, a prefs flag is set and the 'from' value is chosen by
                // resource code: 'company_base' gives 8, 'scenic_spot' gives 1073 and anything
                // else gives 9.
                prefs.put("AGAIN_PATROL","tempBox");
                String code = collectionItems.get(position).getResCode();
                Bundle bundle1 = new Bundle();
                if ("company_base".equals(code)) {
                    bundle1.putInt("from", 8);
                } else if ("scenic_spot".equals(code)) {
                    bundle1.putInt("from", 1073);
                } else {
                    bundle1.putInt("from", 9);
                }
                // The draft's id, inspection id and resource code (sent as 'path') identify it to
                // MultiViewpagerActivity.
                bundle1.putInt("PAGE", 0);
                bundle1.putString("id", collectionItems.get(position).getId());
                bundle1.putString("inspectionId", collectionItems.get(position).getInspectionId());
                bundle1.putString("path", collectionItems.get(position).getResCode());
                launchActivity(MultiListActivity.this, MultiViewpagerActivity.class, bundle1);
            });
            // A long press asks to delete just that one draft.
            collectionAdapter.setOnLongClickListener(position -> confirmDelete(position, false));

            adapter = collectionAdapter;
        } else if (pageType == 1) {
            noticeList = new ArrayList<>();
            announcementAdapter = new AnnouncementAdapter(noticeList);
            announcementAdapter.setHasStableIds(true);
            announcementAdapter.setOnItemClickListener(position -> {
                Bundle bundle12 = new Bundle();
                bundle12.putString("url", noticeList.get(position).getUrl());
                launchActivity(MultiListActivity.this, RemoteWebPageActivity.class, bundle12);
            });

            adapter = announcementAdapter;
        } else if (pageType == 2) {
            personAccessList = new ArrayList<>();
            personAccessAdapter = new PersonAccessListAdapter(personAccessList);
            personAccessAdapter.setHasStableIds(true);
            personAccessAdapter.setItemClickListener(position -> {

            });

            adapter = personAccessAdapter;
        } else if (pageType == 4) {
            taskMsgList = new ArrayList<>();
            objControlAdapter = new ObjControlListAdapter(taskMsgList);
            objControlAdapter.setHasStableIds(true);

            adapter = objControlAdapter;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(MultiListActivity.this));
        // Change animations are turned off so rows updated in place do not flash. The cast relies
        // on the default animator being a SimpleItemAnimator.
        if (recyclerView.getItemAnimator() != null)
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findView(R.id.ll_empty));

        // The first page is requested only once the adapter is attached.
        loadData();
    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener((new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state stops both the refresh indicator and the load-more
                // indicator.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        }));
    }

    @Override
    public void initViews() {
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        recyclerView = findView(R.id.rv_content);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // 88 is the request code onRightClick uses for AddPersonAccessActivity, so only a saved
        // visit triggers the reload.
        if (reqCode == 88 && resultCode == RESULT_OK) {
            // 走访登记保存成功，刷新列表
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_PATROL_MESSAGE_SAVE".equals(event.getMessage())) {
            // 巡查信息保存后刷新列表
            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times in the activity's life, so isRegistered prevents a
        // duplicate registration; unregistering happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
    }

    public boolean hasMore;
    public boolean loadingMore = false;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loading more starts only when neither the layout nor this activity is already loading
        // and more pages remain. Setting loadingMore before the request keeps a second trigger
        // from sending a duplicate. The return value tells the layout whether a load was started.
        if ((!refreshLayout.isLoadingMore()) && (!loadingMore) && hasMore) {
            loadingMore = true;
            loadData();
            return true;
        }

        return false;
    }

    /**
     * 确认后删除暂存信息
     */
    public final void confirmDelete(int position, boolean all) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.message = all ? "确认清空所有暂存信息？" : "确认清空该条暂存信息？";
        builder.positiveListener = (dialog, which) -> {
            // A full clear sends an empty inspection id, and so does a position past the end of
            // the list: with 2 drafts and position 5 the id is ''. The subscriber receives both
            // all and position.
            String inspectionId = (all || collectionItems.size() <= position) ? "" : collectionItems.get(position).getInspectionId();
            apiService.deletePatrolTmpSave(all, inspectionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MultiListRemoveSubscriber(MultiListActivity.this, MultiListActivity.this, all, position));
        };
        builder.build().show();
    }

    /**
     * 响应右边按钮事件
     */
    @Override
    public void onRightClick() {
        // Type 0 asks to clear all drafts, but only when some are listed. Type 2 opens the visit
        // form with this list's resCode, objId and grid id under request code 88. Other types do
        // nothing here.
        if (pageType == 0) {
            if (null == collectionItems || collectionItems.isEmpty()) {
                AppUtils.showToast("列表已清空");
            } else {
                // 提醒确认，确定后发送消息
                confirmDelete(0, true);
            }
        } else if (pageType == 2) {
            Bundle snap = new Bundle();
            snap.putString("resCode", resCode);
            snap.putString("objId", objId);
            snap.putString("grid_id", gridId);
            launchActivity(MultiListActivity.this, AddPersonAccessActivity.class, snap, 88);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
