/*
 * Checks the feedback form. A picked type and its text are sent to the server's "feedback" store,
 * trimmed. After sending, the success page's 继续反馈 returns an empty form. Submitting an empty text
 * is refused with a toast and sends nothing. The content field cuts input at 400 characters, and
 * the word counter follows the text down to 0.
 */
package com.zenrira.bririlia.home;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback: the text goes to the server, and 继续反馈 gives a new form; an empty text is refused on the phone. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
    public void submittedFeedbackIsKeptByTheServer() {
        FeedbackActivity feedback = start(intent(FeedbackActivity.class, null));
        // Picks the second type row, which the server should receive as 性能问题.
        feedback.typeRecyclerView.getChildAt(1).performClick();   // 性能问题
        ((EditText) feedback.findViewById(R.id.contentEdit)).setText("  巡查路线地图加载慢  ");
        feedback.findViewById(R.id.submitButton).performClick();
        // Sending is asynchronous, so the test polls the store until the feedback arrives.
        waitUntil("the feedback on the server", () -> !server.store.list("feedback").isEmpty());
        JSONObject kept = server.store.list("feedback").get(0);
        assertEquals("巡查路线地图加载慢", kept.getString("content"));
        assertEquals("性能问题", kept.getString("type"));
        // 继续反馈 brings back an empty form
        waitUntil("the sent page", () -> feedback.findViewById(R.id.successLayout).isShown());
        feedback.findViewById(R.id.backToFormButton).performClick();
        assertTrue(feedback.findViewById(R.id.formLayout).isShown());
        assertFalse(feedback.findViewById(R.id.successLayout).isShown());
        // The form comes back cleared as well as shown.
        assertEquals("", ((EditText) feedback.findViewById(R.id.contentEdit)).getText().toString());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        FeedbackActivity feedback = start(intent(FeedbackActivity.class, null));
        feedback.findViewById(R.id.submitButton).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so the store can be checked at once.
        assertTrue(server.store.list("feedback").isEmpty());
    }

    @Test
    public void feedbackIsCutAt400Characters() {
        FeedbackActivity feedback = start(intent(FeedbackActivity.class, null));
        EditText content = feedback.findViewById(R.id.contentEdit);
        StringBuilder text = new StringBuilder();
        // 401 characters is one over the limit. The field keeps 400 and shows the limit toast.
        for (int i = 0; i < 401; i++) text.append('字');
        content.setText(text);
        assertEquals(400, content.getText().length());
        assertEquals("最多输入400字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearedTextCountsNoCharacters() {
        FeedbackActivity feedback = start(intent(FeedbackActivity.class, null));
        EditText content = feedback.findViewById(R.id.contentEdit);
        content.setText("地图加载慢");
        // Setting "" after a text must bring the counter back to 0/400.
        content.setText("");
        assertEquals("0/400", ((TextView) feedback.findViewById(R.id.wordCountView)).getText().toString());
    }
}
