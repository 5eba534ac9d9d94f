/*
 * Checks that the address book opens the org tree at the signed-in user's own street with that
 * street's people listed. The test signs a seeded user in, then stores the user's roles and a
 * current role code in ConfigStore before the activity is built. Finally it waits for the street's
 * members to load.
 */
package com.zenrira.bririlia.comms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.ContactActivity;
import com.zenrira.bririlia.model.LoginRole;
import com.zenrira.bririlia.model.RoleInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.util.ConfigStore;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The address book opens the org tree on the signed-in user's own street and lists the people there. */
@RunWith(RobolectricTestRunner.class)
public class OrgTreeTest {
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
    public void ownStreetIsExpandedWithItsPeople() throws Exception {
        JSONObject me = server.store.first("users", "loginName", "wangge02");
        ChatOverMqttTest.server = server;
        ChatOverMqttTest.signIn(me);
        JSONArray roles = me.getJSONArray("roles");
        // The user record's roles array is round-tripped through JSON text into LoginRole objects
        // for RoleInfo.
        ArrayList<LoginRole> list = new ArrayList<>(JSON.parseArray(roles.toJSONString(), LoginRole.class));
        ConfigStore prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("ROLE_INFO", new RoleInfo(list));
        // The stored user is read back, given role code 0 and saved again, so the activity sees
        // that role when it is built next.
        com.zenrira.bririlia.model.User user = prefs.get("userRes", com.zenrira.bririlia.model.User.class, null);
        user.setCurrentUseRoleCode("0");
        prefs.put("userRes", user);

        ContactActivity book = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ChatOverMqttTest.waitFor(() -> book.members.size() == 2);
        assertEquals("李网格", book.members.get(0).getRealName());
        // Exactly one top-level node, the user's street, is expected, already expanded. More than
        // one adapter item means its children are shown as rows.
        assertEquals(1, book.contactList.size());
        assertTrue(book.contactList.get(0).isExpand());
        assertTrue(book.treeAdapter.getItemCount() > 1);
    }
}
