/*
 * Reads two paged lists from the shared BackendServer through the app's ApiService, one blocking
 * page at a time, and checks page sizes, total and order. Before each test it signs in, replaces
 * all notices with 25 new ones, and adds 12 collect records under one resCode. Each loop continues
 * while the total exceeds the rows read, so the page count follows from the total: 25 at 10 per
 * page gives 10, 10, 5, and 12 at 5 per page gives 5, 5, 2. The server address property is saved
 * before the class and restored after it.
 */
package com.zenrira.bririlia.core;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.model.BaseResponse;
import com.zenrira.bririlia.model.CommonResponse;
import com.zenrira.bririlia.model.PageInfo;
import com.zenrira.bririlia.model.Notice;
import com.zenrira.bririlia.model.PagingSearch;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;

/** A paged list read page by page through the app's ApiService: rows per page, total, last page. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {
    static BackendServer server;
    static String serverSetting;

    @BeforeClass
    public static void startServer() {
        serverSetting = System.getProperty("bririlia.server");
        // The server is not reset here; the step before each test clears the notices itself.
        server = BackendServer.shared();
    }

    @Before
    public void signedInWithRecords() {
        com.zenrira.bririlia.TestSupport.signIn("wangge01", "2"); // a token the stand-in keeps, as login leaves it
        // Iterates over a copy so that removing entries does not change the list being walked;
        // removing every notice makes the count exactly 25.
        for (JSONObject old : new ArrayList<>(server.store.list("notices"))) {
            server.store.remove("notices", old.get("id"));
        }
        // Titles 1 to 25 are added in order, and the paging test expects them back in that order.
        for (int i = 1; i <= 25; i++) {
            JSONObject notice = new JSONObject();
            notice.put("title", "notice " + i);
            server.store.add("notices", notice);
        }
        for (int i = 1; i <= 12; i++) {
            JSONObject data = new JSONObject();
            data.put("name", "house " + i);
            JSONObject record = new JSONObject();
            // This resCode ties the records to the query in
            // pageInfoRowsOfFiveCoverTwelveRecordsInThree.
            record.put("resCode", "core_paging_test");
            record.put("data", data);
            server.store.add("collect", record);
        }
    }

    @AfterClass
    public static void stopServer() {
        // Other test classes may have started the server their app talks to before this one.
        if (serverSetting != null) {
            System.setProperty("bririlia.server", serverSetting);
        } else {
            System.clearProperty("bririlia.server");
        }
    }

    @Test
    public void pagesOfTenCoverTwentyFiveNoticesInThree() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        List<Notice> all = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        int pageNo = 1;
        int total;
        do {
            // blockingFirst waits on this thread for the reply; pageNo is bumped after use, so it
            // reads 2 once the first page is fetched.
            BaseResponse<PagingSearch<Notice>> reply = app.apiService.getContent(pageNo++, 10).blockingFirst();
            assertEquals(0, reply.getCode());
            PagingSearch<Notice> page = reply.getData();
            total = page.getTotal();
            sizes.add(page.getRecords().size());
            // Records and rows must hold the same number of items.
            assertEquals(page.getRecords().size(), page.getRows().size());
            all.addAll(page.getRecords());
        } while (total > all.size() && pageNo < 10);
        assertEquals(25, total);
        assertEquals("[10, 10, 5]", sizes.toString());
        assertEquals("notice 1", all.get(0).getTitle());
        assertEquals("notice 25", all.get(24).getTitle());
    }

    @Test
    public void pageInfoRowsOfFiveCoverTwelveRecordsInThree() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        List<Integer> sizes = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        int total;
        int pageNo = 1;
        do {
            Map<String, Object> params = new HashMap<>();
            params.put("resCode", "core_paging_test");
            params.put("pageNo", pageNo++);
            params.put("pageSize", 5);
            BaseResponse<CommonResponse> reply = app.apiService.appListPage(params).blockingFirst();
            // appListPage wraps its page in CommonResponse; the rows and total sit in its
            // PageInfo.
            PageInfo<Map<String, Object>> page = reply.getData().getPageDataResult();
            total = page.getTotal();
            sizes.add(page.getRows().size());
            all.addAll(page.getRows());
        } while (total > all.size() && pageNo < 10);
        assertEquals(12, total);
        assertEquals("[5, 5, 2]", sizes.toString());
        // Index 11 is the twelfth record, the last row of the third page.
        assertEquals("house 12", all.get(11).get("name"));
    }
}
