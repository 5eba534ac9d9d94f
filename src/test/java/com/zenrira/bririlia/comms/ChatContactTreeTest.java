/*
 * Checks the contact tab's drill-down from streets to grids to people: after signing in and
 * opening the chat home's contact tab, it waits for the street rows, checks a street's name and
 * people count, taps it, taps its single grid and checks the names shown.
 */
package com.zenrira.bririlia.comms;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.m_chat.fragment.ChatMainContactF;
import com.zenrira.bririlia.m_chat.ui.ChatMainA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** The chat home's contact tab: the streets with their people's count, a street's grid, the grid's people. */
@RunWith(RobolectricTestRunner.class)
public class ChatContactTreeTest {

    @Test
    public void aStreetsGridListsItsPeople() {
        TestSupport.signIn("wangge01", "2");
        ChatMainA home = Robolectric.buildActivity(ChatMainA.class).setup().get();
        home.findViewById(R.id.tab_contact).performClick();
        ChatMainContactF contacts = home.contactFragment;
        // The rows come from a load that finishes after the tab click, so the test polls instead
        // of asserting at once.
        TestSupport.waitUntil("the streets", () -> contacts.gridRecycler.getChildCount() == 2);
        assertEquals("城西街道", contacts.gridData.get(1).name);
        assertEquals(2, contacts.gridData.get(1).userCount);

        contacts.gridRecycler.getChildAt(1).performClick();
        // Checking the level as well as the row count keeps the wait from ending while the old
        // street rows are still shown.
        TestSupport.waitUntil("the street's grid", () -> contacts.currentLevel == 2 && contacts.gridRecycler.getChildCount() == 1);
        contacts.gridRecycler.getChildAt(0).performClick();
        // The names must match in this order, as the fragment's user list holds them.
        assertEquals(Arrays.asList("李网格", "王网格"), contacts.users.stream().map(u -> u.realName).collect(Collectors.toList()));
    }
}
