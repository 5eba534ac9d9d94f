/*
 * Checks the event markers on the map screen for role code "1". One event with string coordinates
 * is stored, the map screen starts, and the device reports a GPS fix near the event. The test
 * waits for one marker at the event's longitude. A tap is then sent through the map view's touch
 * handling, a few pixels from the marker's screen point. The tap must open a showing EventDialog
 * whose labels read the event's name and creation time.
 */
package com.zenrira.bririlia.maps;

import android.app.Dialog;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.activity.MapTdtActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import app.dialog.EventDialog;

import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static com.zenrira.bririlia.maps.MapsTestSupport.locate;
import static com.zenrira.bririlia.maps.MapsTestSupport.server;
import static com.zenrira.bririlia.maps.MapsTestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.tap;
import static com.zenrira.bririlia.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map screen of a professional: open events show as markers; tapping one opens its dialog. */
@RunWith(RobolectricTestRunner.class)
public class MapEventTapTest {

    @Before
    public void signIn() {
        // Role code "1" applies to the test below.
        MapsTestSupport.signIn("wangge03", "1");
    }

    @Test
    public void tappingEventMarkerOpensEventDialog() {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("eventName", "井盖缺失");
        event.put("eventDesc", "祖庙路井盖缺失");
        // opera is 1 for the stored event, which the test expects to be shown as a marker.
        event.put("opera", 1);
        event.put("createTime", "2024-05-06 08:30:00");
        event.put("fsLongitude", "113.1140");
        event.put("fsLatitude", "23.0335");
        server().store.add("events", event);

        MapTdtActivity map = start(intent(MapTdtActivity.class, null));
        // The fix is reported after the screen has started, so the screen is already listening for
        // location.
        locate(113.1136, 23.0340);
        waitUntil("event marker", () -> map.eventGraphics.size() == 1);
        Point marker = (Point) map.eventGraphics.get(0).getGeometry();
        // The marker's x matches the stored fsLongitude string "113.1140", read as a number.
        assertEquals(113.1140, marker.getX(), 1e-9);

        android.graphics.Point onScreen = map.mapView.locationToScreen(marker);
        // The tap lands 3 px right of and 2 px above the marker's screen point, so a touch near
        // the marker, not exactly on it, is enough to hit it.
        tap(map.mapView, onScreen.x + 3, onScreen.y - 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EventDialog);
        assertTrue(dialog.isShowing());
        assertEquals("事件名称：井盖缺失", ((android.widget.TextView) dialog.findViewById(com.zenrira.bririlia.R.id.txt_event_name)).getText().toString());
        // The dialog prefixes each value with its label, for example "事发时间：" before the stored
        // createTime.
        assertEquals("事发时间：2024-05-06 08:30:00", ((android.widget.TextView) dialog.findViewById(com.zenrira.bririlia.R.id.txt_time)).getText().toString());
    }
}
