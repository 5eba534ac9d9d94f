/*
 * Checks the leader's attendance screen. @Before resets the server reached through
 * TestSupport.server(), signs in with role "7" and stores areaCode "330102" in ConfigStore. The
 * test adds one punch for "wangge02" dated today and opens the screen. It waits until the tab
 * titles show both counts, then checks the two fragments' lists and the search filter.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.TodayAttendenceActivity;
import com.zenrira.bririlia.fragment.TodayAttendenceListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.ConfigStore;
import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Today's attendance (leader overview): who of the area has signed in today and who has not, with the counts. */
@RunWith(RobolectricTestRunner.class)
public class TodayAttendanceTest {

    private BackendServer server;

    /**
     * Runs before each test. The server is reset here instead of once per class, so the added
     * punch never carries over to another test.
     */
    @Before
    public void signedInAsLeader() {
        server = TestSupport.server();
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "7");
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("areaCode", "330102");
    }

    @Test
    public void signedInAndNotSignedInComeApart() {
        JSONObject punch = new JSONObject();
        punch.put("loginName", "wangge02");
        punch.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // Date and clockIn both come from today's date, so the punch falls on the day the screen
        // shows.
        punch.put("clockIn", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 08:31:00");
        server.store.add("punches", punch);

        TodayAttendenceActivity today = start(new Intent(RuntimeEnvironment.getApplication(), TodayAttendenceActivity.class));
        // A tab's custom view can be null until the data arrives, which is why that check comes
        // first. The absent count is 2 and the signed count below is 1, from the single punch.
        waitUntil("the counts", () -> today.tabLayout.getTabAt(1).getCustomView() != null
                && "未签到(2)".equals(((TextView) today.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.title_text)).getText().toString()));
        assertEquals("已签到(1)", ((TextView) today.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.title_text)).getText().toString());
        TodayAttendenceListFragment signed = (TodayAttendenceListFragment) today.fragments.get(0);
        TodayAttendenceListFragment absent = (TodayAttendenceListFragment) today.fragments.get(1);
        waitUntil("both lists", () -> signed.attendanceList.size() == 1 && absent.attendanceList.size() == 2);
        assertEquals("李网格", signed.attendanceList.get(0).getRealName());
        // The signed row must carry exactly the clockIn string that was posted.
        assertEquals(punch.getString("clockIn"), signed.attendanceList.get(0).getClockIn());
        assertEquals("张网格", absent.attendanceList.get(0).getRealName());

        today.searchEditText.setText("李");
        // With "李" typed, the signed row stays (李网格), while the absent list, whose first entry was
        // 张网格, becomes empty.
        waitUntil("the search applied", () -> signed.attendanceList.size() == 1 && absent.attendanceList.isEmpty());
    }
}
