package com.zenrira.bririlia.maps;

import android.view.inputmethod.EditorInfo;

import com.zenrira.bririlia.activity.SearchLegalPersonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static com.zenrira.bririlia.maps.MapsTestSupport.server;
import static com.zenrira.bririlia.maps.MapsTestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** Searching legal persons (companies) by name among the collected records. */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "2");
    }

    private static void company(String name) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", name);
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("resCode", "company_base");
        rec.put("data", data);
        server().store.add("collect", rec);
    }

    @Test
    public void keywordFindsOnlyMatchingCompanies() {
        company("佛山祖庙商贸有限公司");
        company("顺德家电制造厂");
        SearchLegalPersonActivity search = start(intent(SearchLegalPersonActivity.class, null));

        search.searchEditText.setText("祖庙");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("one company", () -> search.dataList.size() == 1);
        assertEquals("佛山祖庙商贸有限公司", search.dataList.get(0).get("name"));

        search.searchEditText.setText("顺德");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the other company", () -> "顺德家电制造厂".equals(search.dataList.get(0).get("name")));
        assertEquals(1, search.dataList.size());
    }
}
