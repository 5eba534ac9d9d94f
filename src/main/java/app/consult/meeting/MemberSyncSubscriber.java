/*
 * Merges a member list response into the room number activity's records and invites the newly
 * added people to the running meeting. Each entry whose userId is not already in records becomes a
 * CallRecordBean appended to records and a matching NgnUserEntity in the invite list. The adapter
 * is refreshed only when at least one member was added, and the invite is sent only when meetId
 * has text.
 */
package app.consult.meeting;

import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnUserEntity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.im.CallRecordBean;
import com.zenrira.bririlia.ui.im.IMConsultationRoomNumberActivity;

import com.talmerex.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberSyncSubscriber extends BaseSubscriber {
    public final IMConsultationRoomNumberActivity activity;

    public MemberSyncSubscriber(IMConsultationRoomNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResponse(Object respose) {
        BaseResponse resp = (BaseResponse) respose;
        if (resp.getCode() == 0) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) resp.getData();
            if (list != null) {
                List<NgnUserEntity> memberList = new ArrayList<NgnUserEntity>();
                for (Map<String, Object> item : list) {
                    boolean flag = false;
                    // Each entry does a linear scan over records, so the cost is entries ×
                    // records; the match compares userId text.
                    for (CallRecordBean loadItem : this.activity.records) {
                        if (String.valueOf(item.get("userId")).equals(loadItem.getUserId())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        CallRecordBean callItem = new CallRecordBean();
                        callItem.setUserName(String.valueOf(item.get("name")));
                        callItem.setUserId(String.valueOf(item.get("userId")));
                        callItem.setUserPhone(String.valueOf(item.get("phorex")));
                        // Appending inside the loop also removes duplicates within one response: a
                        // userId that appears twice is added once, because the second copy matches
                        // the record just appended.
                        this.activity.records.add(callItem);
                        NgnUserEntity member = new NgnUserEntity();
                        member.setName(callItem.getUserName());
                        member.setId(callItem.getUserId());
                        member.setPhorex(callItem.getUserPhone());
                        memberList.add(member);
                    }
                }

                if (memberList.size() > 0) {//去邀请成员
                    activity.memberAdapter.notifyDataSetChanged();
                    if (StringUtil.hasText(activity.meetId)) {
                        // The invite result goes to InviteMembersCallback, which closes this
                        // activity on success.
                        RdsContext.getMeetService().addMember(activity.meetId, false, memberList, new InviteMembersCallback(activity));
                    }
                }
            }
        }
    }
}
