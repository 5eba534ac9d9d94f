/*
 * Turns a response holding a list of member ids into MeetingMemberBean objects and passes them to
 * the activity's createVideoConf. Names come from the userIds list in the request params the
 * subscriber was built with, paired by index with the returned ids.
 */
package app.bririlia.callback;

import app.util.AppUtils;

import com.zenrira.bririlia.activity.VideoConferenceActivity;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.MeetingMemberBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeetingMembersSubscriber extends BaseSubscriber {
    public final VideoConferenceActivity activity;
    public final Map params;

    public MeetingMembersSubscriber(VideoConferenceActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void handleResponse(Object data) {
        BaseResponse response = (BaseResponse) data;
        boolean isFailed = response.getCode() != 0;
        if (isFailed) {
            AppUtils.showMessage(response.getMsg());
        } else {
            List<Object> ids = (List<Object>) response.getData();
            List<String> names = (List<String>) params.get("userIds");
            List<MeetingMemberBean> members = new ArrayList<>();
            // Names are paired with ids by position only when both lists have the same length: ids
            // [7, 9] with userIds ["A", "B"] give members 7/A and 9/B, while a length mismatch or
            // missing userIds leaves every name unset.
            if (names != null && names.size() == ids.size()) {
                for (int i = 0; i < ids.size(); i++) {
                    MeetingMemberBean member = new MeetingMemberBean();
                    // Ids arrive as plain objects, and String.valueOf turns each one into its text
                    // form.
                    member.setId(String.valueOf(ids.get(i)));
                    member.setName(names.get(i));

                    members.add(member);
                }
            } else {
                for (int i = 0; i < ids.size(); i++) {
                    MeetingMemberBean member = new MeetingMemberBean();
                    member.setId(String.valueOf(ids.get(i)));

                    members.add(member);
                }
            }

            activity.createVideoConf(members);
        }
    }
}
