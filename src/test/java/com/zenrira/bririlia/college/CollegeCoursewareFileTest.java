/*
 * Tests the files behind coursewares: a video downloaded through the player's button, and a
 * picture opened in the big picture screen. The open helper finds a courseware row by its title
 * and clicks it. The served helper reads from the backend server's store the bytes it holds for a
 * file name. The video test compares those bytes with the file written under the app's external
 * files directory and with the finished download task's progress. The picture test checks the
 * bitmap shown and that the back button finishes the screen.
 */
package com.zenrira.bririlia.college;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talmerex.buz.okgo.model.Progress;
import com.talmerex.buz.okserver.OkDownload;
import com.talmerex.buz.okserver.download.DownloadTask;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.college.ui.activity.BigPictureActivity;
import com.zenrira.bririlia.college.ui.adapter.CoursewareItemAdapter;
import com.zenrira.bririlia.college.ui.fragment.CoursewareFragment;
import com.zenrira.bririlia.college.ui.views.MyVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.BackendServer;

import static com.zenrira.bririlia.TestSupport.advance;
import static com.zenrira.bririlia.TestSupport.next;
import static com.zenrira.bririlia.TestSupport.start;
import static com.zenrira.bririlia.TestSupport.waitUntil;
import static com.zenrira.bririlia.college.CollegeCourseTest.fragment;
import static com.zenrira.bririlia.college.CollegeCourseTest.openCourse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The files behind coursewares: a video downloaded from the player, a picture shown large. */
@RunWith(RobolectricTestRunner.class)
public class CollegeCoursewareFileTest {
    BackendServer server;

    @Before
    public void setUp() {
        server = com.zenrira.bririlia.TestSupport.server();
        server.reset();
    }

    /** The courseware named name in the course detail's list, clicked. */
    static void open(Activity detail, String name) {
        // The courseware list fragment must exist before its RecyclerView can be read.
        waitUntil("the coursewares", () -> fragment(detail, CoursewareFragment.class, f -> true) != null);
        RecyclerView list = fragment(detail, CoursewareFragment.class, f -> true).getView().findViewById(R.id.recycler_view);
        // The list is laid out again on each poll, since rows can arrive after the first pass. The
        // wait ends only when performClick returns true, meaning a click listener ran.
        waitUntil(name, () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
                if (h instanceof CoursewareItemAdapter.CourseItemVH
                        && name.equals(((CoursewareItemAdapter.CourseItemVH) h).courseName.getText().toString())) {
                    return ((CoursewareItemAdapter.CourseItemVH) h).courseName.performClick();
                }
            }
            return false;
        });
    }

    /**
     * Looks up the file record by name, then reads its stored bytes by the record's id.
     */
    static byte[] served(BackendServer server, String fileName) {
        JSONObject file = server.store.first("files", "name", fileName);
        return server.store.fileBytes(file.getString("id"));
    }

    /** A video that allows download: its player's download button fetches the file, the progress counts its bytes. */
    @Test
    public void videoDownloadedFromThePlayerKeepsTheServedBytes() throws Exception {
        Activity detail = openCourse(server, 1, "02");
        open(detail, "上报流程");
        MyVideoView player = detail.findViewById(R.id.video_view);
        // The clarity view doubles as the download button and is shown only for a video that
        // allows download.
        assertEquals(View.VISIBLE, player.clarity.getVisibility());
        player.clarity.performClick();
        // The success toast is the signal that the download ended.
        waitUntil("the download finished", () -> detail.getString(R.string.text_download_success).equals(ShadowToast.getTextOfLatestToast()));
        byte[] bytes = served(server, "上报流程.mp4");
        // The download is expected under the external files directory, keeping the served file
        // name.
        File file = new File(detail.getExternalFilesDir(null), "上报流程.mp4");
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        DownloadTask task = null;
        // Picks, among all download tasks, the one writing to that file path.
        for (DownloadTask t : OkDownload.getInstance().taskMap.values()) {
            if (file.getAbsolutePath().equals(t.progress.filePath)) task = t;
        }
        // A finished task counts every byte: its total and current sizes equal the served length,
        // so the fraction is exactly 1.
        assertEquals(Progress.FINISH, task.progress.status);
        assertEquals(bytes.length, task.progress.totalSize);
        assertEquals(bytes.length, task.progress.currentSize);
        assertEquals(1f, task.progress.fraction, 0f);
    }

    /** A picture courseware opens the big picture screen, which shows the served image; back closes it. */
    @Test
    public void pictureCoursewareShowsLarge() {
        Activity detail = openCourse(server);
        open(detail, "第一讲 总则");
        // A picture courseware starts BigPictureActivity from the detail screen.
        BigPictureActivity picture = start(next(detail));
        // Waits until the drawable is a BitmapDrawable, meaning the image has been decoded and
        // set.
        waitUntil("the picture", () -> picture.photoView.getDrawable() instanceof BitmapDrawable);
        android.graphics.Bitmap shown = ((BitmapDrawable) picture.photoView.getDrawable()).getBitmap();
        assertTrue(shown.getWidth() > shown.getHeight()); // the served 96x64 picture, not the square error image
        // The image was fetched from the server's file route.
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("/files/")));
        picture.findViewById(R.id.iv_btn_back).performClick();
        advance(20); // the click's debouncer takes clicks again once the looper runs
        // The screen is finishing after back is pressed, not already destroyed.
        assertTrue(picture.isFinishing());
    }
}
