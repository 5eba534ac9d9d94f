// Stand-in for the ArcGIS Runtime map renderer: the layers of a map or basemap, bottom first.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.util.ListenableList;

public class LayerList extends ListenableList<Layer> {
}
