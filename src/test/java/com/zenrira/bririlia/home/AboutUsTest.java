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

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** About us, from the settings: the newest version's download address as a QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        version.put("versionCode", 2);
        version.put("versionName", "1.1");
        version.put("downloadUrl", "http://127.0.0.1/app/grid-1.1.apk");
        server.store.add("appVersions", version);

        SettingsActivity settings = start(intent(SettingsActivity.class, null));
        settings.findViewById(R.id.Item_AboutUs).performClick();
        Intent open = next(settings);
        assertEquals(AboutUsActivity.class.getName(), open.getComponent().getClassName());
        AboutUsActivity about = start(open);
        waitUntil("the QR code", () -> about.qrCodeImage.getDrawable() instanceof BitmapDrawable);

        Bitmap qr = ((BitmapDrawable) about.qrCodeImage.getDrawable()).getBitmap();
        HmsScan[] read = ScanUtil.decodeWithBitmap(about, qr, null);
        assertEquals("http://127.0.0.1/app/grid-1.1.apk", read[0].getOriginalValue());
    }
}
