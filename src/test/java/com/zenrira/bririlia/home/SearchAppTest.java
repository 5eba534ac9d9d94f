package com.zenrira.bririlia.home;

import android.content.Intent;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.EventReportHistoryListActivity;
import com.zenrira.bririlia.activity.HelpCenterActivity;
import com.zenrira.bririlia.activity.SearchAppActivity;
import com.zenrira.bririlia.activity.SearchIntentActivity;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The app search: typed words find the app's functions and news, grouped (city-management ones hidden); the function search opens what it finds. */
@RunWith(RobolectricTestRunner.class)
public class SearchAppTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedIn() {
        signIn("wangge01");
    }

    @Test
    public void typedWordsFindFunctionsAndNews() {
        SearchAppActivity search = start(intent(SearchAppActivity.class, null));
        search.searchInput.setText("记录");
        // functions 上报记录, 采集记录 under their group's header; no news matches
        waitUntil("the results", () -> search.showDataList.size() == 3);
        assertEquals("应用程序", search.showDataList.get(0).title);
        assertEquals("上报记录", search.showDataList.get(1).title);
        // a found function opens its screen, through the app's function list (IntentConfig.json)
        assertEquals(EventReportHistoryListActivity.class.getName(), tapResult(search, 1).getComponent().getClassName());
        search.searchInput.setText("巡查");
        waitUntil("我要巡查", () -> search.showDataList.size() == 2);
        assertEquals(SingleFragmentActivity.class.getName(), tapResult(search, 1).getComponent().getClassName());

        search.searchInput.setText("核查");
        // only 核查（城管） matches, and it is hidden from a user without city management
        waitUntil("the filtered results", () -> search.showDataList.size() == 1);

        // a word with no match after one with results leaves no rows of the word before
        search.searchInput.setText("zzzz");
        waitUntil("暂无数据", () -> search.findViewById(R.id.no_data_bg).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, search.resultRecyclerView.getVisibility());
    }

    private static Intent tapResult(SearchAppActivity search, int position) {
        waitUntil("the row", () -> search.resultRecyclerView.findViewHolderForAdapterPosition(position) != null);
        search.resultRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.subtitle).performClick();
        return next(search);
    }

    @Test
    public void aFoundFunctionOpensItsScreenAndIsRemembered() {
        SearchIntentActivity search = start(intent(SearchIntentActivity.class, null));
        search.searchInput.setText("帮助");
        assertEquals(1, search.matchedIntents.size());
        search.resultAdapter.clickListener.onItemClick(0);
        assertEquals(HelpCenterActivity.class.getName(), next(search).getComponent().getClassName());
        assertEquals("帮助中心", search.historyNames.get(search.historyNames.size() - 1));
    }
}
