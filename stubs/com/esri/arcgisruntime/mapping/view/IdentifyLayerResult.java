// Stand-in for the ArcGIS Runtime map renderer: the elements of one layer found under a tap.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.Collections;
import java.util.List;

/**
 * Sublayer results are always empty and the error always null, whatever the layer.
 */
public class IdentifyLayerResult {
    private final Layer layerContent;
    private final List<GeoElement> elements;

    public IdentifyLayerResult(Layer layerContent, List<GeoElement> elements) {
        this.layerContent = layerContent;
        this.elements = elements;
    }

    public Layer getLayerContent() {
        return layerContent;
    }

    public List<GeoElement> getElements() {
        return elements;
    }

    public List<IdentifyLayerResult> getSublayerResults() {
        return Collections.emptyList();
    }

    public Exception getError() {
        return null;
    }
}
