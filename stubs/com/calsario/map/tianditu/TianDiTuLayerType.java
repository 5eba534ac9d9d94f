// Stand-in for the TianDiTu layer library for the ArcGIS Runtime (not served): the tile layer kinds.
package com.calsario.map.tianditu;

public enum TianDiTuLayerType {
    VECTOR("vec"), VECTOR_ANNOTATION_CN("cva"), IMAGE("img"), IMAGE_ANNOTATION_CN("cia"),
    TERRAIN("ter"), TERRAIN_ANNOTATION_CN("cta");

    /** Tile matrix sets: CGCS2000 degrees (wkid 4490) or web mercator (wkid 3857). */
    public enum SR {
        ID_2000("c", 4490), ID_MERCATOR("w", 3857);

        public final String suffix;
        public final int wkid;

        SR(String suffix, int wkid) {
            this.suffix = suffix;
            this.wkid = wkid;
        }
    }

    public final String layerName;

    TianDiTuLayerType(String layerName) {
        this.layerName = layerName;
    }
}
