/*
 * Exercises the college tab's section menu. Turning a section off in the side drawer and
 * reordering it are both saved to the backend. Tap positions follow the removal of a section. A
 * menu built twice before layout does not duplicate its views. The tab comes from College.tab on a
 * reset server. The drawer only moves as the clock is advanced and computeScroll runs, so drawer
 * waits do both inside the poll.
 */
package com.zenrira.bririlia.college;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talmerex.swipedragview.SwipeDragView;
import com.zenrira.bririlia.college.ui.views.ImageTextFlowLayout;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.advance;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CollegeMenuTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
    }

    /** The course sections shown on the college home: a switch turned off in the drawer and a new order are saved. */
    @Test
    public void sectionSwitchAndOrderFromTheDrawerAreSaved() {
        GridCollegeNewFragment tab = College.tab(server);
        ViewGroup items = tab.menuFlowLayout.flowLayout;
        // Three sections are shown from the store before any change.
        waitUntil("the sections shown", () -> items.getChildCount() == 3);
        // Clicking the third child (index 2) is expected to open the drawer on the end side.
        items.getChildAt(2).performClick();
        waitUntil("the drawer", () -> {
            // Each poll moves the clock on by 300 ms so the drawer's animation can progress.
            advance(300);
            tab.drawerLayout.computeScroll(); // the drawer slides as frames are drawn
            return tab.drawerLayout.isDrawerOpen(Gravity.END);
        });
        SwipeDragView drawer = tab.menuDragView;
        // Measuring with zero specs (unspecified) and laying out to 600 by 1920 makes the list
        // create its row holders; without a layout, findViewHolderForAdapterPosition finds none.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 1920);
        ((SwipeDragView.RowHolder) drawer.findViewHolderForAdapterPosition(0)).toggle.performClick();
        // Row 0 of the drawer is section s1; its switch click saves showStatus false.
        waitUntil("the switch saved", () -> !server.store.byId("courseSections", "s1").getBooleanValue("showStatus"));
        Collections.swap(drawer.getDataList(), 0, 1); // what a drag of row 2 above row 1 does
        // Closing the drawer is what saves the reordered list. After the swap, s2 must get
        // orderNum 0 and s1 orderNum 1.
        tab.toggleFilter();
        waitUntil("the order saved", () -> {
            advance(300);
            tab.drawerLayout.computeScroll();
            return server.store.byId("courseSections", "s2").getIntValue("orderNum") == 0;
        });
        assertEquals(1, server.store.byId("courseSections", "s1").getIntValue("orderNum"));
        // Section s1 is switched off, so only two of the three sections remain on the home.
        assertEquals(2, items.getChildCount());
        assertFalse(server.store.byId("courseSections", "s1").getBooleanValue("showStatus"));
    }

    /** After a section leaves the menu, a tap on one that came after it reports where it is now. */
    @Test
    public void aTapAfterARemovedSectionReportsItsPlace() {
        GridCollegeNewFragment tab = College.tab(server);
        waitUntil("the sections shown", () -> tab.menuFlowLayout.flowLayout.getChildCount() == 3);
        // A one-element array lets the anonymous listener write the tapped position.
        int[] tapped = {-1};
        tab.menuFlowLayout.setOnItemClickListener(new ImageTextFlowLayout.SimpleClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                tapped[0] = position;
            }
        });
        // After removing index 0, the view that was at index 1 is now at 0 and must report 0, not
        // its old position.
        tab.menuFlowLayout.removeAt(0);
        tab.menuFlowLayout.flowLayout.getChildAt(0).performClick();
        assertEquals(0, tapped[0]);
    }

    /** A menu built twice before it is first drawn shows each section once. */
    @Test
    public void aMenuBuiltTwiceBeforeItsFirstDrawShowsEachSectionOnce() {
        GridCollegeNewFragment tab = College.tab(server);
        waitUntil("the sections shown", () -> tab.menuFlowLayout.flowLayout.getChildCount() == 3);
        ImageTextFlowLayout menu = new ImageTextFlowLayout(tab.getContext());
        // Builds a separate menu from a copy of the tab's data, so the two menus do not share one
        // list.
        menu.addItemDataList(new ArrayList<>(tab.menuFlowLayout.getDataList())).build();
        // A second build before any layout pass is exactly the case under test.
        menu.build();
        advance(300);
        // Advancing the clock lets posted layout work run; 3 children means no section was added
        // twice, which would give 6.
        assertEquals(3, menu.flowLayout.getChildCount());
    }
}
