/*
 * Checks the rating tab of a course's detail screen. One rating by another user is seeded, then a
 * second rating is submitted from the rating screen. It must be stored, and the course score must
 * become the average of both ratings. The sort label then switches between newest-first and
 * most-liked-first, and the presenter's list is reordered to match.
 */
package com.zenrira.bririlia.college;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.ui.fragment.CourseRatingFragment;
import com.zenrira.bririlia.college.ui.views.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.college.CollegeCourseTest.fragment;
import static com.zenrira.bririlia.college.CollegeCourseTest.openCourse;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollegeRatingTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
        // Gives the seeded rating 2 stars and 5 thumbs-ups, so it is the older and more liked of
        // the two ratings compared below.
        JSONObject other = new JSONObject();
        other.put("courseId", "c1");
        other.put("content", "讲得清楚");
        other.put("starNum", 2);
        other.put("thumbsUpNum", 5);
        other.put("userName", "李网格");
        other.put("createTime", "2026-12-01 08:00:00.000");
        server.store.add("evaluations", other);
    }

    /** A rating given from the course's rating tab is saved and listed; the sort switches newest/most liked first. */
    @Test
    public void ratingIsSavedAndTheListSortsByNewOrHot() {
        Activity detail = openCourse(server);
        // The rating fragment is ready once its adapter is set.
        waitUntil("the rating tab", () -> fragment(detail, CourseRatingFragment.class, f -> f.adapter != null) != null);
        CourseRatingFragment ratings = fragment(detail, CourseRatingFragment.class, f -> true);
        ratings.btnRating.performClick();
        Activity rating = start(next(detail));
        ((RatingBar) rating.findViewById(R.id.course_rating_star)).getChildAt(3).performClick();
        ((EditText) rating.findViewById(R.id.text_input_comment)).setText("很实用");
        // Submits four stars (child 3 of the star bar) with a comment.
        rating.findViewById(R.id.txt_submit).performClick();
        waitUntil("the rating saved", () -> server.store.list("evaluations").size() == 2);
        // The new rating is the second row in the store; child index 3 gives 4 stars, since
        // children count from 0.
        assertEquals(4, server.store.list("evaluations").get(1).getIntValue("starNum"));
        // The score averages both ratings: (2 + 4) / 2 = 3.0. The list must also hold both
        // ratings.
        waitUntil("the score from both", () -> "3.0".equals(ratings.txtCourseScore.getText().toString())
                && ratings.getPresenter().dataList.size() == 2);

        // The first click puts the newest rating, the one just added, at the top.
        ratings.txtCurrentSort.performClick();
        waitUntil("the other order", () -> ratings.getPresenter().dataList.size() == 2 && "很实用".equals(ratings.getPresenter().dataList.get(0).getContent()));
        // The label read after the first click names the newest-first sort; it is checked at the
        // end.
        String newest = ratings.txtCurrentSort.getText().toString();
        ratings.txtCurrentSort.performClick();
        // The second click orders by thumbs-ups, so the seeded rating with 5 comes before the new
        // one with none.
        waitUntil("most liked first", () -> ratings.getPresenter().dataList.size() == 2 && "讲得清楚".equals(ratings.getPresenter().dataList.get(0).getContent()));
        assertEquals(ratings.getString(R.string.text_course_sort_by_hot), ratings.txtCurrentSort.getText().toString());
        assertEquals(ratings.getString(R.string.text_course_sort_by_new), newest);
    }
}
