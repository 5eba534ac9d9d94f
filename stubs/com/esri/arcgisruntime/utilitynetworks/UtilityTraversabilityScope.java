// Stand-in for the ArcGIS Runtime map renderer (utility network internals used by UtilityTraversability).
package com.esri.arcgisruntime.utilitynetworks;

public enum UtilityTraversabilityScope { JUNCTIONS_AND_EDGES, JUNCTIONS, EDGES }
