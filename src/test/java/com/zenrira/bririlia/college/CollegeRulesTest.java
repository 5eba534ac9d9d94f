/*
 * Checks rules that the college features depend on. With no papers, the challenge does not start.
 * Closing the section drawer without a change sends no save. A thumbs-up on a rating toggles its
 * count. Each test runs on a freshly reset server and checks the server's store or its request
 * log.
 */
package com.zenrira.bririlia.college;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.ui.adapter.CourseRatingItemAdapter;
import com.zenrira.bririlia.college.ui.fragment.CourseRatingFragment;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.advance;
import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.college.CollegeCourseTest.fragment;
import static com.zenrira.bririlia.college.CollegeCourseTest.openCourse;
import static com.zenrira.bririlia.college.CollegeCourseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rules the college jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CollegeRulesTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
    }

    /** With no questions set, the challenge start page says so and stays; no challenge is started. */
    @Test
    public void challengeWithoutQuestionsDoesNotStart() {
        // Removes every paper so no challenge questions exist.
        for (JSONObject p : server.store.list("papers")) server.store.remove("papers", p.getString("id"));
        GridCollegeNewFragment tab = College.tab(server);
        // This entry opens the challenge start page; the activity it starts is run by start.
        tab.getView().findViewById(R.id.ll_grid_study).performClick();
        Activity countdown = start(next(tab.getActivity()));
        waitUntil("the notice", () -> "没有设置挑战题目".equals(ShadowToast.getTextOfLatestToast()));
        // Moves the clock on by 4 s, so any timed work the page posted within that span has run
        // before the checks.
        advance(4000);
        assertNull(shadowOf(countdown).peekNextStartedActivity());
        assertFalse(countdown.isFinishing());
        // No challenge score request was sent, so no challenge was started.
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("challenge-score/save")));
    }

    /** Closing the section drawer without a change saves no new order. */
    @Test
    public void drawerClosedUnchangedSavesNothing() {
        GridCollegeNewFragment tab = College.tab(server);
        waitUntil("the sections shown", () -> tab.menuFlowLayout.flowLayout.getChildCount() == 3);
        // Opens the drawer without changing any section.
        tab.toggleFilter();
        waitUntil("the drawer", () -> {
            advance(300);
            tab.drawerLayout.computeScroll();
            return tab.drawerLayout.isDrawerOpen(Gravity.END);
        });
        boolean[] closed = {false};
        // Added after the tab's own drawer listener, so when this flag is set the tab has already
        // handled the close.
        tab.drawerLayout.addDrawerListener(new androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(android.view.View drawerView) {
                closed[0] = true; // after the tab's own listener, which saves a changed order
            }
        });
        // Closes the drawer unchanged.
        tab.toggleFilter();
        waitUntil("the drawer closed", () -> {
            advance(300);
            tab.drawerLayout.computeScroll();
            return closed[0];
        });
        // Nothing was changed, so the request log has no section-order save.
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("course-section-setting/list/save")));
    }

    /** A thumbs-up on a rating counts once and a second tap takes it back. */
    @Test
    public void thumbsUpTogglesTheRatingsCount() {
        // A rating with no thumbs-ups yet, so one tap must bring it to 1.
        JSONObject other = new JSONObject();
        other.put("courseId", "c1");
        other.put("content", "讲得清楚");
        other.put("starNum", 5);
        other.put("thumbsUpNum", 0);
        other.put("createTime", "2026-12-01 08:00:00.000");
        // add returns the stored object, whose generated id is then used to read that row back.
        String id = server.store.add("evaluations", other).getString("id");
        Activity detail = openCourse(server);
        // Waits until the seeded rating is the only one in the presenter's list.
        waitUntil("the ratings", () -> fragment(detail, CourseRatingFragment.class, f -> f.getPresenter().dataList.size() == 1) != null);
        CourseRatingFragment ratings = fragment(detail, CourseRatingFragment.class, f -> true);
        RecyclerView list = ratings.getView().findViewById(R.id.recycler_view);
        ((CourseRatingItemAdapter.CourseItemVH) row(list, 1, 0)).imgApprove.performClick();
        // The count must read 1 both in the store and in the presenter's list, so a screen that
        // saved without refreshing would not pass.
        waitUntil("one thumbs-up", () -> server.store.byId("evaluations", id).getIntValue("thumbsUpNum") == 1
                && ratings.getPresenter().dataList.get(0).getThumbsUpNum() == 1);
        ((CourseRatingItemAdapter.CourseItemVH) row(list, 1, 0)).imgApprove.performClick();
        // A second tap on the same holder takes the thumbs-up back to 0 in both places.
        waitUntil("taken back", () -> server.store.byId("evaluations", id).getIntValue("thumbsUpNum") == 0
                && ratings.getPresenter().dataList.get(0).getThumbsUpNum() == 0);
        // The status must be FALSE rather than null after the toggle back.
        assertEquals(Boolean.FALSE, ratings.getPresenter().dataList.get(0).getThumbsUp().getStatus());
    }
}
