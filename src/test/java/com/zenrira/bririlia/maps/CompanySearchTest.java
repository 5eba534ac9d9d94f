/*
 * Covers three company screens against the test server's collect store. The legal-person search
 * filters company_base records by a keyword on each keyboard search action. The company form,
 * opened as a new record, needs a name and a tag on each of two levels before submit.
 * CompanySearchListActivity filters as the text changes and keeps the keyword in a history that
 * the next instance reads. Records are seeded through company() before any screen starts.
 */
package com.zenrira.bririlia.maps;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.zenrira.bririlia.activity.CompanySearchListActivity;
import com.zenrira.bririlia.activity.SearchLegalPersonActivity;
import com.zenrira.bririlia.fragment.BasicInfoCollectionFragmentNew;
import com.zenrira.bririlia.ui.multi.SingleFragmentActivity;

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

/** Searching legal persons (companies) by name among the collected records; the company form's tags; the company search and its history. */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "2");
    }

    /**
     * Stores a record shaped like a collected company: resCode company_base, with the name inside
     * data, which is where the results below read it from.
     */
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
        // The search is triggered explicitly with the keyboard's search action after the text is
        // set.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("one company", () -> search.dataList.size() == 1);
        assertEquals("佛山祖庙商贸有限公司", search.dataList.get(0).get("name"));

        search.searchEditText.setText("顺德");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The size is already 1 from the first search, so the wait is on the first row's name. The
        // size is checked only once the new result is in.
        waitUntil("the other company", () -> "顺德家电制造厂".equals(search.dataList.get(0).get("name")));
        assertEquals(1, search.dataList.size());
    }

    @Test
    public void aNewCompanyIsNamedAndTaggedOnBothLevelsAndTheCompanySearchFiltersByName() {
        company("佛山祖庙商贸有限公司");
        company("顺德家电制造厂");
        // A new record is opened as PAGE 2 with the company_base path and an empty id, so the form
        // starts with no existing record.
        Bundle bundle = new Bundle();   // 法人列表's 新增
        bundle.putInt("PAGE", 2);
        bundle.putString("title", "法人信息");
        bundle.putString("path", "company_base");
        bundle.putString("id", "");
        SingleFragmentActivity form = start(intent(SingleFragmentActivity.class, bundle));
        BasicInfoCollectionFragmentNew fragment = (BasicInfoCollectionFragmentNew) form.currentFragment;
        // The tag popup has options only once both the columns and companyAreaList have loaded.
        waitUntil("the form and its tags", () -> fragment.columnContainer.getChildCount() > 0 && !fragment.companyAreaList.isEmpty());
        HouseAddTest.input(fragment, 0).setText("东风五金店");
        fragment.moreButton.performClick();
        for (int level = 1; level <= 2; level++) {   // the two levels a company must be tagged on
            // popupTagContainer holds one child per level, in order, and the first of each level's
            // two options is clicked.
            ViewGroup options = fragment.popupTagContainer.getChildAt(level - 1).findViewById(2131297583);
            assertEquals(2, options.getChildCount());
            options.getChildAt(0).findViewById(com.zenrira.bririlia.R.id.tv_name).performClick();
        }
        fragment.popupWindow.getContentView().findViewById(com.zenrira.bririlia.R.id.confirm_text_view).performClick();
        HouseAddTest.pause(2100);   // a second tap within 2 s is ignored
        fragment.submitButton.performClick();
        // The first column's text is saved under lgl_name inside data.
        waitUntil("the company saved", () -> server().store.list("collect").stream()
                .anyMatch(r -> "东风五金店".equals(r.getJSONObject("data").getString("lgl_name"))));

        // the company search opens from a 单位名称 of type 16/17 only (pick-only, which no new company could be named by)
        CompanySearchListActivity search = start(intent(CompanySearchListActivity.class, null));
        search.searchEditText.setText("顺德");
        // No keyboard action is sent here; this screen filters on the text change alone.
        waitUntil("the company of that name", () -> search.beanList.size() == 1);
        assertEquals("顺德家电制造厂", search.beanList.get(0).getName());
        // A second instance finds the keyword in historyList, so the history outlives the first
        // activity.
        CompanySearchListActivity again = start(intent(CompanySearchListActivity.class, null));
        assertEquals("the keyword is kept in the search history", "顺德", again.historyList.get(0));
    }
}
