/*
 * Shows one of three kinds of temporarily saved records, picked by the "type" int in the launching
 * intent's "bundle" extra: 0 for collected information, 1 for event reports and 2 for digital city
 * management reports. initEvents() reads the type, wires the matching adapter to its own list and
 * calls resetAndLoad(). loadData() then sends a paged request for that type and hands the reply to
 * a subscriber made for that type. Pull-to-refresh, EventBus refresh messages and successful
 * deletes all reload from page 1. A tap opens the screen for the saved record, a long press asks
 * to delete one record, and the right title button asks to clear the whole list.
 */
package com.zenrira.bririlia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.CollectionAndPatrolListAdapter;
import com.zenrira.bririlia.adapter.EventReportDigitalTempAdapter;
import com.zenrira.bririlia.adapter.EventReportHistoryListAdapter;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CollectionAndPatrolListBean;
import com.zenrira.bririlia.model.SolveRoManagementReportBean;
import com.zenrira.bririlia.model.EventReportNew;
import com.zenrira.bririlia.model.InfoByQABean;
import com.zenrira.bririlia.ui.digitalcitymanagement.SolveRoManagementReportEventActivity;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.TemporaryListPageSubscriber;
import app.bririlia.callback.TemporaryListRecordSubscriber;
import app.bririlia.callback.TemporaryListReportSubscriber;
import app.dialog.MessageDialog;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

/**
 * 临时保存数据列表
 */
public class TemporaryListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public BGARefreshLayout refreshLayout;
    public SelfRecyclerView recyclerView;
    /**
     * Page numbers start at 1; every reset and every pull handled by onBGARefreshLayoutBeginRefreshing() sets it back to 1.
     */
    public int pageNo = 1;
    /**
     * Sent with every list request as the page size; nothing in this class changes it.
     */
    public int pageSize = 20;
    /**
     * objId and resCode are read from the bundle only when the type is 0, and only the type 0 list
     * request sends them; for other types they stay null.
     */
    public String objId;
    public String resCode;
    /**
     * Passed to every list subscriber; no code in this class reassigns it.
     */
    public boolean showProgress = true;
    /**
     * Set in onBGARefreshLayoutBeginLoadingMore() before a request is made, so a second call is refused while it stays true.
     */
    public boolean loadingMore = false;
    /**
     * Starts false, so onBGARefreshLayoutBeginLoadingMore() refuses every call until it is set to true.
     */
    public boolean loadMoreEnabled;
    /**
     * Any value other than 0, 1 or 2 leaves every adapter unset and makes loadData() send nothing.
     */
    public int listType;//列表类型：0：采集信息暂存，1：事件上报暂存，2：数字城管暂存信息列表
    /**
     * Only the adapter that matches listType is created; the other two stay null for the life of
     * the activity.
     */
    public CollectionAndPatrolListAdapter collectionAdapter;
    public EventReportHistoryListAdapter eventReportAdapter;
    public EventReportDigitalTempAdapter digitalTempAdapter;
    /**
     * Each list is final and is handed to its adapter at construction. The click handlers and
     * delete methods read the same list by adapter position, so positions must match what the
     * adapter shows.
     */
    public final List<CollectionAndPatrolListBean> collectionList = new ArrayList<>();
    public final List<EventReportNew> eventReportList = new ArrayList<>();
    public final List<SolveRoManagementReportBean> digitalReportList = new ArrayList<>();

    @Override
    public void initViews() {
        refreshLayout = (BGARefreshLayout) findView(R.id.refreshLayout);
        // Makes this activity the layout's delegate, so a pull calls
        // onBGARefreshLayoutBeginRefreshing() and a load-more gesture calls
        // onBGARefreshLayoutBeginLoadingMore().
        refreshLayout.setBGARefreshListener(this);
        app.refresh.RefreshViewHolder holder = new app.refresh.RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(holder);
        recyclerView = (SelfRecyclerView) findView(R.id.recyclerView);
    }

    @Override
    public void initEvents() {
        // If the "bundle" extra is missing, listType keeps its default of 0 but objId and resCode
        // stay null, and both are then sent as null values in the type 0 request.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            listType = bundle.getInt("type",0);
            if(listType ==0){
                objId = bundle.getString("id");
                resCode = bundle.getString("resCode");
            }
        }
        // The click on this button is handled by onRightClick().
        rightButton.setText("清空");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(findView(R.id.empty_text));
        // Turning off change animations stops RecyclerView from cross-fading an item when it is
        // rebound after a reload. Combined with stable ids, rows update in place.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        if(listType==0){
            titleText.setText("采集信息暂存列表");
            collectionAdapter = new CollectionAndPatrolListAdapter(getApplicationContext(),
                    collectionList, "20");
            collectionAdapter.setHasStableIds(true);
            collectionAdapter.setOnItemClickListener(position -> {
                final CollectionAndPatrolListBean bean = collectionList.get(position);
                final InfoByQABean collectInfoDTO = bean.getCollectInfoDTO();
                // A record without collectInfoDTO is ignored, and no message is shown.
                if (collectInfoDTO == null) return;
                // This writes the storage id onto the bean's own DTO object, so the change stays
                // in the list entry.
                collectInfoDTO.setTemporaryStorageId(bean.getTemporaryStorageId());
                //跳转采集页面传递过去的参数
                Bundle collectionBundle = new Bundle();
                collectionBundle.putString("id", collectInfoDTO.getId());
                // This local variable hides the resCode field. The target screen is chosen by the
                // record's own resCode, not by the one that came in the bundle.
                final String resCode = collectInfoDTO.getResCode();
                collectionBundle.putString("path", resCode);
                collectionBundle.putString("TMP_SAVE_DATA", bean.getTemporaryStorageId());
                // house_base goes to MultiViewpagerActivity with from 6 and no request code.
                // company_base goes to the same screen with from 7 and request code 1020.
                // person_base goes to SingleFragmentActivity with PAGE 2 and request code 1020.
                // Any other value, null included, only shows a toast.
                if ("house_base".equals(resCode)) {
                    collectionBundle.putInt("from", 6);
                    collectionBundle.putBoolean("IS_JUMP_PATROL", true);
                    launchActivity(TemporaryListActivity.this, MultiViewpagerActivity.class, collectionBundle);
                } else if ("company_base".equals(resCode)) {
                    collectionBundle.putInt("from", 7);
                    collectionBundle.putBoolean("IS_JUMP_PATROL", true);
                    launchActivity(TemporaryListActivity.this, MultiViewpagerActivity.class, collectionBundle,
                            1020);
                } else if ("person_base".equals(resCode)) {
                    collectionBundle.putInt("PAGE", 2);
                    launchActivity(TemporaryListActivity.this, SingleFragmentActivity.class, collectionBundle,
                            1020);
                } else {
                    AppUtils.showToast("resCode为空");
                }
            });
            // A long press passes the item position to confirmDelete(), which deletes only after
            // the user confirms.
            collectionAdapter.setOnLongClickListener(this::confirmDelete);
            recyclerView.setAdapter(collectionAdapter);
        }else if(listType==1){
            titleText.setText("上报事件暂存列表");
            eventReportAdapter = new EventReportHistoryListAdapter(eventReportList, getApplicationContext(), 4);
            eventReportAdapter.setHasStableIds(true);
            eventReportAdapter.setOnItemClickListener(position -> {
                // Only the storage id and PAGE 4102 are passed. The opened screen gets nothing
                // else about the record.
                String _id = eventReportList.get(position).getTemporaryStorageId();
                Bundle eventBundle = new Bundle();
                eventBundle.putString("temporaryStorageId", _id);
                eventBundle.putInt("PAGE", 4102);
                launchActivity(TemporaryListActivity.this, ReportEventActivity.class, eventBundle);
            });
            eventReportAdapter.setOnLongClickListener(this::confirmDelete);
            recyclerView.setAdapter(eventReportAdapter);
        }else if(listType==2){
            titleText.setText("数字城管上报事件");
            digitalTempAdapter = new EventReportDigitalTempAdapter(digitalReportList, getApplicationContext());
            digitalTempAdapter.setHasStableIds(true);
            digitalTempAdapter.setOnItemClickListener(position -> {
                String _id = digitalReportList.get(position).getTemporaryStorageId();
                Bundle eventBundle = new Bundle();
                eventBundle.putString("temporaryStorageId", _id);
                eventBundle.putInt("PAGE", 4102);
                launchActivity(TemporaryListActivity.this, SolveRoManagementReportEventActivity.class, eventBundle);
            });
            digitalTempAdapter.setOnLongClickListener(this::confirmDelete);
            recyclerView.setAdapter(digitalTempAdapter);
        }
        // This runs after the adapter is attached, so the first reply has a list view to fill.
        resetAndLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temporary_list;
    }

    @Override
    public void initData() {
        // Any change in scroll state stops both the refresh header and the load-more footer. This
        // clears indicators that would otherwise stay visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 列表滚动状态变化时通知刷新布局
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    /**
     * Called by initEvents(), by the EventBus refresh messages and by each successful delete, so
     * every path that changes the data starts again from page 1.
     */
    public final void resetAndLoad() {
        pageNo = 1;
        loadData();
    }

    /**
     * Builds the request parameters for the current listType. Each request does its network work
     * on the io scheduler and delivers the reply on the Android main thread, so the subscriber can
     * touch views. What happens to the data is left to the subscriber, which is given this
     * activity and showProgress.
     */
    public final void loadData() {
        Map<String, Object> param;
        if (listType == 0) {
            param = new HashMap<>(4);
            param.put("pageNo", pageNo);
            param.put("pageSize", pageSize);
            param.put("objId", objId);
            param.put("resCode", resCode);
            apiService
                    .loadCollectTmpList(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TemporaryListPageSubscriber(TemporaryListActivity.this,
                            TemporaryListActivity.this, showProgress));
        } else if (listType == 1) {
            param = new HashMap<>(2);
            param.put("pageNo", pageNo);
            param.put("pageSize", pageSize);
            apiService.loadEvenTmpList(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TemporaryListRecordSubscriber(this, TemporaryListActivity.this, showProgress));
        } else if (listType == 2) {
            param = new HashMap<>(2);
            param.put("pageNo", pageNo);
            param.put("pageSize", pageSize);
            // taskType 3 is fixed for type 2; deleteDigitalTemp() sends the same value.
            param.put("taskType", 3);
            apiService.loadDigitalTmpList(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TemporaryListReportSubscriber(this, TemporaryListActivity.this, showProgress));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        pageNo = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Refused while isLoadingMore() on the layout reports true, while a load is already running, or while
        // more loading is disabled. The flag is raised before loadData so that overlapping calls
        // cannot send the same page twice.
        if (bgaRefreshLayout.isLoadingMore() || loadingMore || !loadMoreEnabled)
            return false;
        loadingMore = true;
        loadData();
        // Returning true tells the layout that a load has started; the early false return above
        // keeps the layout idle.
        return true;
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread. All three message strings lead to
     * the same reload, whatever the current listType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        if ("REFRESH_TMP_COLLECT_SAVE_LIST".equals(event.getMessage())) {
            resetAndLoad();
        } else if ("REFRESH_TMP_EVENT_SAVE_LIST".equals(event.getMessage())) {
            resetAndLoad();
        } else if ("EVENT_REFRESH_LIST".equals(event.getMessage())) {
            resetAndLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart() can run many times in the activity's life. The isRegistered check avoids a
        // second register, which EventBus rejects with an exception. Unregistering happens only in
        // onDestroy(), so refresh messages are still received while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRightClick() {
        // Each type checks only its own list. When that list is empty, a toast is shown and no
        // dialog is opened.
        if (listType == 0) {
            if (collectionList.isEmpty()) {
                AppUtils.showToast("列表已清空");
                return;
            }
        } else if (listType == 1) {
            if (eventReportList.isEmpty()) {
                AppUtils.showToast("列表已清空");
                return;
            }
        } else if (listType == 2) {
            if (digitalReportList.isEmpty()) {
                AppUtils.showToast("列表已清空");
                return;
            }
        }
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.message = ("确认清空所有暂存信息？");
        builder.positiveListener = (dialog, which) -> {
            if (listType == 0) {
                // The position argument is 0 here because clearing ignores it; isEmpty true
                // selects the clear-all request.
                deleteCollectTemp(0, true);
            } else if (listType == 1) {
                deleteEventTemp(0, true);
            } else if (listType == 2) {
                deleteDigitalTemp(0, true);
            }
        };
        builder.build().show();
    }

    /**
     * The position is captured when the long press happens and is used only after the user
     * confirms, by the delete method that matches listType.
     */
    public final void confirmDelete(final int position) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.message = ("确认删除该条信息？");
        builder.positiveListener = (dialog, which) -> {
            if (listType == 0) {
                deleteCollectTemp(position, false);
            } else if (listType == 1) {
                deleteEventTemp(position, false);
            } else if (listType == 2) {
                deleteDigitalTemp(position, false);
            }
        };
        builder.build().show();
    }

    /**
     * 删除数据
     *
     * @param position
     */
    public final void deleteCollectTemp(int position, boolean isEmpty) {
        // For a clear, the id sent is an empty string and isEmpty is true. For a single delete,
        // the id comes from the list entry at position. If position is not below the list size, no
        // id is put and the request is still sent with isEmpty false.
        Map<String, Object> param = new HashMap<>(2);
        if (isEmpty) {
            param.put("temporaryStorageId", "");
        } else {
            if (collectionList.size() > position) {
                param.put("temporaryStorageId", collectionList.get(position).getTemporaryStorageId());
            }
        }
        param.put("isEmpty", isEmpty);
        apiService.deleteCollectTmpSave(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        // A code of 0 means success. Any other code shows the server's message and
                        // leaves the list as it is. On success, a toast is shown and the list
                        // reloads from page 1, so deleted rows disappear.
                        boolean flag = response.getCode() != 0;
                        if (flag) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            if (isEmpty) {
                                AppUtils.showToast("清空成功");
                            } else {
                                AppUtils.showToast("删除成功");
                            }
                            TemporaryListActivity.this.resetAndLoad();
                        }
                    }
                });
    }

    /**
     * 删除事件上报暂存信息
     *
     * @param position
     */
    public final void deleteEventTemp(int position, boolean isEmpty) {
        // Same flow as deleteCollectTemp(), but it reads ids from the event report list and calls
        // the event delete endpoint.
        Map<String, Object> param = new HashMap<>(2);
        if (isEmpty) {
            param.put("temporaryStorageId", "");
        } else {
            if (eventReportList.size() > position) {
                String _id = eventReportList.get(position).getTemporaryStorageId();
                param.put("temporaryStorageId", _id);
            }
        }
        param.put("isEmpty", isEmpty);
        apiService.deleteEventTmpSave(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        // A non-zero code shows the server's message. Zero shows a toast and
                        // reloads the list from page 1.
                        boolean flag = response.getCode() != 0;
                        if (flag) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            if (isEmpty) {
                                AppUtils.showToast("清空成功");
                            } else {
                                AppUtils.showToast("删除成功");
                            }
                            TemporaryListActivity.this.resetAndLoad();
                        }
                    }
                });
    }

    /**
     * 删除数字城管上报暂存数据
     *
     * @param position
     * @param isEmpty
     */
    public final void deleteDigitalTemp(int position, boolean isEmpty) {
        // Same flow as the other delete methods, with taskType 3 added so the request matches the
        // type 2 list request in loadData().
        Map<String, Object> param = new HashMap<>(2);
        if (isEmpty) {
            param.put("temporaryStorageId", "");
        } else {
            if (digitalReportList.size() > position) {
                String _id = digitalReportList.get(position).getTemporaryStorageId();
                param.put("temporaryStorageId", _id);
            }
        }
        param.put("taskType", 3);
        param.put("isEmpty", isEmpty);
        apiService.deleteDigitalTmpSave(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(this) {
                    @Override
                    public void handleResponse(Object o) {
                        BaseResponse response = (BaseResponse) o;
                        // A non-zero code shows the server's message. Zero shows a toast, chosen
                        // by isEmpty, and reloads the list from page 1.
                        boolean flag = response.getCode() != 0;
                        if (flag) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            if (isEmpty) {
                                AppUtils.showToast("清空成功");
                            } else {
                                AppUtils.showToast("删除成功");
                            }
                            TemporaryListActivity.this.resetAndLoad();
                        }
                    }
                });
    }
}
