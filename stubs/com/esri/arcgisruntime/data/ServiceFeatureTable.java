// Stand-in for the ArcGIS Runtime map renderer: a feature table of a feature service. Loading queries
// the service (ArcGIS REST "query", f=json) for its features, on the server the app's setting names
// (the service's path kept, as for the app's other IP-host calls); without that setting it fetches
// nothing. It holds the features in memory.
package com.esri.arcgisruntime.data;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.zenrira.bririlia.common.Urls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ServiceFeatureTable extends Loadable {
    public enum FeatureRequestMode { UNDEFINED, ON_INTERACTION_CACHE, ON_INTERACTION_NO_CACHE, MANUAL_CACHE }

    private final String uri;
    private FeatureRequestMode featureRequestMode = FeatureRequestMode.UNDEFINED;
    private final List<GeoElement> features = new ArrayList<>();
    private boolean querying;

    public ServiceFeatureTable(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setFeatureRequestMode(FeatureRequestMode mode) {
        this.featureRequestMode = mode;
    }

    public FeatureRequestMode getFeatureRequestMode() {
        return featureRequestMode;
    }

    /** The features the table holds. */
    public List<GeoElement> getFeatures() {
        return features;
    }

    /** Queries the features off the main thread, then finishes loading on it. */
    @Override
    public void loadAsync() {
        String server = Urls.getServerSetting();
        if (server == null || getLoadStatus() == com.esri.arcgisruntime.loadable.LoadStatus.LOADED) {
            super.loadAsync();
            return;
        }
        if (querying) {
            return;
        }
        querying = true;
        new Thread(() -> {
            List<GeoElement> fetched = query(server);
            new Handler(Looper.getMainLooper()).post(() -> {
                features.clear();
                features.addAll(fetched);
                ServiceFeatureTable.super.loadAsync();
                querying = false;
            });
        }, "feature-table").start();
    }

    private List<GeoElement> query(String server) {
        List<GeoElement> out = new ArrayList<>();
        try {
            String path = new URL(uri).getPath();
            URL url = new URL(server + path.substring(1) + "/query?where=1%3D1&outFields=*&f=json");
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            JSONObject answer = JSON.parseObject(bytes.toString("UTF-8"));
            JSONObject sr = answer.getJSONObject("spatialReference");
            SpatialReference ref = sr == null ? SpatialReferences.getWgs84() : SpatialReference.create(sr.getIntValue("wkid"));
            for (Object o : answer.getJSONArray("features")) {
                JSONObject f = (JSONObject) o;
                PointCollection points = new PointCollection(ref);
                // Only polygon rings are read, with all rings joined into one point list; the
                // library keeps point, line and multi-ring geometry as the service sends it.
                for (Object ring : f.getJSONObject("geometry").getJSONArray("rings")) {
                    for (Object p : (JSONArray) ring) {
                        points.add(new Point(((JSONArray) p).getDoubleValue(0), ((JSONArray) p).getDoubleValue(1), ref));
                    }
                }
                out.add(new Graphic(new Polygon(points, ref), f.getJSONObject("attributes")));
            }
        } catch (Exception e) {
            // an unreachable service leaves the table empty
        }
        // A failed request or parse keeps only the features read so far, and the load still
        // succeeds; a failed request leaves the library's table in LoadStatus.FAILED with a load
        // error.
        return out;
    }
}
