/*
 * Handles an upload response. A non-zero code shows the server's message as a toast. Code 0 sends
 * the first returned file URL into the chat as a message of the held type.
 */
package app.chat.callback;

import android.app.Activity;

import app.util.AppUtils;

import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.common.MsgPushType;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;
import com.zenrira.bririlia.model.BaseResponse;

import java.util.List;
import java.util.Map;

public class ImageUploadSubscriber extends BaseSubscriber {
    public final ChatMessagingA chat;
    /**
     * Defaults to IMAGE; it is public and mutable, and its value is read only when the response
     * arrives, so it can be reassigned before then.
     */
    public MsgPushType type = MsgPushType.IMAGE;
    public ImageUploadSubscriber(ChatMessagingA chatActivity, Activity act){
        super(act);
        chat = chatActivity;
    }

    @Override
    public void handleResponse(Object o) {
        BaseResponse base = (BaseResponse)o;
        if(base.getCode()!=0){
            AppUtils.showToast(base.getMsg());
        }else{
            // Unchecked cast: data of another shape fails only later, with a ClassCastException
            // when an entry or the fileUrl value is read.
            List<Map<String,Object>> data = (List<Map<String,Object>>) base.getData();
            // Null or empty data sends nothing; only the first entry's fileUrl is sent, as a
            // message of this type.
            if(data!=null&&!data.isEmpty()){
                Map<String,Object> file = data.get(0);
                // A missing fileUrl key yields null, which is passed to sendText unchanged.
                String filePath = (String)file.get("fileUrl");
                chat.sendText(filePath, type);
            }
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

}
