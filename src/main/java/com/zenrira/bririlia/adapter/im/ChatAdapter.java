/*
 * Binds chat messages to one of ten bubble layouts, with the item type per message coming from
 * ChatMessageTypeResolver. For each message, convert first decides whether to show a date header.
 * It then fills the content view by content_type and shows the send progress or error marker for
 * messages the current user sent. Finally it registers the tappable child view, so taps arrive
 * through the adapter's child click listener. lastDateText is reset on every bind, so the result
 * does not depend on the order in which rows are bound.
 */
package com.zenrira.bririlia.adapter.im;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnChatMessage;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.model.im.MsgSendStatus;

import app.ui.chat.ChatMessageTypeResolver;
import app.util.AppUtils;

import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<NgnChatMessage, BaseViewHolder> {

    /**
     * Holds the formatted date of the message just before the one being bound; it is only
     * meaningful during a convert call.
     */
    public String lastDateText;//上一条日期

    public ChatAdapter(List data) {
        // Layout id 0 is not used for rows: each row's layout comes from the item types registered
        // below.
        super(0, data);
        lastDateText = "";
        // 设置多布局条目的代理类, 返回多布局类型
        setMultiTypeDelegate(new ChatMessageTypeResolver(this));
        // 设置条目类型对应的布局
        MultiTypeDelegate<NgnChatMessage> delegate = getMultiTypeDelegate();

        // Item types 1 to 10 map to layouts. These are item type keys from the resolver, while
        // convert below branches on the message's own content_type.
        delegate.registerItemType(1, R.layout.im_item_chat_text);
        delegate.registerItemType(2, R.layout.im_item_chat_pic);
        delegate.registerItemType(3, R.layout.im_item_chat_video);
        delegate.registerItemType(4, R.layout.im_item_chat_voice);
        delegate.registerItemType(5, R.layout.im_item_chat_voice_incoming);

        delegate.registerItemType(6, R.layout.im_item_chat_document);

        delegate.registerItemType(7, R.layout.im_item_chat_location);
        delegate.registerItemType(8, R.layout.im_item_chat_url_link);
        delegate.registerItemType(9, R.layout.im_item_chat_call_received);
        delegate.registerItemType(10, R.layout.im_item_chat_call_cancel);
    }

    @Override
    public void convert(BaseViewHolder helper, NgnChatMessage item) {
        int type = item.getContent_type();
        // indexOf searches linearly using equals. For a message equal to an earlier one it returns
        // the earlier position, and it returns -1 if the message is not in the list, which skips
        // the previous-message lookup.
        int position = mData.indexOf(item);
        //先处理日期文本
        String dateTxt = AppUtils.formatRelativeTime(item.getCreatetime());
        // The previous message's date is recomputed on each bind. At position 0, lastDateText
        // is cleared so no earlier bind's date is compared.
        lastDateText = "";
        if(position > 0){
            NgnChatMessage lastMsg = getItem(position - 1);
            if(lastMsg != null){
                lastDateText = AppUtils.formatRelativeTime(lastMsg.getCreatetime());
            }
        }
        // Both dates pass through the same formatter, so consecutive messages with the same
        // formatted text share one header: if two messages in a row format to the same day text,
        // the second hides its header. setGone(id, false) makes the view GONE and true makes it
        // VISIBLE.
        if(dateTxt.equals(lastDateText)){
            helper.setText(R.id.date_text, "");
            helper.setGone(R.id.date_text, false);
        }else{
            helper.setText(R.id.date_text, dateTxt);
            helper.setGone(R.id.date_text, true);
        }

        // content_type 0 sets the text from the content. Types 1 and 3 load the content path into
        // chat_pic, with 3 loaded at full size. Type 4 hides file_status_view. Type 2 shows the
        // duration with a trailing quote mark, so 8 becomes 8". Other values leave the content
        // views untouched.
        switch (type) {
            case 0:
                String chatMsg = item.getContent();
                helper.setText(R.id.chat_text, chatMsg);
                break;
            case 1:
                String imgPath = item.getContent();
                AppUtils.loadImage(mContext, imgPath, (ImageView) helper.getView(R.id.chat_pic));
                break;
            case 3:
                String videoPath = item.getContent();
                AppUtils.loadImageFullSize(mContext, videoPath, (ImageView) helper.getView(R.id.chat_pic));
                break;
            case 4:
                helper.setVisible(R.id.file_status_view, false);
                break;
            case 2:
                int duration = item.getDuration();
                String seconds = duration + "\"";
                helper.setText(R.id.voice_text, seconds);
                break;
        }

        // getCurrentUser must return a user and every message must have a non-null sender, or
        // these lines throw.
        String selfId = RdsContext.getCurrentUser().getId();
        boolean isSelf = false;
        if (item.getSender().equals(selfId)) {
            isSelf = true;
        }
        int contentType = item.getContent_type();
        int sendState = item.getSendState();


        // Image messages (content_type 1) never show the progress bar, even while sending; other
        // types show it only in SENDING. In both branches FAILED shows only the error marker and
        // SENT hides both. Messages from others, and unknown send states, leave these views as the
        // layout or the last bind set them.
        if (contentType == 1) {
            if (isSelf) {
                if (sendState == MsgSendStatus.SENDING) {//发送中
                    helper.setGone(R.id.chat_send_status_pb, false)
                            .setGone(R.id.chat_send_error_status_tv,false);
                } else if (sendState == MsgSendStatus.FAILED) {//发送失败
                    helper.setGone(R.id.chat_send_status_pb, false)
                            .setGone(R.id.chat_send_error_status_tv,true);
                } else if (sendState == MsgSendStatus.SENT) {//发送成功
                    helper.setGone(R.id.chat_send_status_pb, false)
                            .setGone(R.id.chat_send_error_status_tv,false);
                }
            }
        }else{
            if (isSelf) {
                if (sendState == MsgSendStatus.SENDING) {//发送中
                    helper.setGone(R.id.chat_send_status_pb, true)
                            .setGone(R.id.chat_send_error_status_tv,false);
                } else if (sendState == MsgSendStatus.FAILED) {//发送失败
                    helper.setGone(R.id.chat_send_status_pb, false)
                            .setGone(R.id.chat_send_error_status_tv,true);
                } else if (sendState == MsgSendStatus.SENT) {//发送成功
                    helper.setGone(R.id.chat_send_status_pb, false)
                            .setGone(R.id.chat_send_error_status_tv,false);
                }
            }
        }

        // Registers the child view whose taps go to the adapter's item child click listener: the
        // voice icon for type 2, the picture for types 1 and 3, and the file area for type 4. Text
        // messages register nothing.
        if (item.getContent_type() == 2) {//发送语音
            helper.addOnClickListener(R.id.voice_icon);
        } else if (item.getContent_type() == 1 ||
                item.getContent_type() == 3) {//发送图片
            helper.addOnClickListener(R.id.chat_pic);
        } else if (item.getContent_type() == 4) {
            helper.addOnClickListener(R.id.file_layout);
        }
    }
}
