/*
 * Checks the licence-photo path of the company search. A small file is written to the cache
 * directory and returned as the image picker's result for the intent that the search icon started,
 * with result code 1004. The server's recognition finds nothing in it. The screen then shows the
 * 未识别到营业执照信息 toast, and the search field stays empty.
 */
package com.zenrira.bririlia.home;

import android.content.Intent;

import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.activity.CompanySearchListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cloud recognition, which the stand-in answers as a service that recognised nothing. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {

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
    public void aLicencePhotoWithNothingRecognisedLeavesTheCompanySearchAsItWas() throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Fixed content gives the upload a non-empty file at a known path.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);

        CompanySearchListActivity search = start(intent(CompanySearchListActivity.class, null));
        // The click starts the picker intent that the result below is matched against.
        search.searchIcon.performClick();
        // receiveResult delivers the picked list for the request that this very intent was started
        // with, as if the picker had returned.
        shadowOf(search).receiveResult(next(search), 1004, new Intent().putExtra("extra_result_items", picked));
        // The toast is the only sign the answer came back, so it is awaited before the field is
        // read. Reading the field earlier could pass before anything ran.
        waitUntil("the recognition's answer", () -> ShadowToast.showedToast("未识别到营业执照信息"));
        assertEquals("", search.searchEditText.getText().toString());
    }
}
