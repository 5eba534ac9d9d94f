package com.zenrira.bririlia.comms;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravotro.common.core.model.NgnChatMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.MqttBindActivity;
import com.zenrira.bririlia.adapter.im.EmojiVpAdapter;
import com.zenrira.bririlia.common.MqttManager;
import com.zenrira.bririlia.common.Urls;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.User;
import com.zenrira.bririlia.model.im.EmojiBean;
import com.zenrira.bririlia.model.im.EmojiDao;
import com.zenrira.bririlia.service.MqttConnectService;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.util.ConfigStore;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A chat message typed by one user goes to the backend stand-in, which pushes it over the
 * mosquitto broker; the other user's app, subscribed through MqttConnectService as the home
 * screens subscribe, shows it in the open conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatOverMqttTest {
    static BackendServer server;
    static Process broker;

    /** A home screen as the app's tab activities are: it binds MqttConnectService and subscribes im_&lt;pid&gt;. */
    public static class Home extends MqttBindActivity {
        @Override
        public void initData() {
        }

        @Override
        public int getLayoutId() {
            return R.layout.act_chat_user_list;
        }

        @Override
        public void initViews() {
        }

        @Override
        public void onClick(android.view.View v) {
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.shared();
        server.reset();
        if (System.getProperty("bririlia.mqtt") == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            System.setProperty("bririlia.mqtt", "tcp://127.0.0.1:" + port);
            Thread.sleep(500);
        }
    }

    @AfterClass
    public static void stopBackend() {
        if (broker != null) {
            broker.destroy();
            System.clearProperty("bririlia.mqtt");
        }
    }

    @Test
    public void messageReachesTheOtherUsersConversation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        JSONObject sender = server.store.first("users", "loginName", "wangge01");
        JSONObject receiver = server.store.first("users", "loginName", "wangge02");

        // The receiver's app: the MQTT service connects, then a home screen binds it and subscribes.
        signIn(receiver);
        MqttManager.mqttManager = null; // one of an earlier test class may still be settling its connection
        MqttConnectService service = Robolectric.buildService(MqttConnectService.class).create().get();
        // Connected before the bind, so the bind's own connect is skipped (two at once share one client id).
        waitFor(() -> MqttManager.getInstance(app).isConnected());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttConnectService.class), service.onBind(null));
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> home.mqttBinder != null); // bound and subscribed
        ChatMessagingA receiverChat = TestSupport.start(chatWith(sender));

        // The sender types and sends.
        signIn(sender);
        ChatMessagingA senderChat = TestSupport.start(chatWith(receiver));
        ((EditText) senderChat.findViewById(R.id.edit_msg)).setText("到3号楼看一下");
        senderChat.findViewById(R.id.btn_send).performClick();

        waitFor(() -> hasMessage(receiverChat, "到3号楼看一下"));
        waitFor(() -> hasMessage(senderChat, "到3号楼看一下")); // its row comes with the send's reply, which may land after the push
        NgnChatMessage shown = receiverChat.messages.get(receiverChat.messages.size() - 1);
        assertEquals(sender.getString("pid"), shown.getSender());
        assertEquals(1, server.store.list("chatMsgs").size());
    }

    @Test
    public void aRecordingIsSentAsAVoiceMessage() throws Exception {
        signIn(server.store.first("users", "loginName", "wangge02"));
        ChatMessagingA chat = TestSupport.start(chatWith(server.store.first("users", "loginName", "wangge01")));
        // What the record button hands on when it is released: the recording on disk and its seconds.
        java.io.File clip = new java.io.File(chat.getCacheDir(), "voice_1.amr");
        java.nio.file.Files.write(clip.toPath(), new byte[]{1, 2, 3});
        chat.sendMedia(2, clip.getPath(), 3);
        waitFor(() -> chat.messages.stream().anyMatch(m -> m.getContent_type() == 2));
        JSONObject sent = server.store.first("chatMsgs", "msgType", "VOICE");
        server.store.remove("chatMsgs", sent.getString("id")); // the other cases count the texts alone
    }

    /** 41 emojis take three pages of at most 20, and each page ends in the delete key. */
    @Test
    public void everyEmojiPageEndsInTheDeleteKey() {
        EmojiDao.instance = new EmojiDao(RuntimeEnvironment.getApplication()) {
            @Override
            public List<EmojiBean> getEmojiBean() {
                return new ArrayList<>(super.getEmojiBean().subList(0, 41));
            }
        };
        try {
            signIn(server.store.first("users", "loginName", "wangge02"));
            ChatMessagingA chat = TestSupport.start(chatWith(server.store.first("users", "loginName", "wangge01")));
            List<View> pages = ((EmojiVpAdapter) ((ViewPager) chat.findViewById(R.id.emojiViewPager)).getAdapter()).views;
            assertEquals(3, pages.size());
            for (View page : pages) {
                List<?> keys = ((BaseQuickAdapter<?, ?>) ((RecyclerView) page).getAdapter()).getData();
                assertEquals(0, ((EmojiBean) keys.get(keys.size() - 1)).getId());
            }
        } finally {
            EmojiDao.instance = null;
        }
    }

    @Test
    public void aDroppedConnectionComesBackWithItsTopics() throws Exception {
        MqttManager.mqttManager = null;
        MqttManager mqtt = MqttManager.getInstance(RuntimeEnvironment.getApplication());
        List<String> received = new CopyOnWriteArrayList<>();
        mqtt.setMessageReceivedCallBack((topic, msg) -> received.add(msg));
        mqtt.connect();
        waitFor(mqtt::isConnected);
        String topic = "im_drop_" + mqtt.clientId;
        mqtt.subscribeMsg(topic, 0);
        MqttClient first = mqtt.client;
        // The broker drops the connection: a second session under the same client id takes it over.
        MqttClient other = new MqttClient(Urls.getMqttServiceAddress(), mqtt.clientId, new MemoryPersistence());
        other.connect();
        other.disconnect();
        other.close();
        waitFor(() -> mqtt.client != first && mqtt.isConnected());
        publishUntilReceived(topic, received);
        mqtt.disconnect();
    }

    @Test
    public void aTopicAskedForBeforeTheConnectionIsUpIsSubscribed() throws Exception {
        MqttManager.mqttManager = null;
        MqttConnectService service = Robolectric.buildService(MqttConnectService.class).create().get();
        List<String> received = new CopyOnWriteArrayList<>();
        // A home screen binds as the service starts, before its connection is up.
        service.binder.setCallbacks((topic, msg) -> received.add(msg), null);
        String topic = "im_early_" + service.mqttManager.clientId;
        service.binder.subscribeTopic(topic, 0);
        waitFor(() -> service.mqttManager.isConnected());
        publishUntilReceived(topic, received);
        service.mqttManager.disconnect();
    }

    /** The user's own earlier message, loaded with the conversation, shows as the user's. */
    @Test
    public void myEarlierMessageShowsAsMine() {
        JSONObject me = server.store.first("users", "loginName", "wangge02");
        JSONObject sent = new JSONObject();
        sent.put("fromId", me.getString("id"));
        sent.put("toId", server.store.first("users", "loginName", "wangge01").getString("id"));
        sent.put("content", "已到现场");
        sent.put("msgType", "TEXT");
        sent = server.store.add("chatMsgs", sent);
        signIn(me);
        ChatMessagingA chat = TestSupport.start(chatWith(server.store.first("users", "loginName", "wangge01")));
        server.store.remove("chatMsgs", sent.getString("id")); // the other cases count the texts alone
        assertEquals(me.getString("id"), chat.messages.get(0).getSender());
    }

    /** A push from someone else (wangge03) while the conversation with wangge01 is open stays out of it. */
    @Test
    public void anotherUsersMessageStaysOutOfTheConversation() {
        signIn(server.store.first("users", "loginName", "wangge02"));
        ChatMessagingA chat = TestSupport.start(chatWith(server.store.first("users", "loginName", "wangge01")));
        String push = "{\"msgId\":\"m9\",\"pushType\":\"FRIEND_TO\",\"fromInfo\":{\"userId\":\""
                + server.store.first("users", "loginName", "wangge03").getString("pid")
                + "\"},\"msgContent\":{\"content\":\"来一下\",\"msgType\":\"TEXT\"}}";
        org.greenrobot.eventbus.EventBus.getDefault().post(new BusMessageEvent("EVENT_MSG_ADD", push)); // as MqttBindActivity hands it on
        assertFalse(hasMessage(chat, "来一下"));
    }

    /** Publishes the topic's name to it from another client until it is received: a subscription may still be on its way. */
    static void publishUntilReceived(String topic, List<String> received) throws Exception {
        MqttClient sender = new MqttClient(Urls.getMqttServiceAddress(), MqttClient.generateClientId(), new MemoryPersistence());
        sender.connect();
        waitFor(() -> {
            try {
                sender.publish(topic, topic.getBytes(), 0, false);
            } catch (MqttException e) {
                throw new AssertionError(e);
            }
            return received.contains(topic);
        });
        sender.disconnect();
        sender.close();
    }

    static boolean hasMessage(ChatMessagingA chat, String text) {
        for (NgnChatMessage m : chat.messages) {
            if (text.equals(m.getContent())) return true;
        }
        return false;
    }

    static Intent chatWith(JSONObject user) {
        Bundle bundle = new Bundle();
        bundle.putString("id", user.getString("pid")); // as the contact lists open it
        bundle.putString("data", user.getString("realName"));
        return new Intent(RuntimeEnvironment.getApplication(), ChatMessagingA.class).putExtra("bundle", bundle);
    }

    /** What a login leaves behind: the token the server knows and the user the screens read. */
    static void signIn(JSONObject user) {
        String token = "comms-session-" + user.getString("loginName");
        server.store.put("token:" + token, user.getString("loginName"));
        JSONObject userRes = new JSONObject();
        userRes.putAll(user);
        userRes.remove("password");
        userRes.remove("roles");
        userRes.put("currentUseRoleCode", "2");
        if (ConfigStore._this != null && ConfigStore._this.p != RuntimeEnvironment.getApplication()
                .getSharedPreferences("LOCAL_CONFIG", 0)) {
            ConfigStore._this = null; // left over from an earlier test's application
        }
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("token", token);
        prefs.put("userRes", JSON.parseObject(userRes.toJSONString(), User.class));
    }

    static void waitFor(BooleanSupplier done) {
        TestSupport.waitUntil("the screen's final state", done);
    }
}
