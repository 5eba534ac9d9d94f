/*
 * Shows one consultation room's details and lets the user rejoin its video meeting or start it
 * again. initEvents reads a ConsultationRoomBean from the intent's "bundle" extra. It fills the
 * title and info text, turns the participants string into grid images, and asks the meet service
 * for the meeting's detail through a MeetStatusCallback bound to this activity. onClick chooses
 * its action from the join button's current label: one label creates a new temporary video meeting
 * from the room's members, the other adds the current user to the stored meeting number.
 * initEvents uses gridView and the text views directly, so initViews must have assigned them
 * first.
 */
package com.zenrira.bririlia.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;

import app.sponsor.view.PictureGridAdapter;
import app.util.AppUtils;

import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.im.ConsultationRoomBean;
import com.zenrira.bririlia.view.CustomGridView;

import app.consult.meeting.JoinMeetingCallback;
import app.consult.meeting.MeetStatusCallback;
import app.consult.meeting.VideoRoomCreateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @ClassName: IMVideoConferenceDetailActivity
 * @Description: 视频会议详情
 */
public class IMVideoConferenceDetailActivity extends BaseActivity {
    /**
     * Grid of participant pictures; each ImageItem in imageList becomes one cell through adapter.
     */
    public CustomGridView gridView;
    public ArrayList<ImageItem> imageList;
    public PictureGridAdapter adapter;
    public TextView tvMeetInfo;
    public TextView tvMemberCount;
    public TextView btnJoin;
    public ConsultationRoomBean consultationRoom;
    /**
     * Meeting number copied from the room in initEvents; the join path does nothing when it is
     * empty.
     */
    public String meetNumber;
    public boolean hasMeetingStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_video_conference_detail;
    }

    @Override
    public void initEvents() {
        // The room arrives as a Serializable under "data" inside the "bundle" extra; without it
        // the screen keeps its layout defaults and no meeting detail is requested.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            consultationRoom = (ConsultationRoomBean) bundle.getSerializable("data");
        }
        imageList = new ArrayList<>();
        // The adapter wraps the same list object that is filled below, so items added later appear
        // once notifyDataSetChanged is called.
        adapter = new PictureGridAdapter(this, imageList, false, false);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (imageList == null || imageList.size() == 0) {
                AppUtils.showToast("图片格式有误，无法预览");
                return;
            }
            // The preview screen receives the whole list plus the tapped index; 1003 is the
            // request code for its result.
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", imageList);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            IMVideoConferenceDetailActivity.this.startActivityForResult(intent, 1003);
        });
        gridView.setAdapter(adapter);
        if (consultationRoom != null) {
            titleText.setText(AppUtils.nullToEmpty(consultationRoom.getName()));
            // Null fields become empty text, so a room with no end time still shows the label line
            // with nothing after it.
            tvMeetInfo.setText(String.format("会议名称：%1$s\n开始时间：%2$s\n结束时间：%3$s\n会议时长：%4$s\n发起人：%5$s",
                    AppUtils.nullToEmpty(consultationRoom.getName()),
                    AppUtils.nullToEmpty(consultationRoom.getStartTime()),
                    AppUtils.nullToEmpty(consultationRoom.getEndTime()),
                    AppUtils.nullToEmpty(consultationRoom.getTimeDuring()),
                    AppUtils.nullToEmpty(consultationRoom.getSponsor())));
            if (AppUtils.isNotEmpty(consultationRoom.getParticipants())) {
                // Participants are comma-separated picture paths; for example "a.jpg,b.jpg" yields
                // two items and the count text "2人". A trailing comma adds no item, because split
                // drops trailing empty strings.
                for (String path : consultationRoom.getParticipants().split(",")) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = path;
                    imageList.add(imageItem);
                }
                if (imageList.size() > 0) {
                    tvMemberCount.setText(String.format("%1$s人", imageList.size()));
                    adapter.notifyDataSetChanged();
                }
            }
            meetNumber = consultationRoom.getMeetNumber();
            if (AppUtils.isNotEmpty(meetNumber)) {
                RdsContext.getMeetService().getMeetingDetail(meetNumber, new MeetStatusCallback(this));
            }
        }
    }

    @Override
    public void initData() {
        btnJoin.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        tvMeetInfo = (TextView) findView(R.id.tv_memo);
        tvMemberCount = (TextView) findView(R.id.tv_delete_group);
        btnJoin = (TextView) findView(R.id.btn_join);
        gridView = (CustomGridView) findViewById(R.id.gridView);
    }

    @Override
    public void onClick(View view) {
        // The button's displayed label decides the branch, so a label text that matches neither
        // literal makes a tap do nothing.
        if (view.getId() == R.id.btn_join) {
            // Label 再次发起会议 means the meeting is started again: a new temporary video meeting is
            // created with the room's stored members.
            if ("再次发起会议".equals(btnJoin.getText().toString())) {
                // An empty or missing member list stops here with a failure toast, before any
                // entity is built.
                if (consultationRoom == null || consultationRoom.getMembers() == null || consultationRoom.getMembers().size() == 0) {
                    AppUtils.showToast("创建会议失败");
                    return;
                }
                NgnMeetEntity entity = new NgnMeetEntity();
                entity.setMeetname(consultationRoom.getName());
                entity.setVideo(true);
                entity.setTemp(true);
                String meetname = entity.getMeetname();
                boolean isVideo = entity.isVideo();
                boolean temp = entity.isTemp();
                CopyOnWriteArrayList<NgnUserEntity> list = new CopyOnWriteArrayList<>();
                // Each app User is mapped field by field into the meet service's user entity:
                // name, pid as id, photo path, work phone and organisation name.
                for (User appUser : consultationRoom.getMembers()) {
                    NgnUserEntity ngnUser = new NgnUserEntity();
                    ngnUser.setName(appUser.getUsername());
                    ngnUser.setId(appUser.getPid());
                    ngnUser.setHeadimg(appUser.getPhotoPath());
                    ngnUser.setPhorex(appUser.getWorkPhone());
                    ngnUser.setOrgname(appUser.getOrgName());
                    list.add(ngnUser);
                }
                entity.setMembers(list);
                // The entity is also handed to VideoRoomCreateCallback, so the callback can reach
                // the same name, flags and member list that were sent.
                RdsContext.getMeetService().createMeeting(meetname, isVideo, temp, entity.getMembers(), new VideoRoomCreateCallback(this, entity));
            } else if ("加入会议".equals(btnJoin.getText().toString())) {
                if (AppUtils.isNotEmpty(currentUser.getImPhorx())) {
                    NgnUserEntity ngnUser = RdsContext.getContactService().getContactByPhoneNumber(currentUser.getImPhorx());
                    List<NgnUserEntity> list = new ArrayList<>();
                    list.add(ngnUser);
                    if (AppUtils.isNotEmpty(meetNumber)) {
                        RdsContext.getMeetService().addMember(meetNumber, true, list, new JoinMeetingCallback(this));
                    }
                } else {
                    AppUtils.showToast("当前用户信息获取失败，请联系运维人员!");
                }
            }
        }
    }

    // 监听会议开启情况
    public NgnCallbackFunc<Boolean> startMeetingCallback = new NgnCallbackFunc<Boolean>() {
        @Override
        public void onError(NgnResult ubResult) {
            super.onError(ubResult);
        }

        @Override
        public void onSuccess(Boolean aBoolean, Object[][] others) {
            RdsContext.logger().error("startMeeting," + "会议开启" + (aBoolean ? "成功" : "失败"));
            if (aBoolean) {
                RdsContext.logger().error("meeting is starting ");
                IMVideoConferenceDetailActivity.this.finish();
            }
        }
    };

}
