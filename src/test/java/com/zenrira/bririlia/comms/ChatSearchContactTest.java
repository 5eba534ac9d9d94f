/*
 * Walks the chat flow from the home screen's contact tab to a conversation with a person found by
 * search. The test signs a seeded user in against the shared backend, then opens each screen by
 * hand: TestSupport.next reads the intent an activity started and TestSupport.start launches it.
 * It types into the search box, taps the single result and checks the messaging screen's launch
 * intent.
 */
package com.zenrira.bririlia.comms;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.m_chat.ui.ChatMainA;
import com.zenrira.bririlia.m_chat.ui.ChatMessagingA;
import com.zenrira.bririlia.m_chat.ui.ChatSearchContactA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The chat home's contact tab opens the contact search; a found person opens a conversation with them. */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchContactTest {
    BackendServer server;

    @Before
    public void signedIn() {
        server = TestSupport.server();
        // Reset runs before sign-in so the user lookup and the later count of the users table both
        // read freshly seeded data.
        server.reset();
        // ChatOverMqttTest.signIn works through its static server field, so that field must point
        // at this backend first.
        ChatOverMqttTest.server = server;
        ChatOverMqttTest.signIn(server.store.first("users", "loginName", "wangge01"));
    }

    @Test
    public void aFoundContactOpensTheConversation() {
        ChatMainA home = Robolectric.buildActivity(ChatMainA.class).setup().get();
        home.findViewById(R.id.tab_contact).performClick();
        // Lets the tab switch run so the contact fragment has a view before its search entry is
        // clicked.
        TestSupport.advance(100);
        home.contactFragment.getView().findViewById(R.id.main_search_tv).performClick();
        Intent open = TestSupport.next(home);
        assertEquals(ChatSearchContactA.class.getName(), open.getComponent().getClassName());

        ChatSearchContactA search = TestSupport.start(open);
        // With an empty box the search lists every stored user, so the count must equal the size
        // of the users table.
        TestSupport.waitUntil("everyone listed", () -> search.contactList.size() == server.store.list("users").size());
        search.searchEditText.setText("李");
        TestSupport.waitUntil("the one match", () -> search.contactList.size() == 1);
        // The list can hold the match before the RecyclerView has a row for it, so the click needs
        // this second wait.
        TestSupport.waitUntil("the row shown", () -> search.recyclerView.getChildCount() == 1);
        search.recyclerView.getChildAt(0).performClick();

        Intent chat = TestSupport.next(search);
        assertEquals(ChatMessagingA.class.getName(), chat.getComponent().getClassName());
        JSONObject li = server.store.first("users", "realName", "李网格");
        Bundle bundle = chat.getBundleExtra("bundle");
        assertEquals(li.getString("pid"), bundle.getString("id"));
        // Only the data extra's suffix is checked: a dash followed by the chosen user's real name.
        assertTrue(bundle.getString("data").endsWith("-李网格"));
        assertTrue(search.isFinishing());
    }
}
