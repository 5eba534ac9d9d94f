package com.zenrira.bririlia.home;

import com.zenrira.bririlia.activity.HelpCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The help center: the shown entries of the server, grouped by category. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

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
    public void showsTheShownEntriesGroupedByCategory() {
        HelpCenterActivity help = start(intent(HelpCenterActivity.class, null));
        waitUntil("the help entries", () -> help.treeAdapter.getItemCount() > 0);
        // two categories with shown entries ("事件上报", "账号安全"); the hidden entry's category is left out
        assertEquals(2, help.treeAdapter.getItemCount());
    }
}
