/*
 * Renders a chat conversation of NgnChatMessage items with BaseQuickAdapter, picking one of ten
 * layouts by content type and by whether the current user sent the message. For each message,
 * convert shows a time header only when its relative time differs from the previous message's,
 * loads the sender's avatar, and fills in text, image, tip or voice-length content. It also
 * toggles the sending spinner and the resend marker on the user's own messages, and registers
 * click ids for voice, image and tip views. The view-type choice and the binding share the current
 * user id taken from the activity's user.
 */
package com.zenrira.bririlia.m_chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravotro.common.core.model.NgnChatMessage;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.college.R;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.im.MsgSendStatus;

import app.util.AppUtils;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class ChatMqttMessagingAdapter extends BaseQuickAdapter<NgnChatMessage, BaseViewHolder> {
    public User user;
    public String photoBaseUrl;
    /**
     * A scratch value reset on every convert call; during that call it holds the previous
     * message's formatted time.
     */
    public String lastTime = "";
    /**
     * The same list handed to the base adapter, used to find each message's index.
     */
    public List<NgnChatMessage> messageList;
    public String currentUserId = "ff8080817be43e30017be4417dd904df";

    public ChatMqttMessagingAdapter(BaseActivity activity, String sender, String acceptor, String basePic, List<NgnChatMessage> messages){
        // Layout id 0 is passed because the layouts come from the multi-type delegate registered
        // below.
        super(0, messages);
        this.user = activity.currentUser;
        // An empty base picture URL is replaced with "http". photoBaseUrl is then used as the
        // avatar for other senders' messages that have no head image starting with "http".
        if(AppUtils.isEmpty(basePic)){
            basePic = "http";
        }
        photoBaseUrl = basePic;
        messageList = messages;
        // When the user's id is empty, the pid is used instead; both the view-type choice and the
        // binding compare message senders against this value.
        currentUserId = user.getId();
        if(AppUtils.isEmpty(currentUserId)){
            currentUserId = user.getPid();
        }
        // 按内容类型和是否本人发送区分条目类型，对应下方注册的布局
        setMultiTypeDelegate(new MultiTypeDelegate() {
            @Override
            public int getItemType(Object o) {
                NgnChatMessage msg = (NgnChatMessage) o;
                boolean isSelf;
                AppUtils.isEmpty(msg.getSender());
                // An exact string comparison, so a null sender counts as someone else.
                isSelf = currentUserId.equals(msg.getSender());
                int type = msg.getContent_type();
                // The mapping, self first, is: content type 1 gives 3 or 4, type 3 gives 5 or 6,
                // type 4 gives 7 or 8, type 2 gives 9 or 10, and any other type, 0 included, gives
                // 1 or 2. For example, a type 3 message sent by the current user gets view type 5.
                if(type == 1){
                    return isSelf ? 3 : 4;
                }else if(type == 3){
                    return isSelf ? 5 : 6;
                }else if(type == 4){
                    return isSelf ? 7 : 8;
                }else if(type == 2){
                    return isSelf ? 9 : 10;
                }
                return isSelf ? 1 : 2;
            }
        });
        // All ten view types that getItemType can return are registered here, each with its own
        // layout.
        MultiTypeDelegate<NgnChatMessage> multiTypeDelegate = getMultiTypeDelegate();
        multiTypeDelegate.registerItemType(1, 2131493169);
        multiTypeDelegate.registerItemType(2, 2131493168);
        multiTypeDelegate.registerItemType(3, 2131493167);
        multiTypeDelegate.registerItemType(4, 2131493166);
        multiTypeDelegate.registerItemType(5, 2131493172);
        multiTypeDelegate.registerItemType(6, 2131493171);
        multiTypeDelegate.registerItemType(7, 2131493165);
        multiTypeDelegate.registerItemType(8, 2131493164);
        multiTypeDelegate.registerItemType(9, 2131493156);
        multiTypeDelegate.registerItemType(10, 2131493155);
    }

    @Override
    public void convert(BaseViewHolder helper, NgnChatMessage item) {
        // The time, avatar and content steps run only when messageList is non-empty; the
        // send-state and click steps below run for any non-null item.
        if(item != null && messageList != null && !(messageList.size()==0)){
            final int itemType = item.getContent_type();
            // The bound item's index in messageList.
            int curPosition = messageList.indexOf(item);
            lastTime = "";
            String time = AppUtils.formatRelativeTime(item.getCreatetime());
            //判断前一条的时间
            if (curPosition > 0) {
                // getItem reads the adapter data at the index before this item. If indexOf finds
                // nothing, curPosition is -1, so lastTime stays empty and a header is shown.
                NgnChatMessage last = getItem(curPosition-1);
                if (last != null) {
                    lastTime = AppUtils.formatRelativeTime(last.getCreatetime());
                }
            }
            // For example, when two messages in a row format to the same relative time, the second
            // row's tv_time is emptied and set to GONE, so they share one header.
            if(time.equals(lastTime)){
                helper.setText(R.id.tv_time, "");
                helper.setGone(R.id.tv_time, false);
            }else{
                helper.setText(R.id.tv_time, time);
                helper.setGone(R.id.tv_time, true);
            }
            // A head image that starts with "http" is loaded directly; otherwise the user's own
            // photo path is used for their messages and photoBaseUrl for everyone else's.
            if (AppUtils.hasText(item.getSenderHeadImg()) && item.getSenderHeadImg().startsWith("http")) {
                AppUtils.loadImageCircle(mContext, item.getSenderHeadImg(), (ImageView) helper.getView(R.id.iv_avatar));
            } else {
                boolean isSelf = currentUserId.equals(item.getSender());
                AppUtils.loadImageCircle(mContext, isSelf ? user.getPhotoPath() : photoBaseUrl, (ImageView) helper.getView(R.id.iv_avatar));
            }
            String content = item.getContent();
            // The content string is read by content type: text for 0, a normal image for 1, a
            // full-size image for 3, and the voice duration for 2. Type 4 makes tip_txt invisible
            // while it still takes up space, and any other type fills nothing.
            if (itemType == 0){
                helper.setText(R.id.tv_content, content);
            } else if (itemType == 1){
                AppUtils.loadImage(mContext, content, (ImageView) helper.getView(R.id.iv_image));
            } else if (itemType == 3){
                AppUtils.loadImageFullSize(mContext, content, (ImageView) helper.getView(R.id.iv_image));
            } else if (itemType == 4){
                helper.setVisible(R.id.tip_txt, false);
            } else if (itemType == 2){
                // For example, a duration of 12 is shown as 12 followed by a double quote.
                helper.setText(R.id.voice_len_tv, item.getDuration() +"\"");
            }
        }
        if (item != null){
            boolean isSelf = currentUserId.equals(item.getSender());
            int itemType = item.getContent_type();
            int sendStatus = item.getSendState();
            // This only applies to the user's own messages. For images (type 1) the progress bar
            // stays hidden even while sending, while other types show it during SENDING. FAILED
            // shows the resend marker and SENT hides both. Any other state leaves both views as
            // they were.
            if (itemType == 1){
                if (isSelf) {
                    if (sendStatus == MsgSendStatus.SENDING){
                        helper.setGone(R.id.fail_resend, false).setGone(R.id.pb_sending, false);
                    } else if (sendStatus == MsgSendStatus.FAILED){
                        helper.setGone(R.id.fail_resend, true).setGone(R.id.pb_sending, false);
                    } else if (sendStatus == MsgSendStatus.SENT){
                        helper.setGone(R.id.fail_resend, false).setGone(R.id.pb_sending, false);
                    }
                }
            }else{
                if (isSelf) {
                    if (sendStatus == MsgSendStatus.SENDING){
                        helper.setGone(R.id.fail_resend, false).setGone(R.id.pb_sending, true);
                    } else if (sendStatus == MsgSendStatus.FAILED){
                        helper.setGone(R.id.fail_resend, true).setGone(R.id.pb_sending, false);
                    } else if (sendStatus == MsgSendStatus.SENT){
                        helper.setGone(R.id.fail_resend, false).setGone(R.id.pb_sending, false);
                    }
                }
            }
        }
        // Registers child view ids for BaseQuickAdapter's item-child click callback: the voice
        // container for type 2, the image for types 1 and 3, and the tip view for type 4. Text
        // messages register none.
        if (item != null) {
            if (item.getContent_type() == 2) {
                helper.addOnClickListener(R.id.container_voice);
            } else if (item.getContent_type() == 1 || item.getContent_type() == 3) {
                helper.addOnClickListener(R.id.iv_image);
            } else if (item.getContent_type() == 4) {
                helper.addOnClickListener(R.id.tip_view);
            }
        }
    }
}
