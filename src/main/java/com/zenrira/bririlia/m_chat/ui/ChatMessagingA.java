/*
 * Runs one-to-one chat with a single peer whose id, name and avatar come from the "bundle" extra.
 * initEvents builds the list adapter over the shared messages list, wires the input panel, list
 * touches, voice recording and item taps, then loads history, which MessageListSubscriber is given
 * this activity to feed into loadHistory. Text goes out through sendMsg, while images and
 * recordings are uploaded first through ImageUploadSubscriber. Successful sends reach
 * onSendResult, which appends the bubble through buildMessage and addMessage. Incoming messages
 * arrive as EventBus events and are kept only when they come from the current peer. progressLabel
 * and progressHud are shared state deciding whether and how the progress HUD appears.
 */
package com.zenrira.bririlia.m_chat.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ViewHelper;
import app.chat.callback.ChatPermissionAction;
import app.chat.callback.ChatRefreshAction;
import app.chat.callback.FileDownloadCallback;
import app.chat.callback.FilePickerAction;
import app.chat.callback.ImageUploadSubscriber;
import app.chat.callback.MessageListSubscriber;
import app.chat.callback.ResponseCodeSubscriber;
import app.listener.ValueHolder;
import app.core.base.media.voice.VoicePlayer;
import app.util.ActivityLauncher;
import app.util.ObsUrlConverter;
import app.util.StringUtils;
import f.w.a.l.chat.ChatInputPanel;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.base.R;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnChatMessage;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.common.AndroidBug5497Workaround;
import com.zenrira.bririlia.common.BaseSubscriber;
import com.zenrira.bririlia.m_chat.adapter.ChatMqttMessagingAdapter;
import com.zenrira.bririlia.m_chat.bean.MsgContent4NetBean;
import com.zenrira.bririlia.m_chat.bean.MsgContentChatBean;
import com.zenrira.bririlia.m_chat.bean.MsgResultDataBean;
import com.zenrira.bririlia.m_chat.common.MsgPushType;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.im.MsgSendStatus;
import com.zenrira.bririlia.ui.im.PlayVideoActivity;
import com.zenrira.bririlia.view.im.RecordButton;
import com.zenrira.bririlia.view.im.StateButton;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天消息页面
 */
public class ChatMessagingA extends BaseActivity {

    public ChatMqttMessagingAdapter messageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.x_c_aty_chat_mqtt_main;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initEvents() {
        AndroidBug5497Workaround.assistActivity(this);
        // Falls back to the stored "userRes" user; currentUser must be non-null from here on,
        // because its id is read below.
        if (currentUser == null)
            currentUser = preferenceUtils.get("userRes", User.class,
                    null);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            receiverId = bundle.getString("id");
            ViewHelper.builder("im_").append(receiverId).toString();
            receiverName = bundle.getString("data");
            String url = bundle.getString("url");
            // The avatar is taken only for URLs starting with "http"; otherwise receiverAvatar
            // stays "".
            if (StringUtils.hasText(url) && url.startsWith("http")) {
                Object headImgAddr =
                        ObsUrlConverter.instance.convertValue(bundle.getString("url"));
                this.receiverAvatar = headImgAddr.toString();
            }
            setTitleText(receiverName);
        }
        // senderId is the id, or the pid when the id is empty. loadHistory and buildMessage
        // compare against it to decide which side a message belongs to.
        senderId = currentUser.getId();
        if (StringUtils.isEmpty(senderId)) {
            senderId = currentUser.getPid();
        }

        // The adapter gets the same messages list instance, so addMessage only has to append to it
        // and notify.
        messageAdapter = new ChatMqttMessagingAdapter(this, receiverId,
                receiverName, receiverAvatar, messages);
        messageAdapter.setUpFetchEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true); //列表从底部开始展示
        messageContentList.setLayoutManager(linearLayoutManager);
        messageContentList.setAdapter(messageAdapter);

        ChatInputPanel panel = ChatInputPanel.create(this);
        panel.setInputLayout(inputLayout);
        panel.setSendButton(sendButton);
        panel.setEditText(edit_msg);
        panel.setEmojiPanelLayout(edit_root);
        panel.setToolsLayout(keyboardToolsLayout);
        panel.setEmojiLayout(emojiLayout);
        panel.setVoiceButton(pickImageButton);
        panel.setEmojiToggle(ib_toggle);
        panel.setRecordButton(recordButton);
        panel.setVoiceToggle(ib_keyboard);
        panel.loadEmojis();
        messageContentList.addOnLayoutChangeListener((v, left, top, right,
                                                      bottom,
                                                      oldLeft, oldTop,
                                                      oldRight, oldBottom)
                -> {
            // Fires only when the list got shorter, such as bottom going from 1800 to 1100 when
            // the keyboard opens. The scroll is posted so that it runs after the new layout, and
            // it is skipped when the list is empty.
            if (bottom < oldBottom) {
                messageContentList.post(() -> {
                    if (messageAdapter.getItemCount() > 0) {
                        messageContentList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                });
            }
        });

        // Any touch on the list closes the emoji panel and keyboard and resets the toggle icon.
        // Returning false lets the list still handle the touch for scrolling.
        messageContentList.setOnTouchListener((v, event) -> {
            panel.hideEmojiPanel(false);
            panel.hideKeyboard();
            edit_msg.clearFocus();
            ib_toggle.setImageResource(R.drawable.x_c_aty_chat_expression);
            return false;
        });

        //录音结束回调
        recordButton.setOnFinishedRecordListener((audioPath, audioLength) -> {
            Logger.tree.debug("录音结束回调");
            File file = new File(audioPath);
            {
                if (file.exists()) {
                    sendMedia(2, audioPath, audioLength);
                }
            }
        });

        pickImageButton.setOnClickListener(v -> openGallery());

        //列表点击事件
        messageAdapter.setOnItemChildClickListener((adapter, view, position)
                -> {
            // Taps dispatch on content_type: 1 image preview, 3 video, 2 voice, 4 file. Any other
            // type does nothing.
            NgnChatMessage messageContentBean = messageAdapter.getItem(position);
            if (messageContentBean == null) {
                return;
            }
            switch (messageContentBean.getContent_type()) {
                case 1://图片
                    // The preview is a one-image list opened at position 0. Its request code 1003
                    // is not handled in onActivityResult.
                    ArrayList<ImageItem> images =
                            new ArrayList<>();
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = messageContentBean.getContent();
                    images.add(imageItem);
                    List<ImageItem> allImages = new ArrayList<>(images);
                    if (allImages.size() == 0) {
                        AppUtils.showToast("图片格式有误，无法预览");
                    } else {
                        Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                        intent.putExtra("extra_image_items", (ArrayList<ImageItem>) allImages);
                        intent.putExtra("selected_image_position", 0);
                        intent.putExtra("extra_from_items", true);
                        startActivityForResult(intent, 1003);
                    }
                    break;
                case 3:
                    Bundle b = new Bundle();
                    b.putString("url", messageContentBean.getContent());
                    launchActivity(this, PlayVideoActivity.class,
                            b);
                    break;
                case 2://音频
                    // voiceIcon doubles as the "playing" marker. If it is non-null, the tap stops
                    // playback and resets the icon instead of starting a clip. For example,
                    // tapping A plays A; tapping B then only stops A; tapping B again plays B.
                    String myId =
                            RdsContext.getCurrentUser().getId();
                    NgnChatMessage data = messageAdapter.getItem(position);
                    if (data != null) {
                        boolean isMine = myId.equals(data.getSender());
                        if (voiceIcon != null) {
                            if (isMine) {
                                voiceIcon.setBackgroundResource(R.drawable.x_c_aty_chat_msg_iv_right_vol);
                            } else {
                                voiceIcon.setBackgroundResource(R.drawable.x_c_aty_chat_msg_iv_left_vol);
                            }
                            voiceIcon = null;
                            VoicePlayer.stop();
                        } else {
                            // The animated icon is looked up inside the tapped item view by the
                            // ib_keyboard id.
                            voiceIcon =
                                    view.findViewById(R.id.ib_keyboard);
                            VoicePlayer.stop();
                            if (isMine) {//播放
                                voiceIcon.setBackgroundResource(R.drawable.x_c_aty_chat_msg_iv_right_play_bg);
                            } else {
                                voiceIcon.setBackgroundResource(R.drawable.x_c_aty_chat_msg_iv_left_play_bg);
                            }
                            // The cast needs the play_bg drawables set just above to be
                            // AnimationDrawable.
                            AnimationDrawable drawable =
                                    (AnimationDrawable) voiceIcon.getBackground();
                            drawable.start();
                            // When the clip completes, the icon is reset, voiceIcon is cleared so
                            // the next tap plays again, and the shared MediaPlayer is released.
                            VoicePlayer.play(this, messageAdapter.getData()
                                            .get(position).getContent(),
                                    mp -> {
                                        if (isMine) {
                                            voiceIcon.setBackgroundResource(R.drawable.x_c_aty_chat_msg_iv_right_vol);
                                        } else {
                                            voiceIcon.setBackgroundResource(R.drawable.x_c_aty_chat_msg_iv_left_vol);
                                        }
                                        voiceIcon = null;
                                        if (VoicePlayer.mediaPlayer != null) {
                                            VoicePlayer.mediaPlayer.release();
                                            VoicePlayer.mediaPlayer = null;
                                        }
                                    });
                        }
                    }
                    break;
                case 4:
                    // Sets a label so that showProgress calls during the file open display a HUD.
                    progressLabel = "文件加载中";
                    RdsContext.getMessageService().openMessageFile(messageContentBean, new FileDownloadCallback(this));
                    break;
            }
        });

        // The HUD is created here but not shown; showProgress shows it later.
        progressHud =
                AppUtils.createHud(this);
        apiService.getChatMsgContentList(receiverId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageListSubscriber(this));
    }

    /**
     * Reverses the given list in place, so messages are appended in the opposite of the received
     * order. Existing messages are not cleared, so a second call appends duplicates. A null or
     * empty list does nothing.
     */
    public final void loadHistory(List<MsgContentChatBean> beans) {
        if (beans != null && beans.size() > 0) {
            Collections.reverse( //列表反转
                    beans);
            // messageIds is rebuilt on every load so it holds only this batch's ids.
            if (messageIds == null) {
                messageIds = new ArrayList<>();
            } else {
                if (messageIds.size() > 0) {
                    messageIds.clear();
                }
            }
            for (int i = 0; i < beans.size(); i++) {
                MsgContentChatBean message = beans.get(i);
                messageIds.add(message.id);
                // A message whose fromId equals senderId is placed as ours; any other fromId is
                // placed as the peer's.
                addMessage(buildMessage(message.id,
                        TextUtils.equals(message.fromId, senderId) ? senderId : receiverId, message.content,
                        MsgPushType.getEnumByCode(message.msgType)));
            }
            if (messageIds.size() > 0) {
                if (messageIds == null || messageIds.size() <= 1) {
                    return;
                }
                // The last id of the batch is dropped before the status update. For ids [a, b, c],
                // only [a, b] are sent; with one message, nothing is sent.
                messageIds.remove(messageIds.size() - 1);
                Map<String, List<String>> param = new HashMap<>();
                param.put("messageIdList", messageIds);
                apiService.updateMessageStatus(param)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCodeSubscriber(this));
            }
        }
    }

    /**
     * These static call* helpers take the activity as a parameter and forward to its instance
     * methods.
     */
    public static void callDismissProgressDialog(ChatMessagingA activity) {
        activity.dismissProgressDialog();
    }

    public static void callShowProgress(ChatMessagingA activity, int progress) {
        activity.showProgress(progress);
    }

    public static void callOnSendResult(ChatMessagingA activity, MsgResultDataBean result,
                                        String content, MsgPushType type) {
        activity.onSendResult(result, content, type);
    }

    /**
     * Takes a raw List, so the elements must be MsgContentChatBean or loadHistory fails when
     * reading them.
     */
    public static void callLoadHistory(ChatMessagingA activity, List beans) {
        activity.loadHistory(beans);
    }

    /**
     * The item count is captured before the 200 ms delay, so each queued scroll targets the last
     * item as it was when that message was added.
     */
    public final void addMessage(NgnChatMessage message) {
        messages.add(message);
        messageAdapter.notifyDataSetChanged();
        int last = messageAdapter.getItemCount();
        //延时滚动到底部
        messageContentList.postDelayed(() -> {
            if (last > 0) {
                messageContentList.smoothScrollToPosition(last - 1);
            }
        }, 200L);
    }

    /**
     * 发送媒体消息
     *
     * @param length 音频时长
     */
    public final void sendMedia(int type, final String path,
                                Integer length) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        NgnChatMessage message = new NgnChatMessage();
        message.setIs_group(0);
        message.setReceiver(receiverId);
        message.setReceiver_name(receiverName);
        message.setReceiver_headimg(receiverAvatar);
        message.setSender(senderId);
        message.setSender_name(currentUser.getRealName());
        message.setSender_headimg(currentUser.getPhotoPath());
        if (length != null) {
            message.setDuration(length);
        }
        // Text clears progressLabel so no HUD appears. Images and recordings set it so upload
        // progress is labeled.
        if (type == 0) {//文本
            progressLabel = "";
            sendText(path, MsgPushType.TEXT);
        } else if (type == 1 || type == 2) {//图片、语音
            progressLabel = "消息发送中";
            // The file is sent as a multipart part. The subscriber is told whether the upload is a
            // voice or image message so the later send uses the matching type.
            MultipartBody.Part body = AppUtils.createFilePart(this,
                    path);
            ImageUploadSubscriber upload = new ImageUploadSubscriber(this, this);
            upload.type = type == 2 ? MsgPushType.VOICE : MsgPushType.IMAGE;
            apiService.fileUpload(body, "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(upload);
        }
    }

    public void sendText(String content, MsgPushType type) {
        sendTextTo(content, type, receiverId);
    }

    /**
     * Sends to uid, which need not be the current peer. A network error reports null to
     * onSendResult, which shows the failure toast. A non-zero code or null data shows nothing and
     * leaves the input text in place.
     */
    public void sendTextTo(String content, MsgPushType type,
                           String uid) {
        JSONObject object = new JSONObject();
        object.put("content", content);
        object.put("msgType", type.code);
        object.put("userId", uid);
        apiService.sendMsg(object).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                onSendResult(null, content, type);
            }

            @Override
            public void handleResponse(Object respObj) {
                // The response data must be a MsgResultDataBean for the cast to succeed.
                BaseResponse response = (BaseResponse) respObj;
                boolean isFailed =
                        response.getCode() != 0;
                if (!isFailed) {
                    MsgResultDataBean data =
                            (MsgResultDataBean) response.getData();
                    if (data != null) {
                        onSendResult(data, content, type);
                    }
                }
            }
        });
    }

    /**
     * A null result only shows a toast and leaves the input text untouched. On success the HUD is
     * set to 100 and dismissed, the bubble is appended, and the input is cleared, including after
     * image or voice sends.
     */
    public final void onSendResult(MsgResultDataBean result,
                                   String content, MsgPushType type) {
        if (result == null) {
            AppUtils.showToast("发送失败，请稍后重试");
            return;
        }
        showProgress(100);
        dismissProgressDialog();
        addMessage(buildMessage(result.msgId, senderId, content, type));
        edit_msg.setText("");
    }

    /**
     * The sender side follows from: only a non-empty value equal to receiverId makes it the peer's
     * message, and anything else, including null, makes it ours. The timestamp is the local time
     * now, the duration is always 100, and the state is always SENT.
     */
    public final NgnChatMessage buildMessage(String messageId,
                                             String from,
                                             String content,
                                             MsgPushType msgType) {
        NgnChatMessage message = new NgnChatMessage();
        message.setIs_group(0);
        message.setMessageId(messageId);
        message.setContent(content);
        // IMAGE maps to content_type 1 and VOICE to 2. Every other type is stored as 0.
        if (msgType == MsgPushType.IMAGE) {
            message.setContent_type(1);
        } else if (msgType == MsgPushType.VOICE) {
            message.setContent_type(2);
        } else {
            message.setContent_type(0);
        }
        message.setSendState(MsgSendStatus.SENT);
        message.setCreatetime(System.currentTimeMillis());
        message.setDuration(100);
        if (StringUtils.hasText(from) && from.equals(receiverId)) {
            message.setSender(receiverId);
            message.setSender_name(receiverName);
            message.setSender_headimg(receiverAvatar);
        } else {
            message.setSender(senderId);
            message.setSender_name(currentUser.getRealName());
            message.setSender_headimg(currentUser.getPhotoPath());
        }
        return message;
    }

    /**
     * Safe to call when no HUD exists or it is already hidden.
     */
    public final void dismissProgressDialog() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void initData() {
        // Sends the trimmed input as a type 0 message, so input that is blank after trimming sends
        // nothing.
        sendButton.setOnClickListener(it -> sendMedia(0,
                AppUtils.getTrimmedText(edit_msg),
                null));
        ib_keyboard.setOnClickListener(it -> requestPermissionGroup802(null));
        // The panels keep their space but cannot be seen.
        cameraPanel.setVisibility(View.INVISIBLE);
        filePanel.setVisibility(View.INVISIBLE);
        // The photo, camera and file panels each go through their own permission request with a
        // matching action object.
        photoLayout.setOnClickListener(it -> requestPermissionGroup801(new ChatRefreshAction(this)));
        cameraPanel.setOnClickListener(it -> requestPermissionGroup803(new ChatPermissionAction(this)));
        filePanel.setOnClickListener(it -> requestPermissionGroup805(new FilePickerAction(this)));
    }

    /**
     * The image picker is started from the holder's clearValue callback. Its request code 101 is
     * the one onActivityResult handles.
     */
    public void openGallery() {
        requestPermissionGroup801(new ValueHolder() {
            @Override
            public void clearValue() {
                ActivityLauncher.INSTANCE.startImagePicker(ChatMessagingA.this,
                        1, true, 101);
            }
        });
    }

    @Override
    public void initViews() {
        inputLayout = (LinearLayout) this.findViewById(R.id.chat_input_layout);
        messageContentList = (RecyclerView) this.findViewById(R.id.message_content_list);
        edit_msg = (EditText) this.findViewById(R.id.edit_msg);
        edit_root = (RelativeLayout) this.findViewById(R.id.edit_root);
        pickImageButton = (ImageView) this.findViewById(R.id.iv_pick_image);
        ib_toggle = (ImageView) this.findViewById(R.id.ib_toggle);
        sendButton = (StateButton) this.findViewById(R.id.btn_send);
        ib_keyboard = (ImageView) this.findViewById(R.id.ib_keyboard);
        recordButton = (RecordButton) this.findViewById(R.id.voice_recorder);
        keyboardToolsLayout = (LinearLayout) this.findViewById(R.id.keyboard_tools_layout);
        photoLayout = (RelativeLayout) this.findViewById(R.id.photo_layout);
        cameraPanel = (RelativeLayout) this.findViewById(R.id.camera_layout);
        filePanel = (RelativeLayout) this.findViewById(R.id.file_layout);
        emojiLayout = (LinearLayout) this.findViewById(R.id.emoji_layout);
    }

    @Override
    public void onActivityResult(int reqCode, int success, Intent data) {
        super.onActivityResult(reqCode, success, data);
        // Acts only on result code 1004 for request 101, and expects data to carry
        // "extra_result_items". Each picked image is uploaded and sent as its own message.
        if (success == 1004) {
            if (reqCode == 101) {
                List<ImageItem> newList =
                        (List<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (ImageItem image : newList) {
                    sendMedia(1, image.path, null);
                }
                return;
            }
        }
    }

    /**
     * Runs on the main thread, so it can append to the list directly. The payload is parsed from
     * the event data's toString as JSON.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(BusMessageEvent event) {
        if ("EVENT_MSG_ADD".equals(event.getMessage())) {
            MsgContent4NetBean msg =
                    new Gson().fromJson(event.getData().toString(), MsgContent4NetBean.class);
            if (msg == null) {
                return;
            }
            if (msg.msgContent == null) {
                return;
            }
            if (msg.fromInfo == null) {
                return;
            }
            // Events from anyone but this conversation's peer belong to another conversation.
            if (!TextUtils.equals(msg.fromInfo.userId, receiverId)) {
                return;
            }
            // Built with receiverId as the sender, so incoming events show on the peer's side.
            NgnChatMessage message =
                    buildMessage(msg.msgId,
                            this.receiverId,
                            msg.msgContent.content,
                            MsgPushType.getEnumByCode(msg.msgContent.msgType));
            addMessage(message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice across repeated onStart calls, which EventBus
        // rejects. Unregistering happens only in onDestroy, so events keep arriving while the
        // activity is stopped.
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AppUtils.release(this);
        this.dismissProgressDialog();
    }

    /**
     * Does nothing while progressLabel is empty, which is how text sends avoid the HUD. Otherwise
     * it reuses the existing HUD, relabelling and showing it, or creates one, then sets the
     * progress.
     */
    public final void showProgress(int progress) {
        if (TextUtils.isEmpty(progressLabel)) {
            return;
        }
        if (progressHud != null) {
            progressHud.setLabel(progressLabel);
            if (!progressHud.isShowing()) {
                progressHud.show();
            }
        } else {
            progressHud =
                    AppUtils.createHud(this).setLabel(progressLabel).show();
        }
        progressHud.setProgress(progress);
    }

    /**
     * The empty-string defaults stay in place when the intent has no bundle.
     */
    public String receiverId = "";
    public String receiverName = "";
    public String receiverAvatar = "";
    public String progressLabel = "";
    //messaging:adapter
    public List<NgnChatMessage> messages = new ArrayList<>();
    // 本地所有消息id用来改变消息状态
    public List<String> messageIds = new ArrayList<>();
    //发送方
    public String senderId = "";
    public LinearLayout inputLayout;
    public RecyclerView messageContentList;
    public EditText edit_msg;
    public RelativeLayout edit_root;
    public ImageView pickImageButton;
    public ImageView ib_toggle;
    public StateButton sendButton;
    public ImageView ib_keyboard;
    public RecordButton recordButton;
    /**
     * Non-null only while a voice clip is playing; it holds that clip's animated icon.
     */
    public ImageView voiceIcon;
    public RelativeLayout photoLayout;

    public LinearLayout keyboardToolsLayout;

    public RelativeLayout cameraPanel;
    public RelativeLayout filePanel;

    public LinearLayout emojiLayout;

    /**
     * Shared by history loading, uploads and file opening; showProgress creates it if it is null.
     */
    public KProgressHUD progressHud;

}
