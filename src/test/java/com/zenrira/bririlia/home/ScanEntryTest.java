/*
 * Covers the scan paths of the case-style home, with tab services started before and stopped after
 * each test and style 1 stored first. Server requests are counted by path, to show that a scan
 * result delivered twice in a row causes one isBindQAInfo lookup. Clicking the scan tab must start
 * CustomScanActivity. A QR bitmap for an unbound code fed to the scanner's remote view must end in
 * ChooseCodePlaceActivity, with the code passed as OTHER_ID.
 */
package com.zenrira.bririlia.home;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.zenrira.bririlia.activity.ChooseCodePlaceActivity;
import com.zenrira.bririlia.activity.CustomScanActivity;
import com.zenrira.bririlia.activity.MainCaseTabA;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.ConfigStore;

import static com.zenrira.bririlia.home.HomeTestSupport.intent;
import static com.zenrira.bririlia.home.HomeTestSupport.next;
import static com.zenrira.bririlia.home.HomeTestSupport.server;
import static com.zenrira.bririlia.home.HomeTestSupport.signIn;
import static com.zenrira.bririlia.home.HomeTestSupport.start;
import static com.zenrira.bririlia.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan entry of the home tabs: a scanned code is looked up on the server, twice within 5 s only once; a code
 * bound to nothing opens the code chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanEntryTest {

    @BeforeClass
    public static void startServer() {
        // before the app builds its ApiService
        HomeTestSupport.server();
    }

    @Before
    public void signedIn() {
        signIn("wangge01");
        HomeTestSupport.tabServices();
        ConfigStore.getInstance(RuntimeEnvironment.getApplication()).put("KEY_MAIN_STYLE_CODE", 1);
    }

    @After
    public void stopServices() {
        HomeTestSupport.stopServices();
    }

    private static long lookups() {
        // Counts every request the server has recorded whose text contains the lookup path.
        return server.requests.stream().filter(r -> r.contains("sys/collect/isBindQAInfo")).count();
    }

    @Test
    public void aScannedCodeIsLookedUpOnce() {
        MainCaseTabA tabs = start(intent(MainCaseTabA.class, null));
        // The same Intent is delivered both times, so both calls carry the code QR-0001.
        Intent result = new Intent().putExtra("SCAN_RESULT", new HmsScan("QR-0001", HmsScanBase.QRCODE_SCAN_TYPE));
        // Request code 1 with RESULT_OK, the way a finished scan comes back to the home.
        tabs.onActivityResult(1, Activity.RESULT_OK, result);
        waitUntil("the code's lookup", () -> lookups() == 1);
        // Delivered right after the first lookup was seen, well within 5 s, and counted at once
        // with no further wait.
        tabs.onActivityResult(1, Activity.RESULT_OK, result);
        assertEquals("a second scan within 5 s is dropped", 1, lookups());
    }

    @Test
    public void theScanTabOpensTheScanner() {
        MainCaseTabA tabs = start(intent(MainCaseTabA.class, null));
        while (shadowOf(tabs).getNextStartedActivity() != null) ; // what the home started as it opened
        tabs.tabScan.performClick();
        assertEquals(CustomScanActivity.class.getName(), next(tabs).getComponent().getClassName());
    }

    @Test
    public void anUnboundCodeScannedOpensTheCodeChooser() throws Exception {
        CustomScanActivity scan = start(intent(CustomScanActivity.class, null));
        // buildBitmap draws QR-0002 as a 300 by 300 QR code, and onFrame receives it as a camera
        // frame.
        scan.remoteView.onFrame(ScanUtil.buildBitmap("QR-0002", HmsScanBase.QRCODE_SCAN_TYPE, 300, 300, null));
        // Waiting on isFinishing covers the server lookup and the screen closing before the
        // started intent is read.
        waitUntil("the scan screen done", scan::isFinishing);
        Intent opened = next(scan);
        assertEquals(ChooseCodePlaceActivity.class.getName(), opened.getComponent().getClassName());
        // The scanned text reaches the chooser unchanged, under OTHER_ID in the bundle extra.
        assertEquals("QR-0002", opened.getBundleExtra("bundle").getString("OTHER_ID"));
    }
}
