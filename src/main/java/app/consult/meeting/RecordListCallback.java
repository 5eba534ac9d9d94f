/*
 * Loads the full meeting member list into the room number activity. The list is stored as
 * selectedMembers, each non-null member becomes a CallRecordBean appended to records, and the
 * adapter is refreshed once at the end.
 */
package app.consult.meeting;

import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.zenrira.bririlia.model.im.CallRecordBean;
import com.zenrira.bririlia.ui.im.IMConsultationRoomNumberActivity;

import com.talmerex.base.utils.StringUtil;

import java.util.List;

public class RecordListCallback extends NgnCallbackFunc {
    public final IMConsultationRoomNumberActivity activity;

    public RecordListCallback(IMConsultationRoomNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ret, Object[][] extend) {
        List<NgnUserEntity> list = (List<NgnUserEntity>) ret;
        if (list != null) {
            this.activity.selectedMembers = list; //全部的成员
            for (NgnUserEntity member : list) {
                if (member != null) {
                    CallRecordBean item = new CallRecordBean();
                    item.setUserName(member.getName());
                    item.setAvatar(member.getHeadimg());
                    item.setUserId(member.getId());
                    item.setUserPhone(member.getPhorex());
                    item.setUserOrg(member.getOrgname());
                    item.setMute(member.isMute());
                    // The row matching the current user's own phorex is marked not clickable; a
                    // current user without phorex text marks no row.
                    if (StringUtil.hasText(this.activity.currentUser.getImPhorx()) && this.activity.currentUser.getImPhorx().equals(member.getPhorex())) {
                        item.setNotClick(true);
                    }
                    // Records are appended, not replaced, so calling this twice duplicates rows.
                    this.activity.records.add(item);
                }
            }
            this.activity.memberAdapter.notifyDataSetChanged();
        }
    }
}
