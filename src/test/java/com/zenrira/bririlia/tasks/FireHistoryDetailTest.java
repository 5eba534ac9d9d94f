/*
 * Drives the fire-fighting task's history screens under Robolectric against the in-process
 * BackendServer. Before each test the store is seeded with one task and one submitted record
 * holding two answered questions: one answered correctly and one not. The first test goes from the
 * history list into the detail screen. It checks that the record loads read-only and that the
 * filter narrows the list to the failed question. The second test opens the detail screen directly
 * while the store is locked, and checks the filter's empty state before any answer arrives.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.TestSupport;
import com.zenrira.bririlia.ui.taskFireFighting.CheckListFireFightingF;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingHistoryA;
import com.zenrira.bririlia.ui.taskFireFighting.TaskFireFightingHistoryDetailA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** A fire safety inspection record opened from the task's history: read only, and narrowed to its failed items. */
@RunWith(RobolectricTestRunner.class)
public class FireHistoryDetailTest {

    /**
     * Shared by setup and both tests. The second test locks this server's store object to hold its
     * responses back.
     */
    private BackendServer server;

    @Before
    public void signedInWithAReport() {
        server = TestSupport.server();
        // reset clears whatever an earlier test left, so each test starts from exactly the task
        // and record seeded below.
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // The id and formId here are the values the history screen is opened with in the first
        // test. inspectRecordCount is 1, matching the single record added next.
        server.store.add("fireTasks", JSON.parseObject("{\"id\":\"FT1\",\"formId\":\"F1\",\"unitName\":\"东门商店\",\"inspectRecordCount\":1}"));
        // The record points at FT1 through taskObjId. Q1 has its correct option checked and Q2 its
        // incorrect one, so the counts of 1 correct and 1 error agree with the answers, and a
        // failed-only filter should leave only Q2.
        server.store.add("fireRecords", JSON.parseObject("{\"id\":\"R1\",\"taskObjId\":\"FT1\",\"formId\":\"F1\",\"opera\":1,"
                + "\"creator\":\"wangge01\",\"inspectCorrectCount\":1,\"inspectErrorCount\":1,\"formAnsDTO\":{\"formId\":\"F1\",\"elements\":["
                + "{\"id\":\"Q1\",\"orderNum\":1,\"type\":0,\"title\":\"灭火器在有效期内\",\"selectionItems\":["
                + "{\"optionText\":\"是\",\"isCorrect\":true,\"isChecked\":true},{\"optionText\":\"否\",\"isCorrect\":false}]},"
                + "{\"id\":\"Q2\",\"orderNum\":2,\"type\":0,\"title\":\"疏散通道畅通\",\"selectionItems\":["
                + "{\"optionText\":\"是\",\"isCorrect\":true},{\"optionText\":\"否\",\"isCorrect\":false,\"isChecked\":true}]}]}}"));
    }

    @Test
    public void aRecordOpensReadOnlyAndShowsItsFailedItems() {
        // the bundle the check list's history button passes on
        Bundle bundle = new Bundle();
        bundle.putString("id", "FT1");
        bundle.putString("form_id", "F1");
        bundle.putInt("PAGE", 8212);
        // start launches the activity and returns it. The bundle rides under the extra key
        // "bundle", which is where these screens read their arguments.
        TaskFireFightingHistoryA history = start(new Intent(RuntimeEnvironment.getApplication(), TaskFireFightingHistoryA.class).putExtra("bundle", bundle));
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        // The list fills asynchronously from the server, so the test polls until exactly the one
        // seeded record is shown before clicking it.
        waitUntil("the record row", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();

        // next yields the intent the history screen started on the click, so the detail screen is
        // built from exactly what the row passed on.
        TaskFireFightingHistoryDetailA detail = start(next(history));
        CheckListFireFightingF record = detail.checkListFragment;
        // Both conditions matter: formData shows the record was fetched, and an adapter count of 2
        // shows both questions were bound before filtering.
        waitUntil("the record's answers", () -> record.formData != null && record.adapter.getItemCount() == 2);
        assertEquals("R1", detail.recordId);
        assertEquals(false, record.isEditable());

        // The test expects the filter to go from 2 items to 1, leaving Q2. It also expects the
        // button's text to switch to the label for showing everything.
        record.filterButton.performClick();
        assertEquals(1, record.adapter.getItemCount());
        assertEquals("疏散通道畅通", record.displayList.get(0).getTitle());
        assertEquals("查看全部", record.filterButton.getText().toString());
    }

    @Test
    public void theFilterTappedBeforeTheRecordArrivesShowsItEmpty() {
        Bundle bundle = new Bundle();
        // Opened without the history list, the bundle carries the record id R1 and its task id
        // directly.
        bundle.putString("id", "R1");
        bundle.putString("task_id", "FT1");
        // holding the store keeps the record's answer back, as on a slow network
        synchronized (server.store) {
            // buildActivity with setup creates and resumes the screen without waiting for any
            // load. The filter is therefore tapped while the record's answer is still held back.
            TaskFireFightingHistoryDetailA detail = Robolectric.buildActivity(TaskFireFightingHistoryDetailA.class,
                    new Intent(RuntimeEnvironment.getApplication(), TaskFireFightingHistoryDetailA.class).putExtra("bundle", bundle)).setup().get();
            detail.checkListFragment.filterButton.performClick();
            // With no data loaded yet, the test expects the tap to leave the empty view visible.
            assertEquals(View.VISIBLE, detail.checkListFragment.emptyView.getVisibility());
        }
    }
}
