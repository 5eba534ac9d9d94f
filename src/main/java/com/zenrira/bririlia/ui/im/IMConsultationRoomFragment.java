/*
 * Lists consultation rooms built from the server's meeting history, page by page, with
 * pull-to-refresh and load-more, and lets the user pick contacts for a new meeting. loadRooms
 * requests page pageIndex of pageSize records and turns each history entry into a
 * ConsultationRoomBean in the list the adapter shows. It then updates hasMore from the reported
 * total and advances pageIndex only when more records remain. Refresh resets pageIndex to 1, and
 * load-more is gated by the loading and hasMore flags. The add button opens the contact picker
 * with request code 16, and its result becomes an account lookup handed to MemberListCallback.
 */
package com.zenrira.bririlia.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.model.NgnMeetHistoryData;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.adapter.im.ConsultationRoomAdapter;
import com.zenrira.bririlia.fragment.BaseFragment;
import com.zenrira.bririlia.model.ConsultationRoomBean;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.im.TreeNode;
import com.zenrira.bririlia.view.SelfRecyclerView;

import app.consult.meeting.FragmentRoomCreateCallback;
import app.consult.meeting.MemberListCallback;
import app.util.AppUtils;
import app.util.TimeUtils2;

import app.refresh.RefreshViewHolder;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMConsultationRoomFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public TextView               addMemberButton;
    public SelfRecyclerView       recyclerView;
    public BGARefreshLayout       refreshLayout;
    public User                   loginUser;
    public List<ConsultationRoomBean> rooms;
    /**
     * pageIndex is the page the next request asks for. It starts at 1, returns to 1 on refresh,
     * and is incremented by loadRooms only after a page is applied and more records remain.
     */
    public int                    pageSize  = 10;
    public int                    pageIndex = 1;
    /**
     * True while the server total exceeds the number of rooms held; a false value makes load-more
     * refuse.
     */
    public boolean                hasMore;
    /**
     * Set before a load-more request and cleared on every callback path (null result, success and
     * error), so a second load-more cannot start while one is running.
     */
    public boolean                loading;
    public ConsultationRoomAdapter roomAdapter;
    public boolean                startingMeeting = false;
    /**
     * Shows a failure toast on an error or a false result; a true result is only logged.
     */
    public NgnCallbackFunc<Boolean> startMeetingCallback = new NgnCallbackFunc<Boolean>() {
        @Override
        public void onError(NgnResult result) {
            super.onError(result);
            NgnToastUtil.show("会议开启失败");
        }

        @Override
        public void onSuccess(Boolean object, Object[]... extras) {
            RdsContext.logger().error("" + (object ? "" : "") );
            if (!object) {
                NgnToastUtil.show("会议开启失败");
            } else {
                RdsContext.logger().error("meeting is starting ");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.up_activity_consultation_room;

    }

    @Override
    public void initData() {
        // The logged-in user is read from preferences; onClick and onActivityResult call getId on
        // it without a null check, so they expect it to be stored.
        loginUser = preferences.getObject("userRes", User.class, null);
        rooms = new ArrayList<>();
        roomAdapter = new ConsultationRoomAdapter(rooms);
        // Opens the conference detail screen with the clicked room passed as the serializable
        // "data" extra.
        roomAdapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", rooms.get(position));
            startActivityWithBundle(getHostActivity(), IMVideoConferenceDetailActivity.class, bundle);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(roomAdapter);
        recyclerView.setEmptyView(findView(R.id.empty_view_layout));
        this.pageIndex = 1;
        loadRooms();
    }

    @Override
    public void initListener() {
        addMemberButton.setOnClickListener(this);
        // Any scroll state change ends both the refresh and the load-more indicators.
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
    public void initParams() {
        addMemberButton = (TextView) findView(R.id.add_member_btn);
    }

    @Override
    public void initView() {
        recyclerView = (SelfRecyclerView) findView(R.id.room_recycler_view);
        refreshLayout = (BGARefreshLayout) findView(R.id.refresh_root_layout);
        refreshLayout.setBGARefreshListener(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(getContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is the request code onClick uses when it opens the contact picker.
        if (requestCode == 16) {
            if (data != null) {
                ArrayList<TreeNode> selectedUsers = (ArrayList<TreeNode>) data.getSerializableExtra("data");
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    List<String> userIds = new ArrayList<>();
                    // The current user's id is included exactly once when it has text. For
                    // example, picks u2 and u3 with login u1 give [u2, u3, u1], while picks u1 and
                    // u2 stay [u1, u2].
                    boolean isSelf = false;
                    for (TreeNode treeNode : selectedUsers) {
                        if (AppUtils.hasText(treeNode.getId())) {
                            if (treeNode.getId().equals(loginUser.getId())) {
                                isSelf = true;
                            }
                            userIds.add(treeNode.getId());
                        }
                    }
                    if (!isSelf && AppUtils.hasText(loginUser.getId())) {
                        userIds.add(loginUser.getId());
                    }
                    // The ids are sent as a list under "userIds". The request runs on the io
                    // scheduler and MemberListCallback receives the result on the main thread.
                    if (userIds.size() > 0) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("userIds", userIds);
                        apiService.getIMAccountList(params).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MemberListCallback(this));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_member_btn) {
            Bundle bundle = new Bundle();
            // The picker opens in selectMode 1 with the current user pre-selected, and its result
            // comes back to onActivityResult under request code 16.
            bundle.putString("title", "");
            bundle.putBoolean("isForceLeaderArea", false);
            bundle.putInt("selectMode", 1);
            ArrayList<String> selectedUserIds = new ArrayList<>();
            selectedUserIds.add(loginUser.getId());
            bundle.putSerializable("selectUserIds", selectedUserIds);
            startActivityMaybeForResult(getHostActivity(), ContactActivity.class, bundle, 16);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh restarts at the first page. The list is cleared only when that page succeeds, so
        // a failed refresh keeps the old rooms.
        pageIndex = 1;
        loadRooms();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses load-more while an indicator is already showing, when no more
        // records exist, or while a request is in flight.
        if (refreshLayout.isLoadingMore() || !hasMore || loading) {
            return false;
        }
        this.loading = true;
        loadRooms();
        return true;
    }

    public final void loadRooms() {
        Map<String, Object> params = new HashMap<>();
        params.put("seeall", 1);
        params.put("all", 0);
        params.put("type", 0);
        RdsContext.getHistoryService().loadMeetHistoryFromServer(pageIndex, pageSize, params, new NgnCallbackFunc<NgnMeetHistoryData>() {
            // Belongs to this one request. It becomes true only after a non-null result list has
            // been applied, and guards the pageIndex increment.
            private boolean pageLoaded;

            @Override
            public void onSuccess(NgnMeetHistoryData object, Object[]... extras) {
                // A null payload ends the indicators and clears loading without changing rooms,
                // hasMore or pageIndex.
                if (object == null) {
                    refreshLayout.endRefreshing();
                    if (refreshLayout.isLoadingMore()) {
                        refreshLayout.endLoadingMore();
                    }
                    loading = false;
                    return;
                }
                List<NgnMeetHistoryData.MeetHistory> historyList = object.getResults();
                if (historyList != null) {
                    // The first page replaces the list; later pages append to it.
                    if (pageIndex == 1) {
                        rooms.clear();
                    }
                    for (NgnMeetHistoryData.MeetHistory meetHistory : historyList) {
                        ConsultationRoomBean roomBean = new ConsultationRoomBean();
                        roomBean.setId(meetHistory.getId());
                        roomBean.setName(meetHistory.getMeetname());
                        roomBean.setUrl(meetHistory.getUrl());
                        roomBean.setMeetNumber(meetHistory.getMeetnum());
                        // The member count and the list of User copies both come from members, so
                        // a null members list leaves both unset on the bean.
                        if (meetHistory.getMembers() != null) {
                            roomBean.setNumber(meetHistory.getMembers().size());
                            String participants = "";
                            ArrayList<User> participantList = new ArrayList<>();
                            for (NgnUserEntity userEntity : meetHistory.getMembers()) {
                                User user = new User();
                                user.setPid(userEntity.getId());
                                user.setUsername(userEntity.getName());
                                user.setPhotoPath(userEntity.getHeadimg());
                                user.setWorkPhone(userEntity.getPhorex());
                                user.setOrgName(userEntity.getOrgname());
                                // Members without a head image contribute an empty value to
                                // participants.
                                String headImg = AppUtils.hasText(userEntity.getHeadimg()) ? userEntity
                                    .getHeadimg() : "";
                                if (AppUtils.hasText(participants)) {
                                    participants = participants + "" + headImg;
                                } else {
                                    participants = headImg;
                                }
                                participantList.add(user);
                            }
                            roomBean.setParticipants(participants);
                            roomBean.setMembers(participantList);
                        }
                        String startTimeString = meetHistory.getStarttime();
                        String endTimeString = meetHistory.getEndtime();
                        // The range text is built from the raw strings even when the detailed
                        // times below fail to parse.
                        String timeRangeString = TimeUtils2.formatTimeRange(startTimeString, endTimeString);
                        roomBean.setTime(timeRangeString);

                        if (startTimeString != null && !startTimeString.isEmpty()) {
                            try {
                                // A 10-character value is read as seconds and scaled to
                                // milliseconds, and anything else as milliseconds; for example
                                // 1234567890 becomes 1234567890000. A parse failure is swallowed
                                // and leaves the field unset.
                                long startTime = startTimeString.length() == 10 ? Long.parseLong
                                    (startTimeString) * 1000 : Long.parseLong(startTimeString);
                                String startTimeDetail = TimeUtils2.formatDateMinute(startTime);
                                roomBean.setStartTime(startTimeDetail);
                            } catch (Exception ignored) {
                            }

                        }
                        if (endTimeString != null && !endTimeString.isEmpty()) {
                            try {
                                long endTime = startTimeString.length() == 10 ? Long.parseLong
                                    (endTimeString) * 1000 : Long.parseLong(endTimeString);
                                String endTimeDetail = TimeUtils2.formatDateMinute(endTime);
                                roomBean.setEndTime(endTimeDetail);
                            } catch (Exception ignored) {
                            }

                        }
                        // The duration is worked out in seconds instead. A 10-character start
                        // leaves both values as they are; otherwise both are divided by 1000. For
                        // example, start 1000000000 and end 1000003600 give 3600 seconds.
                        if (startTimeString != null && !startTimeString.isEmpty() && endTimeString != null && !endTimeString.isEmpty()) {
                            try {
                                long startTime = startTimeString.length() == 10 ? Long.parseLong
                                    (startTimeString) : Long.parseLong(startTimeString) / 1000;
                                long endTime = startTimeString.length() == 10 ? Long.parseLong
                                    (endTimeString) : Long.parseLong(endTimeString) / 1000;
                                int timeDuringSeconds = (int) (endTime - startTime);
                                String timeDuringShort = TimeUtils2.formatSecondsShort(timeDuringSeconds);
                                roomBean.setTimeDuring(timeDuringShort);
                            } catch (Exception ignored) {
                            }
                        }

                        rooms.add(roomBean);
                    }
                    roomAdapter.notifyDataSetChanged();
                    // For example, a total of 25 after two pages of 10 gives 25 > 20, so hasMore
                    // stays true.
                    hasMore = object.getTotal().intValue() > rooms.size();
                    pageLoaded = true;
                }
                // Only the first page ends the refresh indicator here; a load-more indicator is
                // ended just below.
                if (pageIndex == 1) {
                    refreshLayout.endRefreshing();
                }
                if (refreshLayout.isLoadingMore()) {
                    refreshLayout.endLoadingMore();
                }
                loading = false;
                // With a total of 25, page 1 moves pageIndex to 2 and page 2 moves it to 3. Page 3
                // makes hasMore false, so pageIndex stays 3 and further load-more is refused.
                if (pageLoaded && hasMore) {
                    pageIndex++;
                }
            }

            @Override
            public void onError(NgnResult result) {
                super.onError(result);
                refreshLayout.endRefreshing();
                if (refreshLayout.isLoadingMore()) {
                    refreshLayout.endLoadingMore();
                }
                loading = false;
            }
        });
    }

    /**
     * Creates a temporary video meeting with the given members and hands the result, together with
     * the entity, to FragmentRoomCreateCallback.
     */
    public final void createMeeting(CopyOnWriteArrayList<NgnUserEntity> members) {
        NgnMeetEntity meetEntity = new NgnMeetEntity();
        String meetname = "";
        meetEntity.setMeetname(meetname);
        meetEntity.setVideo(true);
        meetEntity.setTemp(true);
        meetEntity.setMembers(members);
        RdsContext.getMeetService().createMeeting(meetEntity.getMeetname(), meetEntity.isVideo(),
            meetEntity.isTemp(), meetEntity.getMembers(), new FragmentRoomCreateCallback(this, meetEntity));
    }

}
