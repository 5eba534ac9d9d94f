/*
 * Opens the home tag editor from the settings screen, moves and switches tags through its adapter,
 * then saves. It then reads the list the shared BackendServer stored under "leaderTabs:" plus the
 * user's pid, to check the new order and switch state.
 */
package com.zenrira.bririlia.home;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.HomeTagManageActivity;
import com.zenrira.bririlia.activity.SettingsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The leader's home tags: shown in their saved order, reordered and switched, saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTagTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedIn() {
        signIn("wangge01");
    }

    @Test
    public void reorderedAndSwitchedTagsAreSaved() {
        SettingsActivity settings = start(intent(SettingsActivity.class, null));
        settings.findViewById(R.id.Item_HomeTag).performClick();
        Intent open = next(settings);
        assertEquals(HomeTagManageActivity.class.getName(), open.getComponent().getClassName());
        HomeTagManageActivity tags = start(open);
        // The three tags arrive from the server. "事件统计" comes first in the saved order.
        waitUntil("the tags", () -> tags.tagList.size() == 3);
        assertEquals("事件统计", tags.tagList.get(0).getName());

        // Moving position 0 to 1 swaps the first two tags, which the saved list must show at 389
        // and 390.
        tags.tagAdapter.onItemMove(0, 1);
        // Flips the switch of the third tag through the adapter's listener, with no tap on a view.
        tags.tagAdapter.listener.onItemClick(2);
        tags.findViewById(R.id.ll_add).performClick();
        // The editor finishes once its save request has been answered, so finishing marks the
        // saved state.
        waitUntil("the saved tags", tags::isFinishing);

        // The saved list is keyed by the user's pid, so it is read from the users store.
        String pid = server.store.first("users", "loginName", "wangge01").getString("pid");
        List<JSONObject> saved = server.store.list("leaderTabs:" + pid);
        assertEquals("任务统计", saved.get(0).getString("name"));
        assertEquals("事件统计", saved.get(1).getString("name"));
        assertTrue(saved.get(2).getBooleanValue("state"));
    }
}
