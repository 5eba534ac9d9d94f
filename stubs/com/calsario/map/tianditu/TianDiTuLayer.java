// Stand-in for the TianDiTu layer library for the ArcGIS Runtime (not served): keeps the key it is
// given and makes tile layers of a kind and spatial reference (the stand-in fetches no tiles).
package com.calsario.map.tianditu;

import android.content.Context;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.Layer;

public class TianDiTuLayer {
    private static final TianDiTuLayer INSTANCE = new TianDiTuLayer();
    private Context context;
    private String key;

    public static TianDiTuLayer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String key) {
        this.context = context == null ? null : context.getApplicationContext();
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Layer getLayer(TianDiTuLayerType type, TianDiTuLayerType.SR sr) {
        return new TileLayer(type, sr);
    }

    public static class TileLayer extends Layer {
        public final TianDiTuLayerType type;
        public final TianDiTuLayerType.SR sr;

        TileLayer(TianDiTuLayerType type, TianDiTuLayerType.SR sr) {
            this.type = type;
            this.sr = sr;
            setName(type.layerName + "_" + sr.suffix);
        }

        @Override
        public SpatialReference getSpatialReference() {
            return SpatialReference.create(sr.wkid);
        }
    }
}
