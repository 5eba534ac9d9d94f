/*
 * Walks an event report from ReportEventActivity through the map address picker and back. The
 * picker's result intent is handed to the report with receiveResult, and a photo arrives the same
 * way the image picker would send it. Submit must then store exactly one event on the test server.
 * The picker's lonlat and the saved fsLongitude and fsLatitude must all equal the single tapped
 * point.
 */
package com.zenrira.bririlia.maps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.lzy.imagepicker.bean.ImageItem;
import com.zenrira.bririlia.activity.EventAddressTdtActivity;
import com.zenrira.bririlia.activity.ReportEventActivity;
import com.zenrira.bririlia.model.TdtSearchAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static com.zenrira.bririlia.maps.MapsTestSupport.locate;
import static com.zenrira.bririlia.maps.MapsTestSupport.next;
import static com.zenrira.bririlia.maps.MapsTestSupport.server;
import static com.zenrira.bririlia.maps.MapsTestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.tap;
import static com.zenrira.bririlia.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Reporting an event: the address is picked by a tap on the map and saved with the event. */
@RunWith(RobolectricTestRunner.class)
public class EventAddressPickTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "2");
    }

    /** One evidence photo, as the image picker answers; it is uploaded at once. */
    public static void attachPhoto(ReportEventActivity report) throws Exception {
        // The click only fires the album intent; next takes it so the result can be answered
        // against that intent.
        report.buttonSrcVideo.performClick();
        Intent album = next(report);
        // A real 8x8 JPEG is written to the cache directory so the upload has a readable image
        // file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "manhole.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = f.getAbsolutePath();
        item.name = f.getName();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The chosen items travel under extra_result_items as a list, the form the report reads
        // back.
        shadowOf(report).receiveResult(album, 1004, new Intent().putExtra("extra_result_items", items));
        // The photo is uploaded as soon as it is received, so srcFiles reaching one marks the
        // upload as done.
        waitUntil("photo uploaded", () -> report.srcFiles.size() == 1);
    }

    @Test
    public void tapOnMapPicksNearestPlaceAndEventKeepsIt() throws Exception {
        Bundle data = new Bundle();
        data.putInt("type", 0);
        data.putInt("PAGE", 4097);
        ReportEventActivity report = start(intent(ReportEventActivity.class, data));
        // Clicking imageSpeech fires the intent to the address picker, as the class check below
        // confirms.
        report.imageSpeech.performClick();
        Intent pickerIntent = next(report);
        assertEquals(EventAddressTdtActivity.class.getName(), pickerIntent.getComponent().getClassName());

        EventAddressTdtActivity picker = start(pickerIntent);
        locate(113.1136, 23.0340);                       // the worker stands at Foshan's ancestral temple
        // The map recentres on the fix asynchronously. Tap positions are measured from the centre,
        // so the centre is polled before any tap.
        waitUntil("map centred on the fix", () -> Math.abs(picker.mapView.getCenter().getX() - 113.1136) < 1e-6);

        // A tap 40 px right of the centre: the map point under the finger is searched around.
        int cx = picker.mapView.getWidth() / 2, cy = picker.mapView.getHeight() / 2;
        tap(picker.mapView, cx + 40, cy);
        Point tapped = picker.selectedPoint;
        // At this map scale a 40 px offset keeps the tapped longitude within 0.01 degrees of the
        // fix.
        assertEquals(113.1136, tapped.getX(), 0.01);
        waitUntil("places around the tap", () -> !picker.addressList.isEmpty());
        assertEquals("佛山祖庙", picker.addressList.get(0).getName());

        picker.rightButton.performClick();
        // The chosen place comes back as a serializable under data, with lonlat written as x, a
        // comma, then y of the tapped point.
        TdtSearchAddress picked = (TdtSearchAddress) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(tapped.getX() + "," + tapped.getY(), picked.lonlat);

        // The picker's own result intent is handed to the report, as the system would do on
        // return.
        shadowOf(report).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        report.editEventName.setText("井盖缺失");
        report.editDescription.setText("祖庙路井盖缺失");
        attachPhoto(report);
        report.textSubmit.performClick();
        waitUntil("event kept", () -> server().store.list("events").size() == 1);
        JSONObject kept = server().store.list("events").get(0);
        // The saved address is the full address string of the first place found around the tap.
        assertEquals("广东省佛山市禅城区祖庙路21号佛山祖庙", kept.getString("eventAddress"));
        assertEquals(tapped.getX(), kept.getDoubleValue("fsLongitude"), 1e-9);
        assertEquals(tapped.getY(), kept.getDoubleValue("fsLatitude"), 1e-9);
    }
}
