// Stand-in for the ArcGIS Runtime map renderer: the base layers under a map.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;

public class Basemap {
    private final LayerList baseLayers = new LayerList();
    private final LayerList referenceLayers = new LayerList();

    public Basemap() {
    }

    public Basemap(Layer baseLayer) {
        baseLayers.add(baseLayer);
    }

    public LayerList getBaseLayers() {
        return baseLayers;
    }

    public LayerList getReferenceLayers() {
        return referenceLayers;
    }
}
