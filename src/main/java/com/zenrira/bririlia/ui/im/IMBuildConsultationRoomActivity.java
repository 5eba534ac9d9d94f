/*
 * Lets the user pick members from their organisation's contacts, then, depending on the "from"
 * value in the intent bundle, either creates a meeting or returns the picks to the caller.
 * initEvents reads the bundle, shows the name rows unless fromType is 20485, binds the adapter to
 * the contacts list and asks the contact service to load. When the ready observer reports true,
 * loadContactsByOrg turns contacts into CallRecordBean rows, locks and marks the current user and
 * any preselected ids, and appends them. Item clicks toggle a row's choose flag and keep
 * selectedMembers in step, capped at maxSelectCount. The OK button validates, then builds an
 * NgnMeetEntity for 20484 or sets an OK result with a "data" list for 20485 and 20486.
 */
package com.zenrira.bririlia.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnMeetEntity;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnToastUtil;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.adapter.im.IMContactChooseNumberAdapter;
import com.zenrira.bririlia.model.im.CallRecordBean;

import app.consult.meeting.ConsultationRoomCreateCallback;
import app.util.AppUtils;
import app.toast.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 创建轮会诊会议室
 *
 */
public class IMBuildConsultationRoomActivity extends BaseActivity {

    /**
     * Read from the bundle's "from" entry; stays 0 when no bundle is passed, which matches none of
     * the three branches in onClick.
     */
    public int fromType;//20484 发起会议，20485 选取会议室参加人员，20486 创建聊天群


    public View nameRow;
    public View memberRow;
    public EditText nameInput;
    public RecyclerView memberList;
    public TextView confirmButton;
    public TextView selectedText;


    public IMContactChooseNumberAdapter contactAdapter;
    /**
     * The adapter is built on this list object, so later code adds to it rather than reassigning
     * it.
     */
    public List<CallRecordBean> contacts;
    /**
     * Holds the same CallRecordBean objects as contacts; may include rows marked not clickable,
     * such as the current user or preselected ids.
     */
    public ArrayList<CallRecordBean> selectedMembers;
    //最大选择多少人
    public int maxSelectCount = 30;
    public boolean loadingFlag = false;
    /**
     * True only when fromType is 20485; it keeps the name rows hidden and lets preselectedIds
     * apply.
     */
    public boolean isPreselectMode;
    /**
     * Comma-separated user ids from the bundle's "data" entry, e.g. "12,40" selects and locks the
     * rows whose userId is "12" or "40".
     */
    public String preselectedIds;

    /**
     * Reloads rows only for a Boolean true payload; any other payload is ignored.
     */
    public NgnObserver contactReadyObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable observable, Object data) {
            if (data instanceof Boolean && (Boolean) data) {
                loadContactsByOrg(RdsContext.getCurrentUser().getOrgid());
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_im_build_consultation_meeting;
    }

    @Override
    public void initViews() {
        nameRow = findView(R.id.consultation_name_layout);
        memberRow = findView(R.id.choose_member_layout);
        nameInput = (EditText) findView(R.id.meeting_name_input);
        memberList = (RecyclerView) findView(R.id.contacts_list_view);
        selectedText = (TextView) findView(R.id.selected_children_count);
        confirmButton = (TextView) findView(R.id.ok_button);
    }

    @Override
    public void initData() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            titleText.setText(bundle.getString("title"));
            fromType = bundle.getInt("from");
            // Set only when a bundle exists; without one the screen shows the name rows with
            // fromType 0.
            isPreselectMode = fromType == 20485;
            preselectedIds = bundle.getString("data");
        }
        if (!isPreselectMode) {
            nameRow.setVisibility(View.VISIBLE);
            memberRow.setVisibility(View.VISIBLE);
            nameInput.setVisibility(View.VISIBLE);
            if(fromType == 20486){
                nameInput.setHint("请输入聊天群名称");
                // Bounds must be set before setCompoundDrawables, which draws the drawable at the
                // bounds it already has.
                Drawable drawable= getResources().getDrawable(R.mipmap.im_consul_group);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nameInput.setCompoundDrawables(drawable, null, null, null);
            }
        }
        memberList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        //选择的会议成员列表
        selectedMembers = new ArrayList<>();
        contacts = new ArrayList<>();
        contactAdapter = new IMContactChooseNumberAdapter(contacts);
        memberList.setAdapter(contactAdapter);
        // The position indexes contacts, the same list the adapter shows.
        contactAdapter.setOnItemClickListener(position ->{
            if(contacts.get(position).isChoose()){
                contacts.get(position).setChoose(false);
                //去掉选中的成员
                for (Iterator<CallRecordBean> iterator = selectedMembers.iterator(); iterator.hasNext(); ) {
                    CallRecordBean childBean =  iterator.next();
                    if(childBean.getUserId().equals(contacts.get(position).getUserId())){
                        iterator.remove();
                    }
                }

                refreshSelectedCount();
            }else{
                // The cap counts every selected entry, including rows added by loadContactsByOrg;
                // e.g. with 30 already selected, a further click only shows the toast.
                if(selectedMembers.size() >= maxSelectCount){
                    ToastHelper.show(("最多选择" + (maxSelectCount + "人")));
                }else{
                    contacts.get(position).setChoose(true);
                    selectedMembers.add(contacts.get(position));
                    refreshSelectedCount();
                }
            }
        } );


        // The observer is added before load is started; onDestroy removes it.
        RdsContext.getContactService().observableReadyState().addObserver(contactReadyObserver);
        RdsContext.getContactService().load();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ok_button){
            boolean ret = false;

            // Only the 20484 flow requires a name; every flow requires at least one selected
            // member.
            if(fromType == 20484 && AppUtils.isViewTextEmpty(nameInput)){
                ToastHelper.show("请输入会议名称");
            }else if(selectedMembers.size() == 0){
                ToastHelper.show("请选择成员");
            }else{
                ret = true;
            }

            if(ret){
                if(fromType == 20484){
                    NgnMeetEntity meetEntity = new NgnMeetEntity();
                    meetEntity.setMeetname(nameInput.getText().toString());
                    meetEntity.setVideo(true);
                    meetEntity.setTemp(true);
                    // Each selected row is copied into an NgnUserEntity carrying name, id, avatar,
                    // phone and org.
                    CopyOnWriteArrayList<NgnUserEntity> newMeetMember = new CopyOnWriteArrayList<>();
                    for (Iterator<CallRecordBean> it = selectedMembers.iterator(); it.hasNext();) {
                        CallRecordBean value = it.next();
                        NgnUserEntity member = new NgnUserEntity();
                        member.setName(value.getUserName());
                        member.setId(value.getUserId());
                        member.setHeadimg(value.getAvatar());
                        member.setPhorex(value.getUserPhone());
                        member.setOrgname(value.getUserOrg());
                        newMeetMember.add(member);
                    }
                    meetEntity.setMembers(newMeetMember);
                    // The result of creation is handled by ConsultationRoomCreateCallback, which
                    // receives this activity and the entity.
                    RdsContext.getMeetService().createMeeting(meetEntity.getMeetname(), meetEntity.isVideo(), meetEntity.isTemp(), meetEntity.getMembers(), new ConsultationRoomCreateCallback(IMBuildConsultationRoomActivity.this, meetEntity));
                }else if(fromType == 20485){
                    Intent intent = new Intent();
                    ArrayList<CallRecordBean> selectArray = new ArrayList<>();
                    for (Iterator<CallRecordBean> it = selectedMembers.iterator(); it.hasNext();) {
                        CallRecordBean value = it.next();

                        // Rows flagged not clickable are left out, so the caller gets only members
                        // picked on this screen, not the preselected ones or the current user.
                        if(!value.isNotClick()){
                            selectArray.add(value);
                        }
                    }
                    intent.putParcelableArrayListExtra("data", selectArray);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else if(fromType == 20486){
                    Intent intent = new Intent();
                    // Unlike the 20485 branch, this returns the whole selection without filtering.
                    intent.putParcelableArrayListExtra("data", selectedMembers);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }


    public NgnCallbackFunc<Boolean> createMeetingCallback = new NgnCallbackFunc<Boolean>() {
        @Override
        public void onError(NgnResult errorResult) {
            super.onError(errorResult);
            NgnToastUtil.show("会议开启失败");
        }

        @Override
        public void onSuccess(Boolean res, Object[][] tags) {
            RdsContext.logger().error("startMeeting,会议开启" + (res ? "成功" : "失败"));
            if (!res) {
                NgnToastUtil.show("会议开启失败");
                return;

            } else {
                RdsContext.logger().error("meeting is starting ");
                finish();

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        RdsContext.getContactService().observableReadyState().deleteObserver(contactReadyObserver);

    }

    /**
     * Redraws the whole list and shows the count against the cap, e.g. 3 selected gives "已选择3人
     * （3/30）"; an empty selection shows the prompt instead.
     */
    public final void refreshSelectedCount(){
        contactAdapter.notifyDataSetChanged();

        if(selectedMembers.size() == 0){
            selectedText.setText("请选择");
        }else{

            selectedText.setText("已选择"+selectedMembers.size()+"人 （"+selectedMembers.size()+"/"+maxSelectCount+"）");
        }
    }


    /**
     * Builds rows from the contact service's list for orgId, sorted by now_extension_status
     * ascending; a null or empty list leaves everything unchanged.
     */
    public final void loadContactsByOrg(String orgId){

        List<NgnUserEntity> list = RdsContext.getContactService().getContactByOrg(orgId, "now_extension_status" , "ASC", 0, 0);
        if(list != null && list.size() > 0){
            List<CallRecordBean> orgTempList = new ArrayList<>();
            for (Iterator<NgnUserEntity> iterator = list.iterator(); iterator.hasNext(); ){
                NgnUserEntity value =  iterator.next();
                if(value != null){
                    CallRecordBean newBean = new CallRecordBean();
                    newBean.setUserName(value.getName());
                    newBean.setAvatar(value.getHeadimg());
                    newBean.setUserId(value.getId());
                    newBean.setUserPhone(value.getPhorex());
                    newBean.setUserOrg(value.getOrgname());
                    // The row whose phone equals the current user's IM number is locked, and in
                    // the 20484 flow it is also selected so the creator is included in the
                    // meeting.
                    if(AppUtils.hasText(currentUser.getImPhorx()) && currentUser.getImPhorx().equals(value.getPhorex())){
                        newBean.setNotClick(true);
                        if(fromType == 20484){
                            newBean.setChoose(true);
                            selectedMembers.add(newBean);
                        }
                    }

                    orgTempList.add(newBean);
                }
            }

            if(orgTempList.size() > 0){
                // For each preselected id every matching row is locked and selected; an id listed
                // twice adds its row to selectedMembers twice.
                if(isPreselectMode && AppUtils.hasText(preselectedIds)){
                    String[] idsArray = preselectedIds.split(",");
                    for (String s : idsArray) {
                        for (Iterator<CallRecordBean> iterator = orgTempList.iterator(); iterator.hasNext(); ){
                            CallRecordBean value =  iterator.next();

                            if(s.equals(value.getUserId())){
                                value.setNotClick(true);
                                value.setChoose(true);
                                selectedMembers.add(value);
                            }

                        }
                    }

                }

                // Rows are appended to whatever contacts already holds, then the count and list
                // are refreshed.
                contacts.addAll(orgTempList);
                refreshSelectedCount();

            }
        }
    }




}
