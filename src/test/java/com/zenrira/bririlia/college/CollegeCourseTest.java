/*
 * Walks the course center from the college tab to a course's detail screen and checks the learning
 * records the app reports to the backend server. The fragment helper finds a fragment of a type
 * whose view exists and that matches a predicate. The row helper waits for a list to reach an
 * exact row count and lays it out so that its rows can be fetched. openCourse combines them: tab
 * section, then the course center at that section, then the first course, then its detail screen.
 * The tests click coursewares there and read the server's "learning" store, where status 1 means
 * learning and 2 means learned.
 */
package com.zenrira.bririlia.college;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.bean.CourseSection;
import com.zenrira.bririlia.college.ui.adapter.CoursewareItemAdapter;
import com.zenrira.bririlia.college.ui.fragment.CourseListFragment;
import com.zenrira.bririlia.college.ui.fragment.CoursewareFragment;
import com.zenrira.bririlia.college.ui.views.MyVideoView;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollegeCourseTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
    }

    static <F extends Fragment> F fragment(Activity activity, Class<F> type, java.util.function.Predicate<F> which) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so callers can find views in the one returned.
            if (type.isInstance(f) && f.getView() != null && which.test(type.cast(f))) return type.cast(f);
        }
        return null;
    }

    /** Waits for the list's rows, lays it out and returns the row at position. */
    static RecyclerView.ViewHolder row(RecyclerView list, int count, int position) {
        // Waits for an exact count, so a list still loading or holding extra rows keeps the wait
        // going.
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // A RecyclerView binds no view holders before a measure and layout pass, so without these
        // two lines findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Home's first section -> course center at that section -> its course's detail screen. */
    static Activity openCourse(BackendServer server) {
        return openCourse(server, 0, "01");
    }

    static Activity openCourse(BackendServer server, int section, String code) {
        GridCollegeNewFragment tab = College.tab(server);
        // The tab is expected to show three sections; the section index picks which one to click.
        waitUntil("the sections shown", () -> tab.menuFlowLayout.flowLayout.getChildCount() == 3);
        tab.menuFlowLayout.flowLayout.getChildAt(section).performClick();
        Activity center = start(next(tab.getActivity()));
        // The center holds one CourseListFragment per section; the right one is found by the
        // classification code of its "courseInfo" argument.
        waitUntil("the section's course list", () -> fragment(center, CourseListFragment.class, f -> f.getArguments() != null
                && code.equals(((CourseSection) f.getArguments().getSerializable("courseInfo")).getClassificationCode())) != null);
        CourseListFragment courses = fragment(center, CourseListFragment.class, f -> f.getArguments() != null
                && code.equals(((CourseSection) f.getArguments().getSerializable("courseInfo")).getClassificationCode()));
        // Section "01" lists one course and the others two; row 0 is opened in either case.
        row(courses.getView().findViewById(R.id.recycler_view), "01".equals(code) ? 1 : 2, 0).itemView.performClick();

        return start(next(center));
    }

    /** Home section -> course center at that section -> course detail -> a courseware opened: its learning status is kept. */
    @Test
    public void coursewareOpenedFromTheCourseCenterIsMarkedLearned() {
        Activity detail = openCourse(server);
        assertEquals("基层治理条例解读", ((TextView) detail.findViewById(R.id.course_name)).getText().toString());
        // Opening the detail screen records a "courseFavourites" entry for course c1.
        waitUntil("the view kept", () -> server.store.first("courseFavourites", "courseId", "c1") != null);
        waitUntil("the coursewares", () -> fragment(detail, CoursewareFragment.class, f -> true) != null);
        RecyclerView coursewares = fragment(detail, CoursewareFragment.class, f -> true).getView().findViewById(R.id.recycler_view);
        // At least two rows, because the list can hold more than the two coursewares.
        waitUntil("both coursewares", () -> coursewares.getAdapter() != null && coursewares.getAdapter().getItemCount() >= 2);
        coursewares.measure(0, 0);
        coursewares.layout(0, 0, 1080, 1920);
        CoursewareItemAdapter.CourseItemVH pdf = null;
        // Scans every bound row for the one titled 第二讲 职责, instead of relying on its position.
        for (int i = 0; i < coursewares.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = coursewares.findViewHolderForAdapterPosition(i);
            if (h instanceof CoursewareItemAdapter.CourseItemVH && "第二讲 职责".equals(((CoursewareItemAdapter.CourseItemVH) h).courseName.getText().toString())) {
                pdf = (CoursewareItemAdapter.CourseItemVH) h;
            }
        }
        pdf.courseName.performClick();
        waitUntil("the learning status kept", () -> server.store.first("learning", "coursewareId", "w2") != null);
        assertEquals(2, server.store.first("learning", "coursewareId", "w2").getIntValue("status"));
        // w1 was never opened, so it has no learning record.
        assertTrue(server.store.find("learning", l -> "w1".equals(l.getString("coursewareId"))).isEmpty());
    }

    /** A video courseware is learning (1) while it plays and learned (2) once played to the end. */
    @Test
    public void videoCoursewareIsLearningWhilePlayingAndLearnedAtItsEnd() {
        Activity detail = openCourse(server, 1, "02");
        waitUntil("the coursewares", () -> fragment(detail, CoursewareFragment.class, f -> true) != null);
        RecyclerView coursewares = fragment(detail, CoursewareFragment.class, f -> true).getView().findViewById(R.id.recycler_view);
        // the list's own rows (its footer of recommended courses is a row of the list from the start)
        waitUntil("the video", () -> fragment(detail, CoursewareFragment.class, f -> true).getAdapter().getItemCount() >= 1);
        coursewares.measure(0, 0);
        coursewares.layout(0, 0, 1080, 1920);
        ((CoursewareItemAdapter.CourseItemVH) coursewares.findViewHolderForAdapterPosition(0)).courseName.performClick();
        waitUntil("learning kept", () -> server.store.first("learning", "coursewareId", "w3") != null);
        // Just after opening, the video is recorded as learning (1).
        assertEquals(1, server.store.first("learning", "coursewareId", "w3").getIntValue("status"));
        MyVideoView player = detail.findViewById(R.id.video_view);
        android.widget.VideoView video = null;
        // The VideoView is found among MyVideoView's children, whose order is not relied on.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof android.widget.VideoView) video = (android.widget.VideoView) player.getChildAt(i);
        }
        shadowOf(video).getOnCompletionListener().onCompletion(null); // the video played to its end
        // Completion moves the same record from 1 to 2.
        waitUntil("learned", () -> server.store.first("learning", "coursewareId", "w3").getIntValue("status") == 2);
    }
}
