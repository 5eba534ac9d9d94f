/*
 * Wraps one MapView to show Tianditu base and annotation tiles in a fixed spatial reference, place
 * picture-marker graphics and move the viewpoint. The chosen layer type pair is kept in fields:
 * type 0 selects vector tiles with Chinese annotation, type 1 imagery with Chinese annotation, and
 * any other value reuses the last pair. addBasemapLayers needs the view to already hold a map,
 * while replaceBasemap builds a new one. The zoom helpers all go through setViewpointAt, with
 * either a fixed scale or the current one.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.calsario.map.tianditu.TianDiTuLayer;
import com.calsario.map.tianditu.TianDiTuLayerType;

import java.util.Map;

/**
 * 天地图地图管理器 - 专门处理天地图相关操作
 */
public class TianDiTuMapManager {
    public MapView mapView;
    /**
     * Every layer request uses this spatial reference; it is final, so only the layer types change
     * between calls.
     */
    public final TianDiTuLayerType.SR spatialReference = TianDiTuLayerType.SR.ID_2000;
    public TianDiTuLayerType baseLayerType = TianDiTuLayerType.VECTOR;
    public TianDiTuLayerType annotationLayerType = TianDiTuLayerType.VECTOR_ANNOTATION_CN;
    
    /**
     * The runtime license is set and the attribution text is hidden each time a manager is built,
     * before any map work.
     */
    public TianDiTuMapManager(MapView mapView) {
        this.mapView = mapView;
        ArcGISRuntimeEnvironment.setLicense("YOUR_ARCGIS_RUNTIME_LICENSE_KEY");
        mapView.setAttributionTextVisible(false);
    }
    
    /**
     * 添加天地图底图图层
     */
    public void addBasemapLayers(int type) {
        if (type == 0){
            baseLayerType = TianDiTuLayerType.VECTOR;
            annotationLayerType = TianDiTuLayerType.VECTOR_ANNOTATION_CN;
        } else if (type == 1){
            baseLayerType = TianDiTuLayerType.IMAGE;
            annotationLayerType = TianDiTuLayerType.IMAGE_ANNOTATION_CN;
        }
        // Both layers are added to the existing map's basemap, so calling this twice stacks a
        // second pair on top of the first.
        Layer baseLayer = TianDiTuLayer.getInstance().getLayer(baseLayerType, spatialReference);
        baseLayer.loadAsync();
        mapView.getMap().getBasemap().getBaseLayers().add(baseLayer);

        Layer annotationLayer = TianDiTuLayer.getInstance().getLayer(annotationLayerType, spatialReference);
        annotationLayer.loadAsync();
        mapView.getMap().getBasemap().getBaseLayers().add(annotationLayer);
        mapView.getMap().loadAsync();
    }

    /**
     * 用所选类型的底图和注记图层新建地图
     */
    public void replaceBasemap(int type) {
        if (type == 0){
            baseLayerType = TianDiTuLayerType.VECTOR;
            annotationLayerType = TianDiTuLayerType.VECTOR_ANNOTATION_CN;
        } else if (type == 1){
            baseLayerType = TianDiTuLayerType.IMAGE;
            annotationLayerType = TianDiTuLayerType.IMAGE_ANNOTATION_CN;
        }
        Layer baseLayer = TianDiTuLayer.getInstance().getLayer(baseLayerType, spatialReference);
        baseLayer.loadAsync();
        // Unlike addBasemapLayers, this gives the view a fresh map, so operational layers and
        // scale limits set on the old map are not carried over.
        Basemap baseMap = new Basemap(baseLayer);
        ArcGISMap arcgisMap = new ArcGISMap(baseMap);

        Layer annotationLayer = TianDiTuLayer.getInstance().getLayer(annotationLayerType, spatialReference);
        annotationLayer.loadAsync();
        arcgisMap.getBasemap().getBaseLayers().add(annotationLayer);
        mapView.setMap(arcgisMap);
    }
    
    /**
     * 设置地图缩放范围
     */
    public void setDefaultScale() {
        // In ArcGIS, maxScale is the closest zoom and minScale the farthest, so the view stays
        // between 1:500 and 1:500000.
        setScaleLimits(500d, 500000d);
    }
    
    /**
     * 以 10000 比例尺居中显示
     */
    public void zoomToNear(double longitude, double latitude) {
        setViewpointAt(longitude, latitude, 10000);
    }
    
    /**
     * 配置地图手势监听
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setOnTouchMapListener(DefaultMapViewOnTouchListener listener) {
        mapView.setOnTouchListener(listener);
    }
    
    /**
     * 以 40000 比例尺居中显示
     */
    public void zoomToRegion(double longitude, double latitude) {
        setViewpointAt(longitude, latitude, 40000);
    }

    public void centerAt(double longitude, double latitude) {
        // Reusing the current scale means only the center moves.
        double currentScale = mapView.getMapScale();
        setViewpointAt(longitude, latitude, currentScale);
    }

    /**
     * A null bound leaves the map's current limit unchanged; both limits act on the map held now,
     * so they must be set again after replaceBasemap.
     */
    public void setScaleLimits(Double maxScale, Double minScale) {
        if (maxScale != null) {
            mapView.getMap().setMaxScale(maxScale);
        }
        if (minScale != null) {
            mapView.getMap().setMinScale(minScale);
        }
    }

    public void addGraphicsOverlay(GraphicsOverlay graphicsOverlay) {
        mapView.getGraphicsOverlays().add(graphicsOverlay);
    }

    /**
     * The two coordinates are ordered before the WGS84 point is built, e.g. longitude 30.5 and
     * latitude 114.3 still give x 114.3 and y 30.5. Given attributes are copied onto the graphic,
     * which is returned without being added to any overlay.
     */
    public Graphic createMarkerGraphic(Resources resources, double longitude, double latitude, int drawableResourceId, Map<String, Object> attrs) {
        // 两个坐标中较大的一个作为 x
        Point point = longitude < latitude ? new Point(latitude, longitude, SpatialReferences.getWgs84()) : new Point(longitude, latitude, SpatialReferences.getWgs84());
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableResourceId);
        final BitmapDrawable pin = new BitmapDrawable(resources, bitmap);
        PictureMarkerSymbol pinSymbol = new PictureMarkerSymbol(pin);
        Graphic graphic = new Graphic(point, pinSymbol);
        if(attrs != null){
            graphic.getAttributes().putAll(attrs);
        }
        return graphic;
    }
    
    /**
     * 启动位置追踪
     */
    public void startLocationTracking(LocationDisplay.LocationChangedListener listener) {
        LocationDisplay locationDisplay = mapView.getLocationDisplay();
        // Display starts asynchronously, and the listener added afterwards receives location
        // changes from then on.
        locationDisplay.startAsync();
        locationDisplay.addLocationChangedListener(listener);
    }
    
    /**
     * 获取当前位置
     */
    public Point getCurrentLocation() {
        return mapView.getLocationDisplay().getMapLocation();
    }
    
    /**
     * 以 5000 比例尺居中显示
     */
    public void zoomToDistrict(double longitude, double latitude) {
        setViewpointAt(longitude, latitude, 5000);
    }
    
    /**
     * 设置地图视角
     */
    public void setViewpointAt(double longitude, double latitude, double scale) {
        // The two coordinates go into the Viewpoint constructor in the order received, with scale
        // as the map scale denominator.
        mapView.setViewpoint(new Viewpoint(longitude, latitude, scale));
    }

    /**
     * 按倍数缩放当前比例尺
     */
    public void zoomByFactor(double factor){
        // factor multiplies the scale denominator: at 1:10000, 0.5 gives 1:5000 (closer) and 2
        // gives 1:20000 (farther).
        mapView.setViewpointScaleAsync(mapView.getMapScale() * factor);
    }
    
    public void release() {
    }
}
