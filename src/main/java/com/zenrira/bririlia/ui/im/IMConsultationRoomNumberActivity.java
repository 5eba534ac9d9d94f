/*
 * Shows the members of one meeting, found by the id in the launching bundle, and offers mute-all,
 * unmute-all and invite actions. initEvents creates the records list behind the adapter and asks
 * the meet service for member details through RecordListCallback. The invite button sends the
 * current members' ids to an account lookup handled by NumberRoomLoadSubscriber. openContactPicker
 * launches the contact picker with request code 16, and the ids it returns are resolved through
 * MemberSyncSubscriber. The static setAllMute sets every record's mute flag on the activity it is
 * given and refreshes the adapter.
 */
package com.zenrira.bririlia.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnUserEntity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.adapter.im.IMContactNumberAdapter;
import com.zenrira.bririlia.model.im.CallRecordBean;
import com.zenrira.bririlia.model.im.TreeNode;

import app.consult.meeting.MemberSyncSubscriber;
import app.consult.meeting.NumberRoomHideCallback;
import app.consult.meeting.NumberRoomLoadSubscriber;
import app.consult.meeting.NumberRoomShowCallback;
import app.consult.meeting.RecordListCallback;
import app.util.AppUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMConsultationRoomNumberActivity extends BaseActivity {
    public RecyclerView memberRecyclerView;
    public TextView muteAllButton;
    public TextView unmuteAllButton;
    public ImageView inviteButton;
    public IMContactNumberAdapter memberAdapter;
    /**
     * Created once in initEvents and given to the adapter. setAllMute edits its entries and then
     * notifies the adapter.
     */
    public List<CallRecordBean> records;
    /**
     * Not assigned within this class; the mute-all and unmute-all buttons act only once it is
     * non-null.
     */
    public List<NgnUserEntity> selectedMembers;
    /**
     * Read from the "bundle" extra. When it has no text, no member request is made and both mute
     * buttons do nothing.
     */
    public String meetId;
    @Override
    public void initEvents() {
        titleText.setText("");

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            meetId = bundle.getString("");
        }
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        records = new ArrayList<>();
        memberAdapter = new IMContactNumberAdapter(records);
        memberRecyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener((position) -> {
        });
        if (AppUtils.hasText(meetId)) {
            // 获取会议成员
            RdsContext.getMeetService().getMeetingMemberDetail(meetId, new RecordListCallback(this));
        }
    }

    @Override
    public void initData() {
        muteAllButton.setOnClickListener(this);
        unmuteAllButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
    }



    @Override
    public void initViews() {
        memberRecyclerView = (RecyclerView) findView(R.id.member_list_view);
        muteAllButton = (TextView) findView(R.id.mute_all_btn);
        unmuteAllButton = (TextView) findView(R.id.un_mute_all_btn);
        inviteButton = (ImageView) findView(R.id.invite_button);
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_activity_consultation_room_numbers;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 16, the code openContactPicker uses, is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 16) {
                if (data != null) {
                    ArrayList<TreeNode> _selectUsers = (ArrayList<TreeNode>) data.getSerializableExtra("data");
                    if (_selectUsers != null && _selectUsers.size() > 0) {
                        List<String> userId = new ArrayList<String>();
                        // Picked entries without an id are skipped, and unlike the room list
                        // screen, the current user is not added here.
                        for (TreeNode treeNode : _selectUsers) {
                            if (AppUtils.hasText(treeNode.getId())) {
                                userId.add(treeNode.getId());
                            }
                        }
                        if (userId.size() > 0) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("userIds", userId);
                            apiService.getIMAccountList(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MemberSyncSubscriber(this));
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mute_all_btn) {
            // 全部静音
            if (AppUtils.hasText(meetId) && selectedMembers != null) {
                RdsContext.getMeetService().muteMember(meetId, selectedMembers, new NumberRoomShowCallback(this));
            }
        } else if (id == R.id.un_mute_all_btn) {
            // 解除全部静音
            if (AppUtils.hasText(meetId) && selectedMembers != null) {
                RdsContext.getMeetService().unMuteMember(meetId, selectedMembers, new NumberRoomHideCallback(this));
            }
        } else if (id == R.id.invite_button) {
            // 邀请与会人员
            if (records != null && records.size() > 0) {
                // Builds a comma-separated list of the current members' ids; for example, records
                // for u1 and u2 give "u1,u2".
                String userIds = "";
                for (CallRecordBean bean : records) {
                    if (AppUtils.hasText(userIds)) {
                        userIds = userIds+","+bean.getUserId();
                    } else {
                        userIds = bean.getUserId();
                    }
                }
                if (AppUtils.hasText(userIds)) {
                    // The joined ids go to getSelfAccountList, and NumberRoomLoadSubscriber
                    // receives the result on the main thread.
                    apiService.getSelfAccountList(userIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NumberRoomLoadSubscriber(this));
                }
            }
        }
    }
    /**
     * Uses the same picker options as the room list screen with the given ids pre-selected; its
     * result arrives in onActivityResult under request code 16.
     */
    public final void openContactPicker(ArrayList<String> selectedIds) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putBoolean("isForceLeaderArea", false);
        bundle.putInt("selectMode", 1);
        bundle.putSerializable("selectUserIds", selectedIds);
        launchActivity(getActivity(), ContactActivity.class, bundle, 16);
    }
    /**
     * Only records whose flag differs are changed. With a null or empty list the adapter is not
     * notified.
     */
    public static void setAllMute(IMConsultationRoomNumberActivity activity, boolean mute) {
        if (activity.records != null && activity.records.size() > 0) {
            for (CallRecordBean bean : activity.records) {
                if (mute) {
                    if (!bean.isMute()) {
                        bean.setMute(true);
                    }
                } else {
                    if (bean.isMute()) {
                        bean.setMute(false);
                    }
                }
            }
            activity.memberAdapter.notifyDataSetChanged();
        }
    }
}
