/*
 * Drives two form-answer screens, AssistTaskFormActivity and AssistTaskSponsorFromA, under
 * Robolectric against the BackendServer, and checks what reaches the server's store when a form is
 * submitted. Each test starts a screen with a Bundle of extras and then replaces its public
 * formSetting with the one-question form built by form(). Answers are changed directly on that
 * bean graph, reached through question(). Submissions go through submitForm(1) and are read back
 * from the patrolRecords list with waitUntil, because replies arrive off the main thread. Other
 * tests post EventBus events the screens subscribe to and hand a preview result back, and the last
 * one builds a QuestionListAdapter row on its own.
 */
package com.zenrira.bririlia.tasks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.activity.AssistTaskFormActivity;
import com.zenrira.bririlia.activity.AssistTaskSponsorFromA;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.adapter.QuestionListAdapter;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.model.BusMessageEvent;
import com.zenrira.bririlia.model.CommonMediaFile;
import com.zenrira.bririlia.model.FormSettingBean;
import com.zenrira.bririlia.model.QuestionTypedElement;
import com.zenrira.bririlia.model.QuestionnaireBean;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static com.zenrira.bririlia.tasks.TasksTestSupport.start;
import static com.zenrira.bririlia.tasks.TasksTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Answer checks of a form: a required question left unanswered keeps the form from being sent. */
@RunWith(RobolectricTestRunner.class)
public class AnswerCheckTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Every test in the class talks to this same shared server object.
        server = TasksTestSupport.server();
    }

    @Before
    public void signedIn() {
        // Reset comes before signIn, so the sign-in is made against the freshly reset server.
        server.reset();
        // Each test here needs a signed-in user, so signing in happens in @Before rather than in
        // each test.
        TasksTestSupport.signIn("wangge01", "Wg@123456", "2");
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCurrentPosition(new Point(120.16, 30.27));
    }

    /**
     * Builds the form the tests submit: one big type, one small type and one item I1 holding a
     * single choice question E1 (type 0) with isMustAnswer true and two options, the first marked
     * correct. JSON.parseObject maps it onto FormSettingBean, so the JSON keys must match the
     * bean's properties.
     */
    private static FormSettingBean form() {
        return JSON.parseObject("{\"id\":\"F9\",\"name\":\"门店巡查表\",\"ansInfo\":[{\"bigTypeName\":\"安全\","
                + "\"smallList\":[{\"smallTypeName\":\"消防\",\"items\":[{\"itemId\":\"I1\",\"itemName\":\"灭火器\","
                + "\"elements\":[{\"id\":\"Q1\",\"elementId\":\"E1\",\"type\":0,\"title\":\"灭火器在有效期内\",\"isMustAnswer\":true,"
                + "\"selectionItems\":[{\"optionText\":\"是\",\"isCorrect\":true},{\"optionText\":\"否\"}]}]}]}]}]}",
                FormSettingBean.class);
    }

    /**
     * Covers both sides of the required-answer rule on one screen: a first submit with nothing
     * checked, then a second submit after the first option is checked.
     */
    @Test
    public void aRequiredQuestionLeftEmptyIsRefusedAndAnsweredItIsSent() {
        // These are the extras the screen reads on start; recordId R1 is what later appears as
        // inspecteObjId of the stored record.
        Bundle bundle = new Bundle();
        bundle.putString("title", "门店巡查表");
        bundle.putString("recordId", "R1");
        bundle.putBoolean("canOperate", true);
        bundle.putString("objName", "东门商店");
        // formSetting is overwritten right after start, so the questions are the ones form()
        // builds and not whatever the screen itself set.
        AssistTaskFormActivity screen = start(AssistTaskFormActivity.class, bundle);
        screen.formSetting = form();

        // First attempt: E1 is required and none of its options is checked yet.
        screen.submitForm(1);
        // Drains the main looper so anything submitForm posted has run before the checks: no
        // submit request may appear and the screen must stay open.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks in the server's request log for the submit endpoint, so the check covers the
        // request being made at all, not just a record being stored.
        assertFalse(server.requests.contains("POST /sys/formAns/submitSponsor"));
        assertFalse(screen.isFinishing());

        // Checks the first option of E1, the same path question() walks, which gives the required
        // question an answer.
        screen.formSetting.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getElements().get(0)
                .getSelectionItems().get(0).setChecked(true);
        // Second attempt; the record is sent asynchronously, which is why the checks below wait
        // instead of idling once.
        screen.submitForm(1);
        waitUntil("the sent form", () -> server.store.list("patrolRecords").size() == 1);
        // The stored record is tied to the recordId extra, R1.
        assertEquals("R1", server.store.list("patrolRecords").get(0).getString("inspecteObjId"));
        // The screen closes after the server reply, so closing has to be waited for as well.
        waitUntil("the form closes", screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /**
     * Clears the position and makes E1 optional, so the only thing under test is that a null
     * location does not stop the submit.
     */
    @Test
    public void aFormIsSentWithoutALocation() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCurrentPosition(null);
        Bundle bundle = new Bundle();
        bundle.putString("recordId", "R1");
        bundle.putBoolean("canOperate", true);
        AssistTaskFormActivity screen = start(AssistTaskFormActivity.class, bundle);
        screen.formSetting = form();
        // With E1 optional, its missing answer cannot block the submit.
        screen.formSetting.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getElements().get(0).setMustAnswer(false);
        screen.submitForm(1);
        waitUntil("the sent form", () -> server.store.list("patrolRecords").size() == 1);
    }

    /**
     * The same check for the sponsor screen, which is a separate activity with its own submitForm.
     */
    @Test
    public void aSponsorFormIsSentWithoutALocation() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setCurrentPosition(null);
        Bundle bundle = new Bundle();
        bundle.putString("recordId", "R1");
        bundle.putBoolean("canOperate", true);
        AssistTaskSponsorFromA screen = start(AssistTaskSponsorFromA.class, bundle);
        screen.formSetting = form();
        screen.formSetting.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getElements().get(0).setMustAnswer(false);
        screen.submitForm(1);
        waitUntil("the sent form", () -> server.store.list("patrolRecords").size() == 1);
    }

    /**
     * Minimal extras both screens get in the tests below: object R1 and canOperate true, with no
     * title or object name.
     */
    private static Bundle objectR1() {
        Bundle bundle = new Bundle();
        bundle.putString("recordId", "R1");
        bundle.putBoolean("canOperate", true);
        return bundle;
    }

    /**
     * Walks to the single question of the form() shape by taking element 0 at each level, so it
     * fails on a form where any level is empty.
     */
    private static QuestionnaireBean question(FormSettingBean form) {
        return form.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).getElements().get(0);
    }

    /**
     * A closed item is not checked, so the required and unanswered E1 does not block the submit.
     * With the single item of form(), the stored record reports uncheckNum 1.
     */
    @Test
    public void aClosedItemIsNotCheckedAndTheFormIsSent() {
        AssistTaskFormActivity screen = start(AssistTaskFormActivity.class, objectR1());
        screen.formSetting = form();
        // Closes the only item, I1; E1 under it stays required and unanswered.
        screen.formSetting.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).setClose(true);
        screen.submitForm(1);
        waitUntil("the sent form", () -> server.store.list("patrolRecords").size() == 1);
        assertEquals(1, server.store.list("patrolRecords").get(0).getIntValue("uncheckNum"));

        // The sponsor screen gets the same closed item. The store is not reset between the two
        // submits, so its record brings the count to 2.
        AssistTaskSponsorFromA sponsor = start(AssistTaskSponsorFromA.class, objectR1());
        sponsor.formSetting = form();
        sponsor.formSetting.getAnsInfo().get(0).getSmallList().get(0).getItems().get(0).setClose(true);
        sponsor.submitForm(1);
        waitUntil("the sent form", () -> server.store.list("patrolRecords").size() == 2);
    }

    /**
     * Seeds a past inspection record for objId on item I1 and element E1 of form(), with option
     * checkedOption checked: 0 marks the first option and 1 the second. For example,
     * inspected("R1", 0) writes isChecked true for the first option and false for the second.
     */
    private static void inspected(String objId, int checkedOption) {
        server.store.add("patrolRecords", JSON.parseObject("{\"inspecteObjId\":\"" + objId + "\",\"isCheck\":true,\"ansInfo\":[{\"smallList\":[{\"items\":[{\"itemId\":\"I1\","
                + "\"elements\":[{\"elementId\":\"E1\",\"type\":0,\"selectionItems\":[{\"optionText\":\"是\",\"isChecked\":" + (checkedOption == 0)
                + "},{\"optionText\":\"否\",\"isChecked\":" + (checkedOption == 1) + "}]}]}]}]}]}"));
    }

    /**
     * Two records exist: R1 with the first option checked and R2 with the second. The screen is
     * opened for R1, so the first option ending up checked shows that the import took this
     * object's record and not the other one.
     */
    @Test
    public void theLastInspectionOfThisObjectIsImported() {
        inspected("R1", 0);
        inspected("R2", 1);
        AssistTaskFormActivity screen = start(AssistTaskFormActivity.class, objectR1());
        screen.formSetting = form();
        // addAll puts the same bean objects that formSetting holds into bigTypeList, so any change
        // made through that list is also seen by question().
        screen.bigTypeList.addAll(screen.formSetting.getAnsInfo());
        // The import is triggered by an EventBus event with a null payload.
        EventBus.getDefault().post(new BusMessageEvent("EVENT_IMPORT_LAST_INSPECTION", null));
        // Polled until the screen sets historyLoaded, because the import completes off the main
        // thread.
        waitUntil("the imported answers", () -> screen.historyLoaded);
        assertTrue(question(screen.formSetting).getSelectionItems().get(0).getChecked());
        // A second import event is refused with the toast checked next. The toast is read right
        // after the post, with no looper run in between.
        EventBus.getDefault().post(new BusMessageEvent("EVENT_IMPORT_LAST_INSPECTION", null));
        assertEquals("已经导入，请勿重新点击", ShadowToast.getTextOfLatestToast());
        screen.finish();

        AssistTaskSponsorFromA sponsor = start(AssistTaskSponsorFromA.class, objectR1());
        sponsor.formSetting = form();
        // The sponsor screen keeps its list in oneBeans, which is filled from formSetting the same
        // way.
        sponsor.oneBeans.addAll(sponsor.formSetting.getAnsInfo());
        EventBus.getDefault().post(new BusMessageEvent("EVENT_IMPORT_LAST_INSPECTION", null));
        // On this screen the flag is isImported rather than historyLoaded.
        waitUntil("the imported answers", () -> sponsor.isImported);
        assertTrue(question(sponsor.formSetting).getSelectionItems().get(0).getChecked());
    }

    /**
     * Gives E1 two images, a.jpg and then b.jpg, as CommonMediaFile objects with only the URL set.
     */
    private static void withTwoImages(FormSettingBean form) {
        List<CommonMediaFile> images = new ArrayList<>();
        for (String url : new String[]{"http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"}) {
            CommonMediaFile image = new CommonMediaFile();
            image.setUrl(url);
            images.add(image);
        }
        question(form).setImages(images);
    }

    /** Taps the first image of the question, deletes it in the preview and comes back. */
    private static void deleteTheFirstInThePreview(android.app.Activity screen) {
        // Payload of the image click event: the element id E1, the image list and the tapped
        // position 0.
        com.alibaba.fastjson.JSONObject tap = new com.alibaba.fastjson.JSONObject();
        tap.put("id", "E1");
        tap.put("data", JSON.parseArray("[{\"url\":\"http://127.0.0.1/a.jpg\"},{\"url\":\"http://127.0.0.1/b.jpg\"}]"));
        tap.put("position", 0);
        // The screen answers the click by starting the preview for a result. Reading .intent on
        // the value returned for a screen that started nothing throws a NullPointerException.
        EventBus.getDefault().post(new BusMessageEvent("EVENT_PATROL_FORM_IMAGE_CLICK", tap));
        Intent preview = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The preview's result keeps only b.jpg, which means a.jpg was deleted there.
        ImageItem kept = new ImageItem();
        kept.path = "http://127.0.0.1/b.jpg";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(kept);
        // Delivered against the same preview intent, with ImagePicker.RESULT_CODE_BACK and the
        // kept list under extra_image_items.
        shadowOf(screen).receiveResult(preview, ImagePicker.RESULT_CODE_BACK, new Intent().putExtra("extra_image_items", items));
    }

    /**
     * For both screens, E1 must go from two images to one after the preview result, and the one
     * left must be b.jpg.
     */
    @Test
    public void anImageDeletedInThePreviewIsDropped() {
        AssistTaskFormActivity screen = start(AssistTaskFormActivity.class, objectR1());
        screen.formSetting = form();
        withTwoImages(screen.formSetting);
        screen.bigTypeList.addAll(screen.formSetting.getAnsInfo());
        deleteTheFirstInThePreview(screen);
        assertEquals(1, question(screen.formSetting).getImages().size());
        assertEquals("http://127.0.0.1/b.jpg", question(screen.formSetting).getImages().get(0).getUrl());
        screen.finish();

        AssistTaskSponsorFromA sponsor = start(AssistTaskSponsorFromA.class, objectR1());
        sponsor.formSetting = form();
        withTwoImages(sponsor.formSetting);
        sponsor.oneBeans.addAll(sponsor.formSetting.getAnsInfo());
        deleteTheFirstInThePreview(sponsor);
        assertEquals(1, question(sponsor.formSetting).getImages().size());
        assertEquals("http://127.0.0.1/b.jpg", question(sponsor.formSetting).getImages().get(0).getUrl());
    }

    @Test
    public void aFillBlankQuestionShowsEachBlank() {
        // The adapter is used without a RecyclerView; a bare FrameLayout serves as the parent for
        // inflation, with view type 0.
        QuestionListAdapter adapter = new QuestionListAdapter();
        QuestionListAdapter.QuestionViewHolder row = (QuestionListAdapter.QuestionViewHolder)
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // A type 3 element with one blank. The first child added to fillBlankContainer must show
        // the blank's optionText as its label, not its fillText.
        adapter.addFillBlankViews(row, RuntimeEnvironment.getApplication(), JSON.parseObject(
                "{\"type\":3,\"fillBlankItems\":[{\"optionText\":\"门牌号\",\"fillText\":\"12\"}]}", QuestionTypedElement.class));
        assertEquals("门牌号", ((TextView) row.fillBlankContainer.getChildAt(0).findViewById(R.id.id_7f0906df)).getText().toString());
    }
}
