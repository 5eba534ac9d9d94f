/*
 * Turns a member list response into NgnUserEntity objects and asks the consultation room fragment
 * to create a meeting with them. Nothing happens when the response code is not 0, when the data is
 * null, or when the list is empty.
 */
package app.consult.meeting;

import com.bravotro.common.core.model.NgnUserEntity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.ui.im.IMConsultationRoomFragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MemberListCallback extends BaseSubscriber {
    public final IMConsultationRoomFragment fragment;

    public MemberListCallback(IMConsultationRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleResponse(Object respose) {
        BaseResponse resp = (BaseResponse) respose;
        if (resp.getCode() == 0) {
            // The data is cast unchecked; each entry must be a map carrying name, userId and
            // phorex keys.
            List<Map<String, Object>> list = (List<Map<String, Object>>) resp.getData();
            if (list != null) {
                // createMeeting receives a CopyOnWriteArrayList.
                CopyOnWriteArrayList<NgnUserEntity> memberList = new CopyOnWriteArrayList<NgnUserEntity>();
                for (Map<String, Object> item : list) {
                    NgnUserEntity member = new NgnUserEntity();
                    // String.valueOf turns a missing key into the text "null" rather than a null
                    // field.
                    member.setName(String.valueOf(item.get("name")));
                    member.setId(String.valueOf(item.get("userId")));
                    member.setPhorex(String.valueOf(item.get("phorex")));
                    memberList.add(member);
                }
                if (memberList.size() > 0) {
                    this.fragment.createMeeting(memberList);
                }
            }
        }


    }
}
