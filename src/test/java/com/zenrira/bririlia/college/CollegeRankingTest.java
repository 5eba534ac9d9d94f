/*
 * Seeds three challenge records, then opens the ranking from the college tab and its detail
 * screen. One user has a single 3-point challenge, and the other has two 1-point challenges worth
 * 2 points in total. The list must order users by their summed points, and the status text must
 * give the signed-in user's place. The detail must list that user's own challenges, newest first.
 */
package com.zenrira.bririlia.college;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.ui.fragment.RankingDetailFragment;
import com.zenrira.bririlia.college.ui.fragment.RankingListFragment;
import com.zenrira.bririlia.fragment.GridCollegeNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.college.CollegeCourseTest.fragment;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollegeRankingTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
        // The other user's single challenge scores 3, more than the 1 + 1 = 2 of the two
        // challenges that follow.
        challenge("李网格", 3, "2026-12-01 08:00:00");
        challenge("张网格", 1, "2026-12-02 08:00:00");
        challenge("张网格", 1, "2026-12-03 08:00:00");
    }

    /**
     * Adds one row to the store's challenges with the user name, score and answer time given.
     */
    void challenge(String user, int score, String time) {
        JSONObject c = new JSONObject();
        c.put("userName", user);
        c.put("score", score);
        c.put("answerTime", time);
        server.store.add("challenges", c);
    }

    /** 排名: the users by their challenge points, the user's own place, and the user's own challenges in the detail. */
    @Test
    public void rankingListsUsersByPointsAndTheDetailTheUsersChallenges() {
        GridCollegeNewFragment tab = College.tab(server);
        tab.getView().findViewById(R.id.txt_ranking_list).performClick();
        Activity ranking = start(next(tab.getActivity()));
        // Waits for two ranking rows, one per user, even though three challenges were stored.
        waitUntil("the ranking", () -> fragment(ranking, RankingListFragment.class, f -> f.getPresenter().dataList.size() == 2) != null);
        RankingListFragment list = fragment(ranking, RankingListFragment.class, f -> true);
        // The user with 3 points comes before the one with 2.
        assertEquals("李网格", list.getPresenter().dataList.get(0).getUserName());
        // The status text is the ranking string formatted with 2, the place of the user with 2
        // points.
        assertEquals(String.format(list.getString(R.string.text_in_ranking_list), 2), list.txtStatus.getText().toString());

        list.txtRight.performClick();
        Activity detail = start(next(ranking));
        // The detail lists only the two challenges of the user whose place was shown, not the
        // other user's one.
        waitUntil("the user's challenges", () -> fragment(detail, RankingDetailFragment.class, f -> f.getPresenter().dataList.size() == 2) != null);
        // The later of the two answer times comes first, so the list is newest first.
        assertEquals("2026-12-03 08:00:00", fragment(detail, RankingDetailFragment.class, f -> true).getPresenter().dataList.get(0).getAnswerTime());
    }
}
