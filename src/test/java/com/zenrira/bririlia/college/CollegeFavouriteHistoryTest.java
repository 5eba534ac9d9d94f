/*
 * Checks under Robolectric that the college screens record what the user does against the backend
 * held in the test process. One test covers a course that is opened and then favoured, which must
 * appear in both the favourite list and the study history. The other covers a question favoured
 * during practice, which must appear in the exam favourites. Each test clicks a view, takes the
 * intent it started with next, and runs that intent with start. It then polls with waitUntil until
 * the server store or a presenter's list reaches the expected state. The server is reset before
 * each test, and teardown hands cleanup to the error-list tests' endScreen helper.
 */
package com.zenrira.bririlia.college;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.talmerex.buz.bean.CourseHistoryBean;
import com.talmerex.buz.bean.CourseItemBean;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.ui.activity.MyFavouriteActivity;
import com.zenrira.bririlia.college.ui.activity.MyHistoryActivity;
import com.zenrira.bririlia.college.ui.fragment.FavouriteCourseListFragment;
import com.zenrira.bririlia.college.ui.fragment.HistoryCourseListFragment;
import com.zenrira.bririlia.common.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.college.CollegeCourseTest.fragment;
import static com.zenrira.bririlia.college.CollegeCourseTest.openCourse;
import static com.zenrira.bririlia.college.CollegeCourseTest.row;
import static com.zenrira.bririlia.college.CollegeExamTest.question;
import static com.zenrira.bririlia.college.CollegeErrorListTest.openOnlyPaper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CollegeFavouriteHistoryTest {
    /**
     * Backend taken from TestSupport; the tests read its requests log and its store to see whether
     * a click reached the server.
     */
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        // Resetting first means the counts asserted below, one favourite and two history rows,
        // start from the store's reset data rather than from rows an earlier test added.
        server.reset();
    }

    @After
    public void tearDown() {
        // Cleanup goes through the endScreen helper that the college tests share.
        CollegeErrorListTest.endScreen();
    }

    /** A course opened shows in 学习历史 and, once favoured on its detail screen, in 我的收藏, both opened as the mine menu does. */
    @Test
    public void openedCourseIsInTheHistoryAndAFavouredOneInTheFavourites() {
        Activity detail = openCourse(server);
        // The favourite control is clicked only after the detail screen has asked for the course's
        // favourite state, so the click acts on a state the screen has already loaded.
        waitUntil("the view kept", () -> server.requests.stream().anyMatch(r -> r.contains("course-favorite/getByCourseId")));
        detail.findViewById(R.id.course_favourite_status).performClick();
        // The store row for course c1 must read favoriteStatus true before the favourites screens
        // open; otherwise the list below could load without it.
        waitUntil("the favourite kept", () -> server.store.first("courseFavourites", "courseId", "c1").getBooleanValue("favoriteStatus"));

        // Opened the way the mine menu opens it, with the server address and the signed-in token;
        // toMe starts an activity from detail, and next(detail) picks that intent up.
        MyFavouriteActivity.toMe(detail, Urls.getServerAddress(), College.token(server));
        Activity favourites = start(next(detail));
        favourites.findViewById(R.id.linear_favourite_course).performClick();
        Activity favouriteCourses = start(next(favourites));
        // The fragment is added after the activity starts, so the test waits for it to exist
        // before reading its view; the match-any filter accepts the first one found.
        waitUntil("the favourite list", () -> fragment(favouriteCourses, FavouriteCourseListFragment.class, f -> true) != null);
        RecyclerView list = fragment(favouriteCourses, FavouriteCourseListFragment.class, f -> true).getView().findViewById(R.id.recycler_view);
        // The adapter is set only once the list has loaded, so it is null-checked; one course was
        // favoured, so the count must be exactly 1.
        waitUntil("one favourite", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        MyHistoryActivity.toMe(detail, Urls.getServerAddress(), College.token(server));
        Activity history = start(next(detail));
        history.findViewById(R.id.linear_history_course).performClick();
        Activity historyCourses = start(next(history));
        // Waits for both the fragment and its presenter's list of two rows: a title row for the
        // day, then the course opened above.
        waitUntil("the history list", () -> fragment(historyCourses, HistoryCourseListFragment.class, f -> true) != null
                && fragment(historyCourses, HistoryCourseListFragment.class, f -> true).getPresenter().dataList.size() == 2);
        List<CourseHistoryBean> rows = fragment(historyCourses, HistoryCourseListFragment.class, f -> true).getPresenter().dataList;
        assertNull(rows.get(0).getCourse()); // the day's title row
        // Row 1 holds the course itself, so its name must match the course that openCourse opened.
        CourseItemBean course = rows.get(1).getCourse();
        assertEquals("基层治理条例解读", course.getName());
    }

    /** A question favoured while practising shows under 我的收藏's exam list and opens with just that question. */
    @Test
    public void favouredQuestionIsInTheExamFavourites() {
        // Opens the practice screen of the only paper through the intelligent-ask entry.
        Activity practice = openOnlyPaper(server, R.id.ll_intelligent_ask);
        practice.findViewById(R.id.image_favourite).performClick();
        // The favourite is kept as a row in questionFavourites keyed by question q1, so a non-null
        // lookup shows that the click was saved.
        waitUntil("the favourite kept", () -> server.store.first("questionFavourites", "questionId", "q1") != null);

        MyFavouriteActivity.toMe(practice, Urls.getServerAddress(), College.token(server));
        Activity favourites = start(next(practice));
        favourites.findViewById(R.id.linear_favourite_exam).performClick();
        Activity papers = start(next(favourites));
        RecyclerView list = papers.findViewById(R.id.recycler_view);
        // Clicks the holder that the course tests' row helper returns for position 0, the paper
        // that holds the favoured question.
        row(list, 1, 0).itemView.performClick();
        Activity questions = start(next(papers));
        waitUntil("the favoured question", () -> question(questions, 0) != null);
        // The pager has one page per loaded question, so a count of 1 shows that only the favoured
        // question was opened.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) questions.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
