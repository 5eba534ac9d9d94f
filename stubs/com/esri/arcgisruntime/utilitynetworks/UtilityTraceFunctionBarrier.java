// Stand-in for the ArcGIS Runtime map renderer (utility network internals used by UtilityTraversability).
package com.esri.arcgisruntime.utilitynetworks;

public class UtilityTraceFunctionBarrier {
}
