/*
 * Starts LeaderDataListActivity for the "building" kind and checks that its list follows the
 * server's buildings as the keyword view changes: two records narrow to one, then widen again. It
 * also checks that two quick keyword changes leave one first page of records, with no duplicates.
 */
package com.zenrira.bririlia.home;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.activity.LeaderDataListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The leader's data list: the server's records of the asked kind, narrowed by the typed keyword. */
@RunWith(RobolectricTestRunner.class)
public class LeaderDataListTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedInAsLeader() {
        // Role "7" signs the user in as a leader.
        signIn("wangge01", "7");
    }

    @Test
    public void theTypedKeywordNarrowsTheRecords() {
        for (String name : new String[]{"1号楼", "2号楼"}) {
            JSONObject building = new JSONObject();
            building.put("buildingname", name);
            building.put("address", "幸福路" + name);
            // Two buildings whose names differ only in the leading number, so "1号" matches exactly
            // one of them.
            server.store.add("buildings", building);
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "楼栋");
        // resCode selects the kind of records the list asks the server for. The title only labels
        // the screen.
        bundle.putString("resCode", "building");
        LeaderDataListActivity list = start(intent(LeaderDataListActivity.class, bundle));
        waitUntil("the records", () -> list.dataList.size() == 2);

        list.keywordView.setText("1号");
        waitUntil("the matching record", () -> list.dataList.size() == 1);
        assertEquals("1号楼", list.dataList.get(0).getName());

        // An empty keyword must bring back every record.
        list.keywordView.setText("");
        waitUntil("every record", () -> list.dataList.size() == 2);
    }

    /** Typing fast starts overlapping first-page loads: each replaces the records, none appends to them. */
    @Test
    public void overlappingFirstPagesDoNotDuplicateRecords() {
        // 21 records is one more than the first page of 20. So a second first-page reply that
        // appended its rows would push the list above 20.
        for (int i = 1; i <= 21; i++) {
            JSONObject building = new JSONObject();
            building.put("buildingname", i + "号楼");
            server.store.add("buildings", building);
        }
        Bundle bundle = new Bundle();
        bundle.putString("resCode", "building");
        LeaderDataListActivity list = start(intent(LeaderDataListActivity.class, bundle));
        waitUntil("the first page", () -> list.dataList.size() == 20);
        // Two keyword changes with no wait between them start two first-page loads that overlap.
        list.keywordView.setText("号");
        list.keywordView.setText("号楼");
        // Lets both replies arrive before the size is checked.
        com.zenrira.bririlia.TestSupport.settle();
        assertEquals(20, list.dataList.size());
    }
}
