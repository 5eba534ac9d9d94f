/*
 * Covers a table-type assist task's sponsor form. A required field left empty is refused; once
 * filled, it is saved and shown again when the form reopens. Setup seeds two sponsorFields for
 * form task T7: a required type-2 field sorted first, and a type-0 field with two answers. open()
 * starts the screen with the sponsor bundle and waits until both fields are loaded and row 0 is
 * bound, and nameInput reaches that row's text box. Two tests drive AssistTaskSponsorAdapter00 and
 * AnswerListWatcher directly, to check that each answer box writes only its own answer.
 */
package com.zenrira.bririlia.tasks;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.zenrira.bririlia.activity.AssistTaskSponsorActivity;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter;
import com.zenrira.bririlia.adapter.AssistTaskSponsorAdapter00;
import com.zenrira.bririlia.model.AssiginTaskSponsorFillBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.sponsor.view.AnswerListWatcher;
import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A sponsor (table) assist task: a required field left empty is refused; filled, it is saved and comes back. */
@RunWith(RobolectricTestRunner.class)
public class SponsorFormTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TasksTestSupport.server();
    }

    @Before
    public void signedInWithATableTask() {
        server.reset();
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        // sorted 1 puts this required field at position 0, the row nameInput reads.
        server.store.add("sponsorFields", JSON.parseObject("{\"id\":\"SF1\",\"taskId\":\"T7\",\"name\":\"门店名称\",\"type\":2,\"required\":true,\"sorted\":1}"));
        server.store.add("sponsorFields", JSON.parseObject("{\"id\":\"SF2\",\"taskId\":\"T7\",\"name\":\"是否营业\",\"type\":0,\"sorted\":2,"
                + "\"answerList\":[{\"id\":\"A1\",\"codeVal\":\"是\"},{\"id\":\"A2\",\"codeVal\":\"否\"}]}"));
    }

    private static AssistTaskSponsorActivity open() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "门店调查");
        bundle.putString("sponsorType", "1");
        bundle.putString("sponsorTaskId", "S7");
        bundle.putString("formTaskId", "T7");
        AssistTaskSponsorActivity screen = start(AssistTaskSponsorActivity.class, bundle);
        // Position 0's view holder can be null before layout, and nameInput casts it, so the wait
        // covers both the data and the bound row.
        waitUntil("the fields", () -> screen.fields.size() == 2 && screen.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return screen;
    }

    private static EditText nameInput(AssistTaskSponsorActivity screen) {
        AssistTaskSponsorAdapter.ViewHolder row = (AssistTaskSponsorAdapter.ViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(0);
        // For this field the answers layout holds the text box as its first child.
        return (EditText) ((LinearLayout) row.answers).getChildAt(0);
    }

    @Test
    public void requiredFieldIsNeededThenTheAnswersAreKept() {
        AssistTaskSponsorActivity screen = open();
        screen.submitButton.performClick();
        // Idling the main looper runs anything the click posted, so the absent save request is not
        // just one still queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.contains("POST /patrol/tableTask/saveTableSponsor"));
        assertFalse(screen.isFinishing());

        nameInput(screen).setText("东门商店");
        screen.submitButton.performClick();
        // Finishing is the screen's sign of a successful save; the method reference is polled
        // until it returns true.
        waitUntil("the form saved", screen::isFinishing);
        // The store keeps the typed text in SF1's answerId.
        assertEquals("东门商店", server.store.byId("sponsorFields", "SF1").getString("answerId"));

        // A second open reloads the fields from the server, so the text seen here came back from
        // the store, not from the first screen.
        AssistTaskSponsorActivity again = open();
        assertEquals("东门商店", nameInput(again).getText().toString());
    }

    @Test
    public void eachAnswerRowKeepsItsOwnText() {
        // The adapter is used outside any RecyclerView, so its context and a four-entry types
        // array are assigned by hand before addInputLayout.
        AssistTaskSponsorAdapter00 adapter = new AssistTaskSponsorAdapter00();
        adapter.context = RuntimeEnvironment.getApplication();
        adapter.types = new String[]{"", "", "", ""};
        AssiginTaskSponsorFillBean bean = JSON.parseObject("{\"name\":\"门店\",\"type\":3,"
                + "\"answerList\":[{\"codeVal\":\"东门\"},{\"codeVal\":\"西门\"},{\"codeVal\":\"北门\"}]}", AssiginTaskSponsorFillBean.class);
        LinearLayout rows = new LinearLayout(adapter.context);
        adapter.addInputLayout(bean, rows, bean.getAnswerList(), 1);
        // The two calls append rows for answers 1 and 2, so child 0 edits answer 1 and child 1
        // edits answer 2.
        adapter.addInputLayout(bean, rows, bean.getAnswerList(), 2);
        ((EditText) rows.getChildAt(1).findViewById(R.id.editText)).setText("南");
        ((EditText) rows.getChildAt(0).findViewById(R.id.editText)).setText("");
        // Traced: child 0 was cleared, so answer 1 becomes ""; child 1 got "南", so answer 2
        // becomes "南". Answer 0 is not touched by either box.
        assertEquals("", bean.getAnswerList().get(1).getCodeVal());
        assertEquals("南", bean.getAnswerList().get(2).getCodeVal());
    }

    @Test
    public void theAnswerListWatcherWritesItsOwnRow() {
        AssiginTaskSponsorFillBean bean = JSON.parseObject("{\"name\":\"门店\",\"type\":3,"
                + "\"answerList\":[{\"codeVal\":\"东门\"},{\"codeVal\":\"西门\"}]}", AssiginTaskSponsorFillBean.class);
        EditText first = new EditText(RuntimeEnvironment.getApplication());
        // The watcher is bound to answer index 0 and given null as its first argument.
        first.addTextChangedListener(new AnswerListWatcher(null, bean.getAnswerList(), bean, 0));
        first.setText("南");
        assertEquals("南", bean.getAnswerList().get(0).getCodeVal());
        // Answer 1 keeps "西门", showing the watcher writes only the row it was given.
        assertEquals("西门", bean.getAnswerList().get(1).getCodeVal());
    }

    @Test
    public void aRequiredFieldTypedThenClearedIsRefused() {
        AssistTaskSponsorActivity screen = open();
        nameInput(screen).setText("东门商店");
        // Typing and then clearing leaves the box empty, so the check must read the current text
        // and not an earlier typed value.
        nameInput(screen).setText("");
        screen.submitButton.performClick();
        // The refusal toast is "请填写" followed by the field's name.
        assertEquals("请填写门店名称", ShadowToast.getTextOfLatestToast());
    }
}
