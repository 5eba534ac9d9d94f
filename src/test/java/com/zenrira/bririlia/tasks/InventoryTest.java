/*
 * Exercises the 事项清单 picker. It browses three levels (big type, small type, item), each loaded
 * from the server in turn into the same list. One test reaches the picker from the tools menu and
 * also checks the search screen, including that clearing the word sends no request. Another opens
 * it as the report form's picker, filtered by a tag or by a department, and reads the picked item
 * from the result intent. The last adds an item to the regular-items tab and hands it back to the
 * report screen, which fills its three type fields.
 */
package com.zenrira.bririlia.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.activity.InventoryActivity;
import com.zenrira.bririlia.activity.InventoryExplainActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.activity.SearchInventoryActivity;
import com.zenrira.bririlia.activity.ToolsBoxActivity;
import com.zenrira.bririlia.fragment.InventoryCommonUseFragment;
import com.zenrira.bririlia.fragment.InventoryListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** "事项清单": an item found through big and small type opens its explanation; the search finds it by a word. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    /**
     * Started once for the class. reset before each test clears what the previous test stored.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedIn() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
    }

    @Test
    public void itemIsFoundByTypeAndBySearch() {
        ToolsBoxActivity tools = start(ToolsBoxActivity.class, null);
        // The menu is scanned by codeVal rather than by position, so the test does not depend on
        // menu order. onItemClick is called for each matching entry.
        for (int i = 0; i < tools.menuItems.size(); i++) {
            if ("事项清单".equals(tools.menuItems.get(i).codeVal)) tools.onItemClick(i);
        }
        // The tools screen only records the intent it would start. TestSupport.start builds the
        // inventory screen from that intent.
        InventoryActivity inventory = TestSupport.start(shadowOf(tools).getNextStartedActivity());
        InventoryListFragment all = (InventoryListFragment) inventory.fragments.get(0);
        // The same RecyclerView shows each level in turn, so each wait checks the child count of
        // the level just loaded: 3 big types, then 1 small type, then 2 items.
        waitUntil("the big types", () -> all.recyclerView.getChildCount() == 3);
        all.recyclerView.getChildAt(1).performClick();   // 公共设施
        waitUntil("the small types", () -> all.recyclerView.getChildCount() == 1);
        all.recyclerView.getChildAt(0).performClick();   // 市政设施
        waitUntil("the items", () -> all.recyclerView.getChildCount() == 2);
        all.recyclerView.getChildAt(1).performClick();   // 路灯损坏
        InventoryExplainActivity explain = TestSupport.start(shadowOf(inventory).getNextStartedActivity());
        // The heading is checked at once, but the description only after a wait, since it arrives
        // later from the server.
        assertEquals("公共设施 > 市政设施 > 路灯损坏", explain.contentText.getText().toString());
        waitUntil("the explanation", () -> "路灯不亮或灯杆损坏".equals(explain.priceText.getText().toString()));

        // The search is opened from the list fragment's button, so its intent is read from the
        // inventory screen's started activities.
        all.searchButton.performClick();
        SearchInventoryActivity search = TestSupport.start(shadowOf(inventory).getNextStartedActivity());
        search.searchEditText.setText("路灯");
        // Nothing is submitted. Typing the word alone is expected to bring back the one matching
        // item.
        waitUntil("the search result", () -> search.resultItems.size() == 1);
        assertEquals("路灯损坏", search.resultItems.get(0).get("name"));
        // an empty word asks nothing: the history comes back and the results go
        int asked = server.requests.size();
        search.searchEditText.setText("");
        assertEquals(View.VISIBLE, search.historyLayout.getVisibility());
        assertEquals(0, search.resultItems.size());
        assertEquals(asked, server.requests.size());
    }

    @Test
    public void theReportFormsPickerOffersTheItemsOfItsTagOrDepartment() {
        // the report form's 事件类型 (ReportEventActivity) with its tag: 0306_tag by the tag's items
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putBoolean("canAdd", true);
        // With the tag filter, the list holds 2 big types instead of the 3 seen unfiltered.
        bundle.putString("type", "0306_tag");
        InventoryActivity byTag = start(InventoryActivity.class, bundle);
        InventoryListFragment tagged = (InventoryListFragment) byTag.fragments.get(0);
        waitUntil("the big types", () -> tagged.recyclerView.getChildCount() == 2);
        tagged.recyclerView.getChildAt(1).performClick();   // 公共设施
        waitUntil("the small type", () -> tagged.recyclerView.getChildCount() == 1);
        tagged.recyclerView.getChildAt(0).performClick();   // 市政设施
        waitUntil("the items", () -> tagged.recyclerView.getChildCount() == 2);
        tagged.recyclerView.getChildAt(1).performClick();
        // With canAdd set, the test expects an item tap to set the screen's result. The picked
        // EventTypeHolder is therefore read from the result intent rather than from a started
        // activity.
        com.zenrira.bririlia.model.EventTypeHolder picked = (com.zenrira.bririlia.model.EventTypeHolder)
                shadowOf(byTag).getResultIntent().getSerializableExtra("data");
        assertEquals("路灯损坏", picked.getItemName());
        assertEquals("市政设施", picked.getSmallTypeName());

        // 0305_tag: the items of the department 城综
        bundle.putString("type", "0305_tag");
        InventoryActivity byDepartment = start(InventoryActivity.class, bundle);
        InventoryListFragment department = (InventoryListFragment) byDepartment.fragments.get(0);
        waitUntil("its big type", () -> department.recyclerView.getChildCount() == 1);
        department.recyclerView.getChildAt(0).performClick();   // 市容环境
        waitUntil("its small types", () -> department.recyclerView.getChildCount() == 2);
        // bigTypeName records the big type just chosen, here the only one the department's list
        // offers.
        assertEquals("市容环境", department.bigTypeName);
    }

    @Test
    public void aRegularItemKeepsItsTypesAndHandsThemToTheReport() {
        Bundle data = new Bundle();   // 事件上报 as the home menu opens it
        data.putInt("type", 0);
        data.putInt("PAGE", 4097);
        ReportEventActivity report = start(ReportEventActivity.class, data);
        // Position 1 of the drop-down's list view is clicked directly, so no popup needs to be
        // shown.
        report.spinnerType.getListView().performItemClick(null, 1, 0);   // 一般事件上报
        report.textBigType.performClick();
        // The picker intent is kept because receiveResult below must be given the same intent the
        // report screen started.
        Intent picker = shadowOf(report).getNextStartedActivity();
        InventoryActivity inventory = TestSupport.start(picker);
        InventoryListFragment all = (InventoryListFragment) inventory.fragments.get(0);
        waitUntil("the big types", () -> all.recyclerView.getChildCount() == 3);
        all.recyclerView.getChildAt(0).performClick();   // 市容环境
        // The wait reads the first row's name, which only changes once the small-type level has
        // loaded.
        waitUntil("the small types", () -> "环境卫生".equals(all.displayItems.get(0).get("name")));
        all.recyclerView.getChildAt(0).performClick();   // 环境卫生
        // Data and view are checked together, so the click below lands on a freshly bound row and
        // not on one left from the previous level.
        waitUntil("the items", () -> all.displayItems.size() > 1 && "路面污染".equals(all.displayItems.get(1).get("name")) && all.recyclerView.getChildCount() == 2);
        // Only the row's icon is clicked, so the item is added to the regular list without being
        // picked.
        all.recyclerView.getChildAt(1).findViewById(R.id.iconView).performClick();   // add 路面污染 to 常用事项

        InventoryCommonUseFragment common = (InventoryCommonUseFragment) inventory.fragments.get(1);
        // The second fragment fills asynchronously, so the wait checks both its items and its
        // bound rows.
        waitUntil("the regular item", () -> common.items.size() == 1 && common.recyclerView.getChildCount() == 1);
        inventory.viewPager.setCurrentItem(1);
        // The regular row shows the big and small type in brackets above the item name, which is
        // how the test sees that the item kept its types.
        assertEquals("【市容环境-环境卫生】\n路面污染",
                ((TextView) common.recyclerView.getChildAt(0).findViewById(R.id.nameView)).getText().toString());
        // Clicking the regular row sets the inventory screen's result. That result is then
        // delivered to the report screen as if the picker had returned.
        common.recyclerView.getChildAt(0).performClick();
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, shadowOf(inventory).getResultIntent());
        assertEquals("市容环境", report.textBigType.getText().toString());
        assertEquals("环境卫生", report.textSmallType.getText().toString());
        assertEquals("路面污染", report.textItemName.getText().toString());
    }
}
