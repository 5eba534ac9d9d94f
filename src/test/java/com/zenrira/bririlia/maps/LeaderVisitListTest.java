package com.zenrira.bririlia.maps;

import android.os.Bundle;

import com.zenrira.bririlia.activity.LeaderPersonAccessListActivity;
import com.zenrira.bririlia.common.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ConfigStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static org.junit.Assert.assertEquals;

/** The leader's visit list (opened from the patrol overview page): the visits of the leader's area, of one situation, in the last days. */
@RunWith(RobolectricTestRunner.class)
public class LeaderVisitListTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "7");
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("areaCode", "330102001");   // as login keeps the user's area
    }

    /** A visit as AddPersonAccessActivity sends it. */
    static void visit(String time, int situation, String grid, String comments) {
        Map<String, Object> params = new HashMap<>();
        params.put("visitTime", time);
        params.put("visitSituation", situation);
        params.put("comments", comments);
        params.put("gridCode", grid);
        ((BaseApplication) RuntimeEnvironment.getApplication()).apiService.addPersonAccess(params).blockingFirst();
    }

    @Test
    public void onlyTheAreasRecentVisitsOfTheSituationAreListed() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 09:00:00";
        visit(today, 2, "440604001001", "门锁损坏");
        visit(today, 1, "440604001001", "一切正常");
        visit(today, 2, "440605002001", "另一网格");
        visit("2020-01-01 09:00:00", 2, "440604001001", "很久以前");

        // the patrol overview page's "person_access" entry: the situation and the last 7 days
        Bundle bundle = new Bundle();
        bundle.putString("state", "情况异常");
        bundle.putString("dayNum", "7");
        LeaderPersonAccessListActivity list = start(intent(LeaderPersonAccessListActivity.class, bundle));
        waitUntil("the area's visit", () -> list.records.size() == 1);
        assertEquals("门锁损坏", list.records.get(0).getComments());
        assertEquals("情况异常", list.records.get(0).getVisitSituationName());
    }
}
