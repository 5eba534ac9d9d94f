/*
 * Uploads three points stamped with the current time through the application's apiService, then
 * opens DayTraceActivity. It checks what the activity draws on its graphics overlay: a polyline
 * through the points in order, two point markers, one other graphic for the grid, and the grid's
 * text.
 */
package com.zenrira.bririlia.maps;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.zenrira.bririlia.activity.DayTraceActivity;
import com.zenrira.bririlia.common.BaseApplication;
import com.zenrira.bririlia.model.TracePoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.zenrira.bririlia.maps.MapsTestSupport.intent;
import static com.zenrira.bririlia.maps.MapsTestSupport.start;
import static com.zenrira.bririlia.maps.MapsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The day's trace: the points uploaded today come back as a line with start and end markers, over the grid. */
@RunWith(RobolectricTestRunner.class)
public class DayTraceTest {

    @Before
    public void signIn() {
        MapsTestSupport.signIn("wangge01", "2");
    }

    private static TracePoint point(double lon, double lat) {
        TracePoint p = new TracePoint();
        p.longitude = String.valueOf(lon);
        p.latitude = String.valueOf(lat);
        // Stamping with the current time puts the points in today's trace. The pattern gives the
        // yyyy-MM-dd HH:mm:ss form.
        p.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return p;
    }

    @Test
    public void todaysPointsAreDrawnInOrderWithTheGrid() {
        List<TracePoint> walked = new ArrayList<>();
        walked.add(point(113.1100, 23.0300));
        walked.add(point(113.1130, 23.0320));
        walked.add(point(113.1160, 23.0335));
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // blockingFirst waits for the upload, so the points exist before the activity asks for
        // today's trace.
        app.apiService.postLatLngList(walked).blockingFirst();

        DayTraceActivity trace = start(intent(DayTraceActivity.class, null));
        waitUntil("trace drawn", () -> trace.traceGraphic != null);
        List<Point> line = ((Polyline) trace.traceGraphic.getGeometry()).getPoints();
        // Three points posted give three vertices, so each uploaded point becomes one vertex with
        // no merging or padding.
        assertEquals(3, line.size());
        assertEquals(113.1100, line.get(0).getX(), 1e-9);
        assertEquals(23.0335, line.get(2).getY(), 1e-9);

        waitUntil("grid drawn", () -> trace.gridText != null);
        int markers = 0, gridLines = 0;
        // Graphics are split by geometry. Point geometries count as the start and end markers, and
        // any other graphic besides the trace line counts as grid.
        for (Graphic g : trace.graphicsOverlay.getGraphics()) {
            if (g.getGeometry() instanceof Point) markers++;
            else if (g != trace.traceGraphic) gridLines++;
        }
        assertEquals(2, markers);
        assertEquals(1, gridLines);
        // The grid text is compared exactly, with three decimals on each coordinate and a comma
        // between them.
        assertEquals("113.100,23.020", trace.gridText);
    }
}
