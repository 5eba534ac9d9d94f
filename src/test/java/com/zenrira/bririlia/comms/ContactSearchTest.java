/*
 * Checks the contact search screen against the shared backend. A signed-in user opens it, and the
 * first load lists all users. Typing narrows the list to one match that shows a kind badge, and
 * clearing the box lists everyone again. ChatOverMqttTest.waitFor holds each step until the reply
 * has been applied.
 */
package com.zenrira.bririlia.comms;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.SearchContactActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/** The contact search asks the server with the box's text; an empty box lists everyone; a row's badge names the person's kind. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {
    static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.shared();
        server.reset();
    }

    @AfterClass
    public static void stopBackend() {
    }

    @Test
    public void emptyWordListsEveryoneAndANameNarrowsIt() throws Exception {
        JSONObject me = server.store.first("users", "loginName", "wangge01");
        ChatOverMqttTest.server = server;
        ChatOverMqttTest.signIn(me);
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        // The full-list size check only follows the end of the first load.
        ChatOverMqttTest.waitFor(() -> !search.firstLoad);
        assertEquals(server.store.list("users").size(), search.contacts.size());

        EditText box = search.findViewById(R.id.search_input);
        box.setText("李");
        ChatOverMqttTest.waitFor(() -> search.contacts.size() == 1);
        assertEquals("李网格", search.contacts.get(0).getRealName());
        // The list is measured and laid out at a phone-sized frame so that its first row exists as
        // a child view before it is read.
        search.recyclerView.measure(0, 0);
        search.recyclerView.layout(0, 0, 1080, 1920);
        assertEquals("专职", ((TextView) search.recyclerView.getChildAt(0).findViewById(2131297670)).getText().toString());   // her kind's badge

        box.setText("");
        ChatOverMqttTest.waitFor(() -> search.contacts.size() == server.store.list("users").size());
        // Three requests to the contact endpoint are expected: one for the first load and one for
        // each of the two edits of the box.
        assertEquals(3, server.requests.stream().filter(r -> r.endsWith("grid/grid/getUserByGrid")).count());
    }
}
