/*
 * Shows the current user's task messages in a paged, pull-to-refresh list, and lets the user mark
 * them read, delete them, or open the screen each message points to. loadMessages() drives all
 * paging. pageNo, hasMore, loadingMore and refreshing are shared between it, the refresh-layout
 * callbacks and the scroll listener, and each response is applied against the page number captured
 * when its request was built. A side drawer holds a receive switch stored in prefs, plus
 * mark-all-read and delete-all actions, each confirmed by a dialog and sent to apiService with the
 * current role code. An EventBus feedback event reloads from page 1.
 */
package com.zenrira.bririlia.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.util.AppUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.bean.CourseItemBean;
import com.talmerex.buz.bean.CoursewareBean;
import com.talmerex.buz.bean.CoverImage;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.TaskMsgListAdapter;
import com.zenrira.bririlia.college.ui.activity.CourseDetailActivity;
import com.zenrira.bririlia.college.utils.CollegePreference;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.PagingSearch;
import com.zenrira.bririlia.model.TaskMsgBean;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.bririlia.callback.MarkAllReadSubscriber;
import app.bririlia.callback.TaskMsgClearSubscriber;
import app.bririlia.callback.TaskMsgDeleteSubscriber;
import app.dialog.MessageDialog;
import app.refresh.RefreshViewHolder;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own BGARefreshLayout delegate, so pull-down and pull-up gestures arrive in
 * onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
 */
public class TaskMsgListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public BGARefreshLayout refreshLayout;

    /**
     * Next page to request. reloadFirstPage() sets it to 1, and a completed response moves it to
     * one past the page just loaded while more rows remain.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Passed into BaseSubscriber with each list request. It is true only until the first page-1
     * request completes.
     */
    public boolean refreshing = true;
    /**
     * Set while a load-more request is in flight so that a second pull-up is refused. Both
     * onComplete and onError clear it.
     */
    public boolean loadingMore = false;
    /**
     * hasMore starts false, so onBGARefreshLayoutBeginLoadingMore() refuses load-more until a first page has arrived.
     */
    public boolean hasMore;

    /**
     * Backing list shared with msgAdapter, whose positions index straight into it. It is only
     * cleared or extended inside the response handler, which is observed on the main thread.
     */
    public final List<TaskMsgBean> messageList = new ArrayList<>();
    public TaskMsgListAdapter msgAdapter;

    public SelfRecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    public TextView msgSwitchView;
    /**
     * Boxed so it can be read from prefs. initEvents() sets it and the switch listener unboxes it,
     * so it must be loaded before the switch is tapped.
     */
    public Boolean messageReceiveOpen;
    public TextView markAllReadView;
    public TextView deleteAllView;

    @Override
    public void initViews() {

        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        recyclerView = (SelfRecyclerView) findView(R.id.recycler_view);

        drawerLayout = (DrawerLayout) findView(R.id.drawer_lay);

        msgSwitchView = (TextView) findView(R.id.msg_change);
        markAllReadView = (TextView) findView(R.id.mark_all_read);
        deleteAllView = (TextView) findView(R.id.del_all_msg);
    }

    /**
     * Static entry point that reloads from page 1 on a given instance. markOneReadAndJump uses it
     * from inside an anonymous subscriber.
     */
    public static void reloadFromFirstPage(TaskMsgListActivity activity) {
        activity.reloadFirstPage();
    }

    /**
     * Static accessor for the next page number to request.
     */
    public static int getPageNo(TaskMsgListActivity activity) {
        return activity.pageNo;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initData() {

        // Any scroll state change stops both the refreshing and the loading-more indicators, so a
        // spinner left showing is hidden once the user scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });

        // The title-bar right button toggles the drawer that opens from the end edge.
        rightButton.setOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        });

        // Flips the receive switch, redraws its icon, and stores the new value under
        // MSG_RECEIVE_OPEN, which initEvents() reads back on the next launch.
        msgSwitchView.setOnClickListener(view -> {
            messageReceiveOpen = !messageReceiveOpen;
            refreshToggleIcon();
            prefs.put("MSG_RECEIVE_OPEN", messageReceiveOpen);
        });

        // Marks every message of the current role read, but only after the user confirms.
        // MarkAllReadSubscriber receives the activity to handle the result.
        markAllReadView.setOnClickListener(v -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
            builder.message = "是否标记全部消息为已读";
            builder.positiveListener = (dialog, which) -> apiService.msgReadAll(currentUser.getCurrentUseRoleCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MarkAllReadSubscriber(this));
            MessageDialog dialog = builder.build();
            dialog.show();
        });

        // Same confirm-then-call flow as mark-all-read, but it deletes every message of the
        // current role through TaskMsgClearSubscriber.
        deleteAllView.setOnClickListener(v -> {
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
            builder.message = "是否删除全部消息";
            builder.positiveListener = (dialog, which) -> apiService.msgDeleteAll(currentUser.getCurrentUseRoleCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskMsgClearSubscriber(this));
            MessageDialog dialog = builder.build();
            dialog.show();
        });

    }

    /**
     * Puts the on or off toggle drawable at the right of the switch text. setBounds with the
     * drawable's minimum size is needed because setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    public final void refreshToggleIcon() {
        if (messageReceiveOpen) {
            @SuppressLint("UseCompatLoadingForDrawables") Drawable right2 = getResources().getDrawable(R.drawable.ic_toggle_on);
            right2.setBounds(0, 0, right2.getMinimumWidth(), right2.getMinimumHeight());
            msgSwitchView.setCompoundDrawables(null, null, right2, null);
        } else {
            @SuppressLint("UseCompatLoadingForDrawables") Drawable right2 = getResources().getDrawable(R.drawable.ic_toggle_off);
            right2.setBounds(0, 0, right2.getMinimumWidth(), right2.getMinimumHeight());
            msgSwitchView.setCompoundDrawables(null, null, right2, null);
        }
    }

    @Override
    public void initEvents() {
        titleText.setText("消息");
        rightButton.setText("");
        // Sizes the menu icon to a 26dp square, converted to pixels, before setting it as the
        // right button's compound drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_message_menu);
        drawable.setBounds(0, 0, AppUtils.dipToPx(getApplicationContext(), 26.0F),
                AppUtils.dipToPx(getApplicationContext(), 26.0F));
        rightButton.setCompoundDrawables(null, null, drawable, null);

        // Defaults to TRUE when nothing is stored yet, so the switch starts on.
        messageReceiveOpen = prefs.get("MSG_RECEIVE_OPEN", Boolean.class, Boolean.TRUE);
        refreshToggleIcon();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Turns off change animations so that updated rows are redrawn in place without a
        // cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setEmptyView(findView(R.id.ll_empty_layout));
        msgAdapter = new TaskMsgListAdapter(messageList);
        // Tapping a row marks it read and then opens its target. The delete action asks first.
        msgAdapter.setItemClickListener(this::markOneReadAndJump);
        msgAdapter.setOnDelItemListener(this::confirmDeleteOne);
        recyclerView.setAdapter(msgAdapter);
        // The first load runs here, after the adapter is attached, so the first response has an
        // adapter to notify.
        reloadFirstPage();
    }

    /**
     * Resets paging to page 1. The response then clears messageList before adding rows instead of
     * appending.
     */
    public final void reloadFirstPage() {
        pageNo = 1;
        loadMessages();
    }

    /**
     * Chooses the target from the module and subModule strings. Module 2 opens
     * MultiViewpagerActivity, after a confirm dialog when subModule is 14. Module 1 with subModule
     * 15 opens the assignment detail. Module 4 with subModule 22 opens the course detail. Any
     * other pair does nothing.
     */
    public final void handleMessageJump(TaskMsgBean message) {
        final String module = message.getModule();
        final String subModule = message.getSubModule();
        if ("2".equals(module)) {
            if ("14".equals(subModule)) {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
                builder.message = message.getContext();
                builder.positiveText = "重新核对";
                builder.positiveListener = (dialog, which) -> openMultiView(message);
                MessageDialog dialog = builder.build();
                dialog.show();
            } else {
                openMultiView(message);
            }
        } else if ("1".equals(module)) {
            // 派单消息
            if ("15".equals(subModule)) {
                final Bundle bundle = new Bundle();
                bundle.putString("id", message.getObjId());
                // data is 1 when the current user's pid equals the message's acceptor id, else 0.
                // The detail screen receives it together with the object id.
                if (currentUser.getPid().equals(message.getAcceptorId())) {
                    bundle.putInt("data", 1);
                } else {
                    bundle.putInt("data", 0);
                }
                launchActivity(getActivity(), TaskAssignedDetailActivity.class, bundle);
            }
        } else if ("4".equals(module)) {
            // 课程消息
            if ("22".equals(subModule)) {
                // Stores the account and the token for the course module before opening it.
                CollegePreference.saveAccount(currentUser.getPid());
                BuzPreferenceHelper.saveHeaders(prefs.getString("token"));
                // The message data is JSON. coverImage and courseCoursewareList are parsed into
                // their own types first, then nulled in the object, then set onto the bean after
                // conversion, so the CourseItemBean conversion never handles those two fields.
                JSONObject jsonObject = JSON.parseObject(message.getData());
                final CoverImage image = JSON.parseObject(jsonObject.getString("coverImage"), CoverImage.class);
                List<CoursewareBean> list = JSON.parseArray(jsonObject.getString("courseCoursewareList"), CoursewareBean.class);
                jsonObject.put("coverImage", null);
                jsonObject.put("courseCoursewareList", null);
                CourseItemBean courseItemBean = JSON.parseObject(JSON.toJSONString(jsonObject), CourseItemBean.class);
                courseItemBean.setCoverImage(image);
                courseItemBean.setList(list);
                CourseDetailActivity.toMe(this, courseItemBean);
            }
        }
    }

    /**
     * Reads resCode and id from the message data JSON. company_base sends from=7, house_base sends
     * from=6, and other codes send no from value. resCode is also passed as path.
     */
    public final void openMultiView(TaskMsgBean message) {
        final JSONObject jsonObject = JSON.parseObject(message.getData());
        final String resCode = jsonObject.getString("resCode");
        String id = jsonObject.getString("id");
        final Bundle bundle = new Bundle();
        if ("company_base".equals(resCode)) {
            bundle.putInt("from", 7);
        } else if ("house_base".equals(resCode)) {
            bundle.putInt("from", 6);
        }
        bundle.putString("id", id);
        bundle.putString("path", resCode);
        bundle.putBoolean("IS_JUMP_PATROL", false);
        launchActivity(TaskMsgListActivity.this, MultiViewpagerActivity.class, bundle);
    }

    /**
     * The position is read when the user confirms, not when the dialog opens. The single id is
     * sent as a one-element list, and TaskMsgDeleteSubscriber gets the activity for the result.
     */
    public final void confirmDeleteOne(int position) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.message = "是否删除该消息";
        builder.positiveListener = (dialog, which) -> {
            final List<String> ids = new ArrayList<>(1);
            ids.add(messageList.get(position).getId());
            apiService.msgDeleteOne(ids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskMsgDeleteSubscriber(TaskMsgListActivity.this));
        };
        MessageDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Sends the tapped message's id as a one-element list to mark it read. The message object is
     * captured before the call, so the jump still uses it after the list has been reloaded and
     * cleared.
     */
    public final void markOneReadAndJump(int position) {

        final List<String> ids = new ArrayList<>(1);
        final TaskMsgBean message = messageList.get(position);
        ids.add(message.getId());
        apiService.msgReadOne(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void handleResponse(BaseResponse response) {
                        // A non-zero code shows the server message and skips both the reload and
                        // the jump.
                        if (response.getCode() != 0) {
                            AppUtils.showToast(response.getMsg());
                        } else {
                            // 刷新列表
                            reloadFromFirstPage(TaskMsgListActivity.this);
                            // The reload is only started here, so the jump runs while page 1 is
                            // still loading.
                            handleMessageJump(message);
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart().
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus功能实现
     *
     * @param event EventBus发送的消息接收 接收消息EventBus.getDefault().register(this);
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        String message = event.getMessage();

        // A feedback-succeeded event reloads the list from page 1.
        if ("EVENT_RECEIVE_FEEDBACK_SUCCEED".equals(message)) {
            reloadFirstPage();
        }
    }

    /**
     * onStart() runs each time the activity becomes visible. The isRegistered check avoids a
     * second register call, which EventBus rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        //注册通知
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册EventBus
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_msglist_layout;
    }

    /**
     * Requests page pageNo of the current role's messages with pageSize rows. Trace with 45
     * messages in total: page 1 returns 20 rows, the list holds 20, hasMore is 45 > 20 and pageNo
     * becomes 2. Page 2 brings the list to 40 and pageNo to 3. Page 3 adds 5 rows, hasMore becomes
     * false, pageNo stays 3, and further load-more is refused.
     */
    public final void loadMessages() {

        // Captured so the response is applied to the page this request asked for.
        final int requestedPage = pageNo;
        Map<String, Object> params = new HashMap<>(3);
        params.put("pageNo", requestedPage);
        params.put("pageSize", pageSize);
        params.put("postType", currentUser.getCurrentUseRoleCode());
        apiService.listMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<PagingSearch<TaskMsgBean>>>(this, refreshing) {
                    // Set only when rows were applied. onComplete advances pageNo only if it is
                    // true.
                    private boolean loaded;

                    @Override
                    public void handleResponse(BaseResponse<PagingSearch<TaskMsgBean>> response) {
                        // A non-zero code leaves the list, hasMore and pageNo as they are.
                        if (response.getCode() != 0) {
                            return;
                        }
                        PagingSearch<TaskMsgBean> page = response.getData();
                        double total = page.getTotal();
                        List<TaskMsgBean> rows = page.getRows();
                        // A null rows list changes nothing, and loaded stays false.
                        if (rows != null) {
                            // Page 1 replaces the list and later pages append to it. requestedPage
                            // is the page this request asked for.
                            if (requestedPage == 1) {
                                messageList.clear();
                            }
                            messageList.addAll(rows);
                            msgAdapter.notifyDataSetChanged();
                            // Compares the server total with the number of rows held so far, so a
                            // short final page ends paging.
                            hasMore = total > messageList.size();
                            loaded = true;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only a page-1 request ends the pull-down indicator and clears
                        // refreshing.
                        if (requestedPage == 1) {
                            refreshing = false;
                            refreshLayout.endRefreshing();
                        }
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        // Clears the load-more guard that onBGARefreshLayoutBeginLoadingMore() sets.
                        loadingMore = false;
                        // Set from requestedPage rather than incremented, so the next request
                        // always follows the page this response filled.
                        if (loaded && hasMore) {
                            pageNo = requestedPage + 1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure pageNo is unchanged, so the next pull-up asks for the same
                        // page again. The refreshing flag is left as it was.
                        super.onError(e);
                        if (refreshLayout.isLoadingMore()) {
                            refreshLayout.endLoadingMore();
                        }
                        loadingMore = false;
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true lets the layout stay in its loading-more state until onComplete or
        // onError ends it.
        if (refreshLayout.isLoadingMore() || loadingMore || !hasMore) {
            return false;
        }
        loadingMore = true;
        loadMessages();
        return true;
    }
}
