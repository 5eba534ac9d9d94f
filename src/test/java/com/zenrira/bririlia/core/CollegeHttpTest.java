/*
 * Runs the college library's HTTP layer against the shared BackendServer: requests go through
 * HttpUtil with an AppCallback, and downloads go through DownloadModel with a DownloadListener.
 * The first test gives the library the app's server address as its base URL, then sends one known
 * route and one unknown route and counts the callbacks. The second stores a file on the server,
 * downloads it into the cache directory and compares the bytes. Both tests wait by polling lists
 * or arrays that the callbacks fill. The server address property is saved before the class and
 * restored after it.
 */
package com.zenrira.bririlia.core;


import com.talmerex.buz.model.DownloadModel;
import com.talmerex.buz.okgo.callback.AppCallback;
import com.talmerex.buz.okgo.model.HttpParams;
import com.talmerex.buz.okgo.model.Progress;
import com.talmerex.buz.okserver.download.DownloadListener;
import com.talmerex.buz.utils.BuzPreferenceHelper;
import com.talmerex.buz.utils.HttpUtil;
import com.zenrira.bririlia.common.Urls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.Req;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The college library's requests (HttpUtil/AppCallback) and downloads (DownloadModel) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollegeHttpTest {
    static BackendServer server;
    static String serverSetting;

    @BeforeClass
    public static void startServer() {
        // Saved before anything changes it; stopServer puts it back or clears it.
        serverSetting = System.getProperty("bririlia.server");
        server = BackendServer.shared();
        server.reset();
    }

    @AfterClass
    public static void stopServer() {
        if (serverSetting != null) {
            System.setProperty("bririlia.server", serverSetting);
        } else {
            System.clearProperty("bririlia.server");
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        com.zenrira.bririlia.TestSupport.waitUntil("the reply", condition);
    }

    @Test
    public void appCallbackGetsDataOnCodeZeroAndMessageOnFailure() {
        // The relative paths below are sent against this saved base URL, so it is set to the app's
        // server address first.
        BuzPreferenceHelper.saveBaseUrl(Urls.getServerAddress());
        List<Object> data = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // doOnSuccess receives the reply's data and doOnError a message; both write to lists the
        // test thread counts.
        AppCallback<Map<String, String>> callback = new AppCallback<Map<String, String>>() {
            @Override
            public void doOnSuccess(Map<String, String> d) {
                data.add(d);
            }

            @Override
            public void doOnError(String msg) {
                errors.add(msg);
            }
        };
        HttpUtil.doGetParams("/sys/auth/getVerifiCodeV2", new HttpParams(), callback);
        // The sum counts either outcome, so the wait ends on the first callback whatever it was;
        // the asserts then say which it was.
        waitUntil(() -> data.size() + errors.size() == 1);
        assertEquals(1, data.size());
        assertTrue(data.get(0) instanceof Map);

        HttpUtil.doGetParams("/college-test/no-such-route", new HttpParams(), callback);
        // Two callbacks in all: the unknown route must add exactly one error, and its message must
        // contain 404.
        waitUntil(() -> data.size() + errors.size() == 2);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("404"));
    }

    @Test
    public void downloadWritesTheServedFile() throws Exception {
        // A 100000-byte file part filled with the value 7, so the downloaded copy can be compared
        // byte by byte.
        Req.Part part = new Req.Part();
        part.name = "file";
        part.filename = "lesson.mp4";
        part.contentType = "video/mp4";
        part.bytes = new byte[100000];
        Arrays.fill(part.bytes, (byte) 7);
        // saveFile returns JSON whose url is a server path; prefixing the server address gives the
        // full download URL.
        String url = Urls.getServerAddress() + server.store.saveFile(part).getString("url");
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "courseware");
        // One-element arrays let the anonymous listener hand results to the test thread.
        File[] finished = new File[1];
        Progress[] failed = new Progress[1];
        DownloadModel.getInstance().downLoad(new DownloadModel.IDownloadItem() {
            public String getDownloadPath() {
                return folder.getAbsolutePath();
            }

            public String getFileName() {
                return "lesson.mp4";
            }

            public String getFileUrl() {
                return url;
            }

            public Long extraParam() {
                return null;
            }
        }, new DownloadListener(url) {
            public void onStart(Progress progress) {
            }

            public void onProgress(Progress progress) {
            }

            public void onError(Progress progress) {
                failed[0] = progress;
            }

            public void onFinish(File file, Progress progress) {
                finished[0] = file;
            }

            public void onRemove(Progress progress) {
            }
        });
        // Ends on either outcome; if the download failed, the next assert reports it as a null
        // file.
        waitUntil(() -> finished[0] != null || failed[0] != null);
        assertNotNull("finished", finished[0]);
        // The file lands in the item's download path under its given name.
        assertEquals(new File(folder, "lesson.mp4"), finished[0]);
        assertArrayEquals(part.bytes, Files.readAllBytes(finished[0].toPath()));
    }
}
