/*
 * Checks MapTaskTodayActivity's markers. The shipped tasks are dropped, then three tasks are added
 * with different x values. Only the one dated "20261216" with no receiveId may be drawn for the
 * day passed in SELECT_TIME. After a GPS fix, the test waits for one marker and checks its x.
 * Tapping the marker's screen point must open a MapPlaceDialog with a remaining-time text.
 */
package com.zenrira.bririlia.maps;

import android.app.Dialog;
import android.os.Bundle;

import com.esri.arcgisruntime.geometry.Point;
import com.zenrira.bririlia.activity.MapTaskTodayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import app.dialog.MapPlaceDialog;

import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static com.zenrira.bririlia.maps.MapsTestSupport.locate;
import static com.zenrira.bririlia.maps.MapsTestSupport.server;
import static com.zenrira.bririlia.maps.MapsTestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.tap;
import static com.zenrira.bririlia.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Today's tasks on the map (from the task list's map button): a task's place is a marker that opens the task. */
@RunWith(RobolectricTestRunner.class)
public class MapTaskTodayTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "2");
        // Dropping the shipped tasks makes the three tasks below the only candidates, so a count
        // of 1 is exact.
        com.zenrira.bririlia.TestSupport.dropShippedTasks();   // the day's markers are those of the tasks given here
    }

    @Test
    public void taskPlaceMarkerOpensTask() {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("ticketType", "0");
        task.put("taskObj", "祖庙路21号");
        task.put("taskObjX", "113.1120");
        task.put("taskObjY", "23.0330");
        task.put("taskDate", "20261216");
        server().store.add("tasks", task);
        // Each copy changes taskObjX, so the marker's x shows which of the three tasks was drawn.
        // For example, 113.1130 would mean the next day's task was drawn.
        Map<String, Object> nextDay = new LinkedHashMap<>(task);
        nextDay.put("taskDate", "20261217");
        nextDay.put("taskObjX", "113.1130");
        server().store.add("tasks", nextDay);
        Map<String, Object> anotherUsers = new LinkedHashMap<>(task);
        // This copy keeps the same date but has a receiveId of "P10002".
        anotherUsers.put("receiveId", "P10002");
        anotherUsers.put("taskObjX", "113.1140");
        server().store.add("tasks", anotherUsers);

        // the day the workbench calendar hands on (yyyyMMdd): that day's tasks of the user only
        Bundle data = new Bundle();
        data.putInt("position", 0);
        // The date is in yyyyMMdd form and matches the first task's taskDate.
        data.putString("SELECT_TIME", "20261216");
        MapTaskTodayActivity map = start(intent(MapTaskTodayActivity.class, data));
        locate(113.1136, 23.0340);
        // One marker means both the other date and the other receiver were left out.
        waitUntil("task marker", () -> map.taskGraphics.size() == 1);
        Point marker = (Point) map.taskGraphics.get(0).getGeometry();
        assertEquals(113.1120, marker.getX(), 1e-9);

        android.graphics.Point onScreen = map.mapView.locationToScreen(marker);
        // This tap hits the marker's exact screen point.
        tap(map.mapView, onScreen.x, onScreen.y);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MapPlaceDialog);
        // The remaining time depends on the clock at run time, so only its shape is matched: the
        // label, any text, digits, then "分钟".
        assertTrue(((android.widget.TextView) dialog.findViewById(com.zenrira.bririlia.R.id.txt_remain_time)).getText().toString().matches("剩余时间：.*\\d+分钟"));
    }
}
