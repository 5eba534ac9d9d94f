/*
 * Checks the course search. From the college tab, the test opens a section's course center and its
 * search screen, types part of a course name, and opens the first result. A separate test builds a
 * search-history flow layout before it has ever been laid out. It checks that each entry gets a
 * width a layout can use.
 */
package com.zenrira.bririlia.college;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmerex.base.interfaces.ILayoutItemBean;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.ui.views.TextFlowLayout;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.college.CollegeCourseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollegeSearchTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
    }

    /** The course center's search finds courses by a part of their name and opens the one tapped. */
    @Test
    public void searchFindsCoursesByNameAndOpensOne() {
        GridCollegeNewFragment tab = College.tab(server);
        waitUntil("the sections shown", () -> tab.menuFlowLayout.flowLayout.getChildCount() == 3);
        // The first section opens the course center, whose title bar holds the search button.
        tab.menuFlowLayout.flowLayout.getChildAt(0).performClick();
        Activity center = start(next(tab.getActivity()));
        center.findViewById(R.id.title_bar_search).performClick();
        Activity search = start(next(center));
        ((EditText) search.findViewById(R.id.edit_search)).setText("走访");
        // Setting the text above starts the search; the row helper returns the holder at position
        // 0 of the results.
        RecyclerView results = search.findViewById(R.id.recycler_view_search_result);
        row(results, 1, 0).itemView.performClick();
        Intent detail = next(search);
        Activity course = start(detail);
        // The opened course is the one whose name contains the typed text.
        assertEquals("入户走访要点", ((TextView) course.findViewById(R.id.course_name)).getText().toString());
        // its first layout pass here, not in the next test
        com.zenrira.bririlia.TestSupport.advance(100);
    }

    /** Search history built before it is first drawn gives its entries a width that a layout can use. */
    @Test
    public void historyBuiltBeforeItsFirstDrawGivesItsEntriesAUsableWidth() {
        // Built from the application context and never attached to a window, so it has no measured
        // parent width.
        TextFlowLayout history = new TextFlowLayout(RuntimeEnvironment.getApplication());
        List<ILayoutItemBean> entries = new ArrayList<>();
        for (String text : new String[]{"走访", "消防", "安全"}) {
            // Each entry supplies its text and no icon.
            entries.add(new ILayoutItemBean() {
                public String itemContent() { return text; }
                public String iconUrl() { return null; }
            });
        }
        // Built before any layout pass; advancing the clock lets posted layout work run.
        history.addItemDataList(entries).build();
        com.zenrira.bririlia.TestSupport.advance(300);
        assertEquals(3, history.flowLayout.getChildCount());
        for (int i = 0; i < 3; i++) {
            int width = history.flowLayout.getChildAt(i).getLayoutParams().width;
            // A width is accepted only if it is zero or more, or one of the two special values
            // MATCH_PARENT (-1) or WRAP_CONTENT (-2); a negative width of any other kind fails.
            assertTrue("width " + width, width >= 0 || width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
