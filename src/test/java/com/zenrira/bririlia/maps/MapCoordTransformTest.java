package com.zenrira.bririlia.maps;

import org.junit.Test;

import app.util.MapCoordTransform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** WGS-84 to GCJ-02 and on to Baidu BD-09, as the home map's navigation uses it. */
public class MapCoordTransformTest {

    @Test
    public void beijingPointGoesThroughGcj02ToBd09() {
        // WGS-84 (116.404, 39.915) is GCJ-02 (116.41024449916938, 39.91640428150164); BD-09 adds
        // the polar nudge (x_pi = PI * 3000 / 180) and the 0.0065 / 0.006 shift.
        MapCoordTransform.Coordinate c = MapCoordTransform.wgs84ToGcj02(39.915, 116.404);
        assertEquals(39.922699552216216, c.latitude, 1e-9);
        assertEquals(116.41662724378733, c.longitude, 1e-9);
    }

    @Test
    public void pointsOutsideChinaAreNotConverted() {
        assertNull(MapCoordTransform.wgs84ToGcj02(48.8566, 2.3522));
        assertNull(MapCoordTransform.wgs84ToGcj02(-33.87, 151.21));
    }
}
