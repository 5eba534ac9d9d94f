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
            if (type.isInstance(f) && f.getView() != null && which.test(type.cast(f))) return type.cast(f);
        }
        return null;
    }

    /** Waits for the list's rows, lays it out and returns the row at position. */
    static RecyclerView.ViewHolder row(RecyclerView list, int count, int position) {
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Home section -> course center at that section -> course detail -> a courseware opened: its learning status is kept. */
    @Test
    public void coursewareOpenedFromTheCourseCenterIsMarkedLearned() {
        GridCollegeNewFragment tab = College.tab(server);
        waitUntil("the sections shown", () -> tab.menuFlowLayout.flowLayout.getChildCount() == 3);
        tab.menuFlowLayout.flowLayout.getChildAt(0).performClick();
        Activity center = start(next(tab.getActivity()));
        waitUntil("the section's course list", () -> fragment(center, CourseListFragment.class, f -> f.getArguments() != null
                && "01".equals(((CourseSection) f.getArguments().getSerializable("courseInfo")).getClassificationCode())) != null);
        CourseListFragment courses = fragment(center, CourseListFragment.class, f -> f.getArguments() != null
                && "01".equals(((CourseSection) f.getArguments().getSerializable("courseInfo")).getClassificationCode()));
        row(courses.getView().findViewById(R.id.recycler_view), 1, 0).itemView.performClick();

        Activity detail = start(next(center));
        assertEquals("基层治理条例解读", ((TextView) detail.findViewById(R.id.course_name)).getText().toString());
        waitUntil("the view counted", () -> "1".equals(server.store.first("courseFavourites", "courseId", "c1") == null ? null : "1"));
        waitUntil("the coursewares", () -> fragment(detail, CoursewareFragment.class, f -> true) != null);
        RecyclerView coursewares = fragment(detail, CoursewareFragment.class, f -> true).getView().findViewById(R.id.recycler_view);
        waitUntil("both coursewares", () -> coursewares.getAdapter() != null && coursewares.getAdapter().getItemCount() >= 2);
        coursewares.measure(0, 0);
        coursewares.layout(0, 0, 1080, 1920);
        CoursewareItemAdapter.CourseItemVH pdf = null;
        for (int i = 0; i < coursewares.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = coursewares.findViewHolderForAdapterPosition(i);
            if (h instanceof CoursewareItemAdapter.CourseItemVH && "第二讲 职责".equals(((CoursewareItemAdapter.CourseItemVH) h).courseName.getText().toString())) {
                pdf = (CoursewareItemAdapter.CourseItemVH) h;
            }
        }
        pdf.courseName.performClick();
        waitUntil("the learning status kept", () -> server.store.first("learning", "coursewareId", "w2") != null);
        assertEquals(2, server.store.first("learning", "coursewareId", "w2").getIntValue("status"));
        assertTrue(server.store.find("learning", l -> "w1".equals(l.getString("coursewareId"))).isEmpty());
    }
}
