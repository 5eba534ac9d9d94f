// Stand-in for the ArcGIS Runtime map renderer (utility network internals used by UtilityTraversability).
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTraversabilityScope { JUNCTIONSANDEDGES, JUNCTIONS, EDGES }
