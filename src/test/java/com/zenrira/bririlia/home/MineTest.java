/*
 * Drives the mine tab of the case-style home under Robolectric against the shared test server.
 * Each test signs in, starts the tab services and stores main style 1, then opens MainCaseTabA and
 * switches to the mine tab. One test hands the fragment a picked image as an activity result. It
 * then waits for the server to hold one more file and for the stored user's photo path to become
 * that file's URL. The other clicks the feedback row and checks the next started intent.
 */
package com.zenrira.bririlia.home;

import android.content.Intent;

import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.FeedbackActivity;
import com.zenrira.bririlia.activity.MainCaseTabA;
import com.zenrira.bririlia.fragment.MainMineFragment;
import com.zenrira.bririlia.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.util.ConfigStore;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The mine tab: a picked avatar is uploaded and kept; its menus open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * JUnit runs this once, before any test of the class.
     */
    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    private ConfigStore prefs;

    @Before
    public void signedInWithTheCaseStyle() {
        signIn("wangge01");
        HomeTestSupport.tabServices();
        prefs = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        // Stored before any screen starts, so every screen in the test reads the same style value.
        prefs.put("KEY_MAIN_STYLE_CODE", 1);
    }

    @After
    public void stopServices() {
        HomeTestSupport.stopServices();
    }

    /**
     * Starts the tab host, clicks the mine item and waits for the host's mine fragment and its
     * avatar view. Callers can then use the fragment's views and callbacks at once.
     */
    private static MainMineFragment mineTab() {
        MainCaseTabA tabs = start(intent(MainCaseTabA.class, null));
        tabs.findViewById(R.id.nav_mine).performClick();
        waitUntil("the mine tab", () -> tabs.mineFragment != null && tabs.mineFragment.avatarView != null);
        return tabs.mineFragment;
    }

    @Test
    public void aPickedAvatarIsUploadedAndKept() throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);

        MainMineFragment mine = mineTab();
        // The file count is taken before the upload, so the new file's index is filesBefore
        // whatever the store already held.
        int filesBefore = server.store.list("files").size();
        // Passes the picked list straight to the fragment with codes 11 and 1004, keyed
        // extra_result_items, as the picker's result would arrive.
        mine.onActivityResult(11, 1004, new Intent().putExtra("extra_result_items", picked));
        waitUntil("the uploaded file", () -> server.store.list("files").size() == filesBefore + 1);
        String url = server.store.list("files").get(filesBefore).getString("url");
        // The user is read from ConfigStore on each poll, so the wait ends only once the app has
        // saved it again with the uploaded URL as its photo path.
        waitUntil("the user's new photo", () -> url.equals(prefs.get("userRes", User.class).getPhotoPath()));
    }

    @Test
    public void theFeedbackMenuOpensFeedback() {
        MainMineFragment mine = mineTab();
        mine.getView().findViewById(R.id.main_mine_feedback_view).performClick();
        assertEquals(FeedbackActivity.class.getName(), next(mine.getActivity()).getComponent().getClassName());
    }
}
