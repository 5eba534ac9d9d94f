// Stand-in for the ArcGIS Runtime map renderer: the list type of graphics, overlays and layers.
package com.esri.arcgisruntime.util;

import java.util.ArrayList;

public class ListenableList<E> extends ArrayList<E> {
}
