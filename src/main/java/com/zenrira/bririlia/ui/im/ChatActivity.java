/*
 * One-to-one chat screen between the signed-in user (contact1) and a peer (contact2) described by
 * the launch bundle. History comes from the message service twenty messages per page and is
 * prepended whenever the list is pulled past its top. Messages from the peer arrive through an
 * observer registered at the end of initEvents and removed in onDestroy. Text, recorded audio,
 * picked images, video and files all go through sendMessage2, whose shared callback drives a
 * progress HUD labelled by LOADER_MESSAGE and appends the sent message on success. Tapping a
 * message previews an image, plays a video, toggles voice playback or opens a file.
 */
package com.zenrira.bririlia.ui.im;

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

import app.util.AppUtils;

import com.alibaba.fastjson.JSON;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnMessageEvent;
import com.bravotro.common.core.model.NgnResult;
import com.bravotro.common.core.model.NgnUserEntity;
import com.bravotro.common.core.utils.NgnCallbackFunc;
import com.bravotro.common.core.utils.NgnObserver;
import com.bravotro.common.core.utils.NgnStringUtils;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.BaseActivity;
import com.zenrira.bririlia.adapter.im.ChatAdapter;
import com.zenrira.bririlia.common.AndroidBug5497Workaround;
import com.zenrira.bririlia.view.im.RecordButton;
import com.zenrira.bririlia.view.im.StateButton;

import app.consult.meeting.ChatFilePickerAction;
import app.consult.meeting.FileDownloadCallback;
import app.consult.meeting.ChatVoiceCallAction;
import app.consult.meeting.ChatOpenPageAction;
import f.w.a.l.chat.ChatInputPanel;
import app.core.base.media.voice.VoicePlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import app.log.Logger;

public class ChatActivity extends BaseActivity {

    private LinearLayout msg_all_layout;
    private RecyclerView msg_listview;
    private EditText input_etv;
    private RelativeLayout voice_control;
    private ImageView input_chat_voice, input_chat_add;
    private StateButton btn_send;
    private ImageView input_voice_iv;
    private RecordButton input_voice_btn;
    private LinearLayout chat_add_layout, input_emoji_layout_bottom;
    private RelativeLayout sendcall, sendLiveBroadcast, msg_file;

    private ChatAdapter chatAdapter;

    /**
     * Current user, read in initEvents; used as the sender of every outgoing message and as the
     * filter that drops the user's own echoed messages.
     */
    private NgnUserEntity contact1;

    /**
     * Peer of the conversation, looked up by the bundle id or built from the bundle fields; stays
     * null without a bundle, in which case loadHistory returns at once and the observer ignores
     * every message.
     */
    private NgnUserEntity contact2;

    /**
     * Created in initEvents; showProgressDialog builds a new one if this is still null.
     */
    private KProgressHUD hud;

    /**
     * Zero-based history page requested next; it only advances after a full page of 20 arrives.
     */
    private int pageNo = 0;

    /**
     * Icon of the voice message whose animation is running; non-null means playback is in
     * progress, and the next tap on any audio message stops it instead of starting another.
     */
    private ImageView lastPlayVoice = null;

    /**
     * Whether the voice message now playing was sent by the current user.
     */
    private boolean lastPlayVoiceIsUser = false;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews() {
        msg_all_layout = findViewById(R.id.msg_all_layout);
        msg_listview = findViewById(R.id.msg_listview);
        input_etv = findViewById(R.id.input_etv);
        voice_control = findViewById(R.id.voice_control);
        input_chat_voice = findViewById(R.id.input_chat_voice);
        input_chat_add = findViewById(R.id.input_chat_add);
        input_emoji_layout_bottom = findViewById(R.id.input_emoji_layout_bottom);
        btn_send = findViewById(R.id.btn_send);
        chat_add_layout = findViewById(R.id.chat_add_layout);
        sendcall = findViewById(R.id.sendcall);
        sendLiveBroadcast = findViewById(R.id.sendLiveBroadcast);
        msg_file = findViewById(R.id.msg_file);
        input_voice_iv = findViewById(R.id.input_voice_iv);
        input_voice_btn = findViewById(R.id.input_voice_btn);
    }

    @Override
    public void initData() {
        // Text comes straight from the input field; empty text is dropped by sendMessage2.
        btn_send.setOnClickListener(v -> sendMessage2(SEND_MSG_TYPE_TEXT, AppUtils.getText(input_etv), null));
        input_voice_iv.setOnClickListener(v -> requestPermissionGroup802(null));
        sendcall.setOnClickListener(v -> requestPermissionGroup801(new ChatVoiceCallAction(this)));
        sendLiveBroadcast.setOnClickListener(v -> requestPermissionGroup803(new ChatOpenPageAction(this)));
        msg_file.setOnClickListener(v -> requestPermissionGroup805(new ChatFilePickerAction(this)));
    }

    @Override
    public void initEvents() {
        AndroidBug5497Workaround.assistActivity(this);
        contact1 = RdsContext.getCurrentUser();
        // The launching screen (IMAddressBookActivity.openChat) stores id, display name and avatar
        // url in an extra bundle named "bundle".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            String id = bundle.getString("id");
            String data = bundle.getString("data");
            String url = bundle.getString("url");
            // 显示标题
            setTitleText(data);
            contact2 = RdsContext.getContactService().getContactById(id);
            // When the contact service does not know the id, a minimal entity is built from the
            // bundle so the header, sending and history still work.
            if (contact2 == null) {
                contact2 = new NgnUserEntity();
                contact2.setId(id);
                contact2.setName(data);
                contact2.setHeadimg(url);
            }
        }

        chatAdapter = new ChatAdapter(new ArrayList<>());
        // Pulling past the top calls loadHistory(false), which prepends an older page without
        // jumping to the bottom.
        chatAdapter.setUpFetchEnable(true);
        chatAdapter.setUpFetchListener(() -> loadHistory(false));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation anchored to the bottom, next to the
        // input bar.
        layoutManager.setStackFromEnd(true);
        msg_listview.setLayoutManager(layoutManager);
        msg_listview.setAdapter(chatAdapter);

        ChatInputPanel chatInputPanel = ChatInputPanel.create(this);
        chatInputPanel.setInputLayout(msg_all_layout);
        // send button
        chatInputPanel.setSendButton(btn_send);
        // input text
        chatInputPanel.setEditText(input_etv);
        // voice input layout
        chatInputPanel.setEmojiPanelLayout(voice_control);
        // tools panel
        chatInputPanel.setToolsLayout(chat_add_layout);
        // emoji panel
        chatInputPanel.setEmojiLayout(input_emoji_layout_bottom);
        // voice button
        chatInputPanel.setVoiceButton(input_chat_voice);
        // set emoji button
        chatInputPanel.setEmojiToggle(input_chat_add);
        // initialize record button
        chatInputPanel.setRecordButton(input_voice_btn);
        // set voice button
        chatInputPanel.setVoiceToggle(input_voice_iv);
        // loading emoji data
        chatInputPanel.loadEmojis();
        // 层级布局软件盘监听
        msg_listview.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A smaller bottom means the list shrank, such as when the keyboard opens; the scroll
            // is posted so it runs after that layout pass.
            if (bottom < oldBottom) {
                msg_listview.post(() -> {
                    if (chatAdapter.getItemCount() > 0) {
                        msg_listview.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                });
            }
        });
        // 点击消息区域，隐藏键盘
        msg_listview.setOnTouchListener((v, event) -> {
            // Returning false lets the list still handle the touch and scroll normally.
            chatInputPanel.hideEmojiPanel(false);
            chatInputPanel.hideKeyboard();
            input_etv.clearFocus();
            input_chat_add.setImageResource(R.drawable.add_selector);
            return false;
        });
        // 监听语音录制结果回调
        input_voice_btn.setOnFinishedRecordListener((audioPath, time) -> {
            Logger.ROOT.debug("录音结束回调");
            File tempFile = new File(audioPath);
            // A recording is sent only if its file exists on disk; the recorded time becomes the
            // message duration.
            if (tempFile.exists()) {
                sendMessage2(SEND_MSG_TYPE_AUDIO, audioPath, time);
            }
        });

        chatAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            NgnChatMessage msg = chatAdapter.getItem(position);
            if (msg == null) {
                return;
            }
            int msgType = msg.getContent_type();
            // Content types are compared against the same codes that sendMessage2 passes when
            // sending.
            if (msgType == SEND_MSG_TYPE_IMAGE) {

                // The preview receives a one-image list built from the message content, opened at
                // index 0.
                ArrayList<ImageItem> allimages = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                imageItem.path = msg.getContent();
                allimages.add(imageItem);

                ArrayList<ImageItem> images = new ArrayList<>(allimages);
                if (allimages.size() == 0) {
                    AppUtils.showToast("图片格式有误，无法预览");
                    return;
                }
                // 打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", images);
                intentPreview.putExtra("selected_image_position", 0);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, 1003);
            } else if (msgType == SEND_MSG_TYPE_VIDEO) {
                Bundle mBundle = new Bundle();
                mBundle.putString("url", msg.getContent());
                launchActivity(this, PlayVideoActivity.class, mBundle);
            } else if (msgType == SEND_MSG_TYPE_AUDIO) {
                String userId = RdsContext.getCurrentUser().getId();
                NgnChatMessage item = chatAdapter.getItem(position);
                if (item != null) {
                    boolean isUser = userId.equals(item.getSender());
                    // If a voice message is playing, any audio tap restores the previous icon to
                    // its idle drawable (anim3 for own, anim4 for the peer), stops playback and
                    // returns; a second tap then starts the tapped message.
                    if (lastPlayVoice != null) {
                        if (lastPlayVoiceIsUser) {
                            lastPlayVoice.setBackgroundResource(R.drawable.record_anim3);
                        } else {
                            lastPlayVoice.setBackgroundResource(R.drawable.record_anim4);
                        }
                        lastPlayVoice = null;
                        VoicePlayer.stop();
                    } else {
                        // The icon is looked up inside the tapped row, and isUser picks the own or
                        // peer playing animation.
                        lastPlayVoice = view.findViewById(R.id.input_voice_iv);
                        lastPlayVoiceIsUser = isUser;
                        VoicePlayer.stop();
                        // 开启动画
                        if (isUser) {
                            lastPlayVoice.setBackgroundResource(R.drawable.record_playing1);
                        } else {
                            lastPlayVoice.setBackgroundResource(R.drawable.record_playing2);
                        }
                        ((AnimationDrawable) lastPlayVoice.getBackground()).start();
                        // 开启播放
                        VoicePlayer.play(this, chatAdapter.getData().get(position).getContent(), player -> {
                            // On completion the icon is reset with this message's isUser, the
                            // playing marker is cleared and the shared static MediaPlayer is
                            // released and nulled.
                            if (isUser) {
                                lastPlayVoice.setBackgroundResource(R.drawable.record_anim3);
                            } else {
                                lastPlayVoice.setBackgroundResource(R.drawable.record_anim4);
                            }
                            lastPlayVoice = null;
                            // 播放结束回调,释放mediaPlayer
                            if (VoicePlayer.mediaPlayer != null) {
                                VoicePlayer.mediaPlayer.release();
                                VoicePlayer.mediaPlayer = null;
                            }
                        });
                    }
                }
            } else if (msgType == SEND_MSG_TYPE_FILE) {
                // Sets the HUD label before the file is opened.
                LOADER_MESSAGE = "文件加载中";
                RdsContext.getMessageService().openMessageFile(msg, new FileDownloadCallback(this));
            }
        });
        hud = AppUtils.createProgressHud(this);

        // The first page is loaded with scrolling to the newest message; the observer is
        // registered after the history request has been started.
        loadHistory(true);
        RdsContext.getMessageService().observableMessageEvent().addObserver(messageObserver);
    }

    /**
     * Requests 20 messages at pageNo for the two user ids and prepends them. For example, with 45
     * stored messages, page 0 returns 20 and pageNo becomes 1, page 1 returns 20 and pageNo
     * becomes 2, page 2 returns 5 and fetching older pages is switched off.
     */
    private void loadHistory(boolean scrollLast) {
        if (contact1 == null || contact2 == null) {
            return;
        }
        Logger.ROOT.debug("load msg   u1 = %s, u2 = %s, pageNo = %s", contact1.getAccount(), contact2.getAccount(), pageNo);
        RdsContext.getMessageService().loadHistoryMessage(20, pageNo, contact1.getId(), contact2.getId(), false, new NgnCallbackFunc() {
            @Override
            public void onSuccess(Object object, Object[]... args) {
                List<NgnChatMessage> list = (List<NgnChatMessage>) object;
                Logger.ROOT.debug("load msg ok, msg = %s", JSON.toJSON(list));
                // 空记录或第一页记录数与已有条数相同时，不处理
                if (list == null || list.isEmpty() || (pageNo == 0 && list.size() == chatAdapter.getItemCount())) {
                    return;
                }
                chatAdapter.addData(0, list);
                // 滚动到底部，记录不为空时
                if (scrollLast) {
                    // The item count is read after the prepend, so this targets the newest
                    // message.
                    msg_listview.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
                // Only a full page suggests older messages remain; a shorter one ends paging for
                // this screen.
                if (list.size() == 20) {
                    pageNo++;
                } else {
                    chatAdapter.setUpFetchEnable(false);
                }
            }
        });
    }

    /**
     * Only SaveMessage events sent by contact2 are appended. The user's own messages are skipped
     * because messageCallbackFunc appends them after a successful send, and read-state events are
     * only logged.
     */
    private final NgnObserver messageObserver = new NgnObserver() {
        @Override
        public void onUpdate(Observable o, Object arg) {
            if (arg instanceof NgnMessageEvent) {
                NgnMessageEvent messageEvent = (NgnMessageEvent) arg;
                NgnMessageEvent.MessageEvent event = messageEvent.getEvent();
                NgnChatMessage msg = messageEvent.getMessage();
                if (event == NgnMessageEvent.MessageEvent.SaveMessage) {
                    if (msg == null || contact1.getId().equals(msg.getSender())
                            || contact2 == null || !NgnStringUtils.equals(contact2.getId(), msg.getSender())) {
                        return;
                    }
                    Logger.ROOT.debug("收到聊天消息 : %s", JSON.toJSON(msg));
                    addMessage(msg);
                } else if (event == NgnMessageEvent.MessageEvent.updateMessageReadState) {
                    Logger.ROOT.debug("updateMessageReadState : %s", JSON.toJSON(msg));
                }
            }
        }
    };

    /**
     * One callback instance shared by every send, so progress and completion always refer to the
     * most recent message.
     */
    private final NgnCallbackFunc<NgnChatMessage> messageCallbackFunc = new NgnCallbackFunc<NgnChatMessage>() {

        @Override
        public void onProcess(String process) {
            super.onProcess(process);
            // Empty and "100" progress strings are skipped, since onSuccess itself reports 100;
            // any other value must be a decimal integer string, so "42" shows the HUD at 42.
            if (NgnStringUtils.equals(process, "") || NgnStringUtils.equals(process, "100")) {
                return;
            }
            int progress = Integer.parseInt(process);
            // UI work is posted with runOnUiThread so the HUD and list are touched on the UI
            // thread.
            runOnUiThread(() -> showProgressDialog(progress));
        }

        @Override
        public void onError(NgnResult result) {
            super.onError(result);
            Logger.ROOT.debug("消息发送失败：%s", result.getMessage());
            runOnUiThread(ChatActivity.this::dismissProgressDialog);
        }

        @Override
        public void onSuccess(NgnChatMessage msg, Object[]... args) {
            Logger.ROOT.debug("消息发送成功：%s", JSON.toJSONString(msg));
            runOnUiThread(() -> {
                // The input is cleared after every successful send, not only after text.
                input_etv.setText("");
                // For text LOADER_MESSAGE is empty, so showProgressDialog returns at once and only
                // the dismiss and append take effect.
                showProgressDialog(100);
                dismissProgressDialog();
                addMessage(msg);
            });
        }
    };

    /**
     * 消息添加一条内容
     */
    private void addMessage(NgnChatMessage msg) {
        // Appends to the end of the list, after the newest message.
        chatAdapter.addData(msg);

        // The count is taken now, so the scroll 200 ms later targets the item just added; an item
        // appended in between would not be the target.
        int count = chatAdapter.getItemCount();
        msg_listview.postDelayed(() -> {
            if (count > 0) {
                msg_listview.smoothScrollToPosition(count - 1);
            }
        }, 200);
    }

    /**
     * Content type codes, passed as the send type and compared with getContent_type when a message
     * is tapped.
     */
    private final static int SEND_MSG_TYPE_TEXT = 0;
    private final static int SEND_MSG_TYPE_IMAGE = 1;
    private final static int SEND_MSG_TYPE_AUDIO = 2;
    private final static int SEND_MSG_TYPE_VIDEO = 3;
    private final static int SEND_MSG_TYPE_FILE = 4;

    /**
     * Builds a non-group message (is_group 0) from contact1 to contact2, with the sender name
     * taken from the account, and passes the content separately as text or a local path. Null or
     * empty content sends nothing, and duration is set only when given, as for recordings.
     */
    private void sendMessage2(int msgType, String msgData, Integer duration) {
        if (TextUtils.isEmpty(msgData)) {
            return;
        }
        NgnChatMessage msg = new NgnChatMessage();
        msg.setIs_group(0);
        msg.setReceiver(contact2.getId());
        msg.setReceiver_name(contact2.getName());
        msg.setReceiver_headimg(contact2.getHeadimg());

        msg.setSender(contact1.getId());
        msg.setSender_name(contact1.getAccount());
        msg.setSender_headimg(contact1.getHeadimg());
        if (duration != null) {
            msg.setDuration(duration);
        }

        // An empty label makes showProgressDialog a no-op, so text sends never show the HUD, while
        // media and file sends do.
        if (msgType == SEND_MSG_TYPE_TEXT) {
            LOADER_MESSAGE = "";
        } else {
            LOADER_MESSAGE = "消息发送中";
        }

        RdsContext.getMessageService().sendMessage(msg, msgType, msgData, messageCallbackFunc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 with request 101 carries picked images, and each one is sent as its own
        // message.
        if (resultCode == 1004 && requestCode == 101) {
            // 上传选择图片
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            for (ImageItem image : images) {
                sendMessage2(SEND_MSG_TYPE_IMAGE, image.path, null);
            }
        }
        if (resultCode == RESULT_OK) {
            // Request 61 returns a single video path; request 62 returns a list of file paths, of
            // which only the first is sent.
            if (requestCode == 61) {
                // 上传选择视频
                if (data != null) {
                    String videoPath = data.getStringExtra("path");
                    sendMessage2(SEND_MSG_TYPE_VIDEO, videoPath, null);
                }
            }
            if (requestCode == 62) {
                if (data != null) {
                    List<String> filePaths = data.getStringArrayListExtra("paths");
                    Logger.ROOT.debug("file path = %s", filePaths.get(0));
                    sendMessage2(SEND_MSG_TYPE_FILE, filePaths.get(0), null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.release(this);
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
        // Removes the observer so the message service stops calling into this destroyed screen.
        RdsContext.getMessageService().observableMessageEvent().deleteObserver(messageObserver);
    }

    public final void dismissProgressDialog() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    /**
     * Shows or updates the HUD with the current label and a progress value; it does nothing while
     * LOADER_MESSAGE is empty and creates the HUD when none exists.
     */
    public void showProgressDialog(int progress) {
        if (TextUtils.isEmpty(LOADER_MESSAGE)) {
            return;
        }
        if (hud != null) {
            hud.setLabel(LOADER_MESSAGE);
            if (!hud.isShowing()) {
                hud.show();
            }
        } else {
            hud = AppUtils.createProgressHud(this).setLabel(LOADER_MESSAGE).show();
        }
        hud.setProgress(progress);
    }

    /**
     * HUD label chosen before each send or file open; empty means no HUD for that operation.
     */
    private String LOADER_MESSAGE = "";

}
