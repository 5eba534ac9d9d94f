/*
 * Checks two version flows from the settings. Each test first adds a version to the server's
 * "appVersions" store and then opens settings. About us must render that version's download
 * address as a QR bitmap, and the test decodes the bitmap with the HMS scan kit to compare it. The
 * version row, given a version with updateStatus 1, must show an alert whose message is the
 * version's modifyContent. Both results arrive asynchronously and are awaited by polling.
 */
package com.zenrira.bririlia.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.zenrira.bririlia.R;
import com.zenrira.bririlia.activity.AboutUsActivity;
import com.zenrira.bririlia.activity.SettingsActivity;
import com.zenrira.bririlia.common.Urls;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The version from the settings: about us shows the newest download address as a QR code; the version row offers a newer version. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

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
    public void showsTheNewestDownloadAddressAsAQrCode() {
        JSONObject version = new JSONObject();
        // Version 2 with name "1.1" is what about us should fetch as the newest, so its
        // downloadUrl is what the QR must hold.
        version.put("versionCode", 2);
        version.put("versionName", "1.1");
        version.put("downloadUrl", "http://127.0.0.1/app/grid-1.1.apk");
        server.store.add("appVersions", version);

        SettingsActivity settings = start(intent(SettingsActivity.class, null));
        settings.findViewById(R.id.Item_AboutUs).performClick();
        Intent open = next(settings);
        assertEquals(AboutUsActivity.class.getName(), open.getComponent().getClassName());
        AboutUsActivity about = start(open);
        // The image holds a BitmapDrawable only once the QR has been generated. Waiting for that
        // avoids reading the layout's placeholder.
        waitUntil("the QR code", () -> about.qrCodeImage.getDrawable() instanceof BitmapDrawable);

        Bitmap qr = ((BitmapDrawable) about.qrCodeImage.getDrawable()).getBitmap();
        // Decodes the bitmap back with the scan kit, using no extra options. The first result must
        // be the exact address that was stored.
        HmsScan[] read = ScanUtil.decodeWithBitmap(about, qr, null);
        assertEquals("http://127.0.0.1/app/grid-1.1.apk", read[0].getOriginalValue());
    }

    @Test
    public void theVersionRowOffersANewerVersion() {
        JSONObject version = new JSONObject();
        version.put("versionCode", 999);
        version.put("versionName", "9.9");
        // updateStatus 1, together with the high versionCode, is the version the test expects the
        // row to offer.
        version.put("updateStatus", 1);
        version.put("modifyContent", "修复已知问题");
        version.put("downloadUrl", "http://127.0.0.1/app/grid-9.9.apk");
        server.store.add("appVersions", version);

        // Urls computes this address once, from the server running when it was first used
        Urls.CHECK_VERSION_UPDATE = Urls.getServerAddress() + "sys/app/version/findNewest";
        // The address is reassigned before the click, so the check goes to this test's server and
        // not to one from an earlier class.
        SettingsActivity settings = start(intent(SettingsActivity.class, null));
        settings.findViewById(R.id.Item_Version).performClick();
        waitUntil("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The alert's message must be the modifyContent text as stored.
        assertEquals("修复已知问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
