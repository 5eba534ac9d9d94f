/*
 * Runs three chat-home checks against the shared backend server: an unread stored message makes
 * its sender appear in the message tab, an IM record whose last message the user sent opens the
 * chat with the receiver's picture, and a recreated home keeps a single message list. The signIn
 * and waitFor helpers of ChatOverMqttTest read that class's static server, so each test hands this
 * class's server over before signing in.
 */
package com.zenrira.bririlia.comms;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.bravotro.common.core.RdsContext;
import com.bravotro.common.core.integration.db.NgnDbHelper;
import com.bravotro.common.core.model.NgnChatMessage;
import com.bravotro.common.core.model.NgnUserEntity;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.m_chat.fragment.ChatMainMsgF;
import com.zenrira.bririlia.m_chat.ui.ChatMainA;
import com.zenrira.bririlia.ui.im.IMIndexFragment;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat home (opened from the mine tab) lists the people the user has talked with. */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeTest {
    /**
     * Set once in startBackend and passed to ChatOverMqttTest before each sign-in.
     */
    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.shared();
        // Reset runs once for the class, not per test, so a message one test stores is still there
        // for the later tests here.
        server.reset();
    }

    /**
     * The shared server is not stopped here.
     */
    @AfterClass
    public static void stopBackend() {
    }

    @Test
    public void messageTabListsChatPartners() throws Exception {
        // The stored message goes from wangge01 to wangge02, who is the one signed in.
        JSONObject me = server.store.first("users", "loginName", "wangge02");
        JSONObject other = server.store.first("users", "loginName", "wangge01");
        // Keeps the message's keys in the order they are put.
        JSONObject msg = new JSONObject(new LinkedHashMap<>());
        msg.put("fromId", other.getString("id"));
        msg.put("toId", me.getString("id"));
        msg.put("content", "收到请回复");
        msg.put("msgType", "TEXT");
        msg.put("createTime", "2026-12-16 08:00:00");
        // Unread, so the partner's row should count one message.
        msg.put("read", false);
        server.store.add("chatMsgs", msg);
        ChatOverMqttTest.server = server;
        ChatOverMqttTest.signIn(me);

        ChatMainA home = Robolectric.buildActivity(ChatMainA.class).setup().get();
        // Waits for exactly one partner whose count is 1, the single unread message stored above.
        ChatOverMqttTest.waitFor(() -> home.messageFragment.userList.size() == 1 && home.messageFragment.userList.get(0).msgCount == 1);
        assertEquals(other.getString("realName"), home.messageFragment.userList.get(0).nickName);
        // The row identifies the partner by pid, while the stored message used the id field.
        assertEquals(other.getString("pid"), home.messageFragment.userList.get(0).userId);
    }

    /** A conversation whose last message the user sent opens the chat with the other party's picture. */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.bravotro.common.core")
    public void aConversationTheUserWroteLastOpensWithThePartnersPicture() throws Exception {
        // signIn reads ChatOverMqttTest.server, and test order is not fixed, so it is set again
        // here.
        ChatOverMqttTest.server = server;
        ChatOverMqttTest.signIn(server.store.first("users", "loginName", "wangge01"));
        new CallFlowTest().freshSdk();
        RdsContext.init(RuntimeEnvironment.getApplication(), new RdsContext.Builder());
        NgnUserEntity me = new NgnUserEntity();
        // The local user is 501, so a message with sender 501 is one the user wrote.
        me.setId("501");
        RdsContext.getLoginServer().saveUser(me);
        RdsContext.getContactService().setReady(true);
        NgnChatMessage last = new NgnChatMessage();
        last.setMessageId("m1");
        last.setOwner("501");
        last.setSender("501");
        // The receiver 502 carries the picture that the opened chat must use.
        last.setReceiver("502");
        last.setReceiver_headimg("http://127.0.0.1/502.png");
        // Written straight into the message table before the page opens, so the record list reads
        // it when built.
        NgnDbHelper.getInstance().getMessageDataTable().insert(last);
        Bundle bundle = new Bundle();
        // PAGE picks the fragment SingleFragmentActivity hosts; the cast below expects it to be
        // IMIndexFragment.
        bundle.putInt("PAGE", 20483);
        SingleFragmentActivity page = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class).putExtra("bundle", bundle));

        ((IMIndexFragment) page.currentFragment).chatRecordListAdapter.itemClickListener.onItemClick(0);
        // The picture URL handed to the next activity must be the receiver's, not the sender's.
        assertEquals("http://127.0.0.1/502.png", shadowOf(page).getNextStartedActivity().getBundleExtra("bundle").getString("url"));
    }

    @Test
    public void aRecreatedHomeShowsOneMessageList() {
        ChatOverMqttTest.server = server;
        ChatOverMqttTest.signIn(server.store.first("users", "loginName", "wangge02"));
        ActivityController<ChatMainA> home = Robolectric.buildActivity(ChatMainA.class).setup();
        // recreate() rebuilds the activity from its saved state, so the fragment manager then
        // holds restored fragments alongside any the new instance adds.
        home.recreate();
        // the fragments the system restores are the tabs' own: no second message list is laid over them
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChatMainMsgF).count());
    }
}
