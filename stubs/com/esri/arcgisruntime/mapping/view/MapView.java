// Stand-in for the ArcGIS Runtime map renderer: a view that keeps a map, its graphics overlays and a
// viewpoint (centre and scale), and turns screen points into map points and back with that
// viewpoint (96 dpi, degrees in the map's geographic reference). It draws no tiles; identify is a
// hit test of the graphics it holds. Like the renderer, it holds its drawing surface as its first
// child, which callers hide and show with the screen.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.DoneFuture;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.location.AndroidLocationDataSource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Pause, resume and dispose only set flags, and dispose also stops any location display the view
 * created. Screen conversions treat each degree as its equatorial length on both axes at 96 dpi,
 * so they ignore latitude and the device's real pixel density. Every async call answers with an
 * already completed future.
 */
public class MapView extends FrameLayout {
    /**
     * With these constants, the default scale of 5e7 gives 5e7 × 0.0254 / 96 ≈ 13229 m per pixel,
     * about 0.119 degrees.
     */
    private static final double METERS_PER_DEGREE = 111319.49079327357;
    private static final double METERS_PER_PIXEL_AT_SCALE_1 = 0.0254 / 96;

    private ArcGISMap map;
    private final ListenableList<GraphicsOverlay> graphicsOverlays = new ListenableList<>();
    private LocationDisplay locationDisplay;
    private Point center = new Point(0, 0, SpatialReferences.getWgs84());
    private double scale = 5.0e7;
    private boolean attributionTextVisible = true;
    private boolean paused;
    private boolean disposed;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnTouchListener(new DefaultMapViewOnTouchListener(getContext(), this));
    }

    public ArcGISMap getMap() {
        return map;
    }

    public void setMap(ArcGISMap map) {
        this.map = map;
        if (map != null && map.getInitialViewpoint() != null) {
            setViewpoint(map.getInitialViewpoint());
        }
    }

    public SpatialReference getSpatialReference() {
        return map != null && map.getSpatialReference() != null ? map.getSpatialReference() : SpatialReferences.getWgs84();
    }

    public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
        return graphicsOverlays;
    }

    public LocationDisplay getLocationDisplay() {
        if (locationDisplay == null) {
            locationDisplay = new LocationDisplay(this, new AndroidLocationDataSource(getContext()));
        }
        return locationDisplay;
    }

    public void setAttributionTextVisible(boolean visible) {
        attributionTextVisible = visible;
    }

    public boolean isAttributionTextVisible() {
        return attributionTextVisible;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void dispose() {
        disposed = true;
        if (locationDisplay != null) {
            locationDisplay.stop();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDisposed() {
        return disposed;
    }

    // ---- viewpoint ----

    public double getMapScale() {
        return scale;
    }

    /** The centre of the view, in WGS84. */
    public Point getCenter() {
        return center;
    }

    private double clampScale(double s) {
        if (map != null) {
            if (map.getMaxScale() > 0 && s < map.getMaxScale()) {
                s = map.getMaxScale();
            }
            if (map.getMinScale() > 0 && s > map.getMinScale()) {
                s = map.getMinScale();
            }
        }
        return s;
    }

    /**
     * A target other than a point leaves the centre unchanged, where the runtime would fit that
     * geometry into view. A scale of 0 or less keeps the current scale.
     */
    public void setViewpoint(Viewpoint viewpoint) {
        Geometry g = viewpoint.getTargetGeometry();
        if (g instanceof Point) {
            center = (Point) GeometryEngine.project(g, SpatialReferences.getWgs84());
        }
        if (viewpoint.getTargetScale() > 0) {
            scale = clampScale(viewpoint.getTargetScale());
        }
    }

    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
        setViewpoint(viewpoint);
        return new DoneFuture<>(true);
    }

    /**
     * The duration is ignored: the view jumps instead of animating.
     */
    public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
        return setViewpointAsync(viewpoint);
    }

    public ListenableFuture<Boolean> setViewpointCenterAsync(Point point) {
        return setViewpointAsync(new Viewpoint(point, 0));
    }

    public ListenableFuture<Boolean> setViewpointCenterAsync(Point point, double scale) {
        return setViewpointAsync(new Viewpoint(point, scale));
    }

    public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
        this.scale = clampScale(scale);
        return new DoneFuture<>(true);
    }

    /**
     * The requested type is ignored; the result is always the centre and scale.
     */
    public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
        return new Viewpoint(center, scale);
    }

    /** Degrees per screen pixel at the current scale. */
    private double resolution() {
        return scale * METERS_PER_PIXEL_AT_SCALE_1 / METERS_PER_DEGREE;
    }

    void panBy(float dxPixels, float dyPixels) {
        double r = resolution();
        center = new Point(center.getX() + dxPixels * r, center.getY() - dyPixels * r, SpatialReferences.getWgs84());
    }

    /** The map point under a screen point (pixels from the view's top left), in the map's spatial reference. */
    public Point screenToLocation(android.graphics.Point screenPoint) {
        double r = resolution();
        double x = center.getX() + (screenPoint.x - getWidth() / 2.0) * r;
        double y = center.getY() - (screenPoint.y - getHeight() / 2.0) * r;
        return (Point) GeometryEngine.project(new Point(x, y, SpatialReferences.getWgs84()), getSpatialReference());
    }

    /** The screen point of a map point. */
    public android.graphics.Point locationToScreen(Point mapPoint) {
        float[] xy = toScreen(mapPoint);
        return new android.graphics.Point(Math.round(xy[0]), Math.round(xy[1]));
    }

    private float[] toScreen(Point p) {
        Point w = (Point) GeometryEngine.project(p, SpatialReferences.getWgs84());
        double r = resolution();
        return new float[]{(float) (getWidth() / 2.0 + (w.getX() - center.getX()) / r),
                (float) (getHeight() / 2.0 - (w.getY() - center.getY()) / r)};
    }

    // ---- identify ----

    public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlaysAsync(
            android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        // returnPopupsOnly is ignored in every identify call. Overlays are searched from the last
        // added back to the first.
        List<IdentifyGraphicsOverlayResult> results = new ArrayList<>();
        for (int i = graphicsOverlays.size() - 1; i >= 0; i--) {
            IdentifyGraphicsOverlayResult r = identify(graphicsOverlays.get(i), screenPoint, tolerance, maximumResults);
            if (!r.getGraphics().isEmpty()) {
                results.add(r);
            }
        }
        return new DoneFuture<>(results);
    }

    public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay overlay,
            android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
        return new DoneFuture<>(identify(overlay, screenPoint, tolerance, maximumResults));
    }

    public ListenableFuture<IdentifyLayerResult> identifyLayerAsync(Layer layer, android.graphics.Point screenPoint,
            double tolerance, boolean returnPopupsOnly, int maximumResults) {
        // Only a visible FeatureLayer yields elements, tested against every feature of its table;
        // any other layer gives an empty result.
        List<GeoElement> found = new ArrayList<>();
        if (layer instanceof FeatureLayer && layer.isVisible()) {
            ServiceFeatureTable table = ((FeatureLayer) layer).getFeatureTable();
            for (GeoElement e : table.getFeatures()) {
                if (found.size() < maximumResults && hits(e.getGeometry(), screenPoint, tolerance)) {
                    found.add(e);
                }
            }
        }
        return new DoneFuture<>(new IdentifyLayerResult(layer, found));
    }

    private IdentifyGraphicsOverlayResult identify(GraphicsOverlay overlay, android.graphics.Point screenPoint,
            double tolerance, int maximumResults) {
        List<Graphic> found = new ArrayList<>();
        if (overlay.isVisible()) {
            List<Graphic> graphics = overlay.getGraphics();
            for (int i = graphics.size() - 1; i >= 0 && found.size() < maximumResults; i--) {
                Graphic g = graphics.get(i);
                if (g.isVisible() && hits(g.getGeometry(), screenPoint, tolerance)) {
                    found.add(g);
                }
            }
        }
        return new IdentifyGraphicsOverlayResult(overlay, found);
    }

    /** Whether a geometry lies within tolerance (dp) of a screen point. */
    private boolean hits(Geometry geometry, android.graphics.Point sp, double tolerance) {
        if (geometry == null || geometry.isEmpty()) {
            return false;
        }
        double tol = tolerance * getResources().getDisplayMetrics().density;
        if (geometry instanceof Point) {
            float[] a = toScreen((Point) geometry);
            return Math.hypot(a[0] - sp.x, a[1] - sp.y) <= tol;
        }
        List<Point> pts = ((Multipoint) geometry).getPoints();
        boolean inside = false;
        for (int i = 0; i < pts.size(); i++) {
            float[] a = toScreen(pts.get(i));
            if (pts.size() == 1) {
                return Math.hypot(a[0] - sp.x, a[1] - sp.y) <= tol;
            }
            int j = i + 1;
            if (j == pts.size()) {
                if (!(geometry instanceof Polygon)) {
                    break;
                }
                j = 0;
            }
            float[] b = toScreen(pts.get(j));
            if (segmentDistance(sp.x, sp.y, a, b) <= tol) {
                return true;
            }
            if ((a[1] > sp.y) != (b[1] > sp.y) && sp.x < (b[0] - a[0]) * (sp.y - a[1]) / (b[1] - a[1]) + a[0]) {
                inside = !inside;
            }
        }
        return geometry instanceof Polygon && inside;
    }

    private static double segmentDistance(double px, double py, float[] a, float[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((px - a[0]) * dx + (py - a[1]) * dy) / len));
        return Math.hypot(px - (a[0] + t * dx), py - (a[1] + t * dy));
    }
}
