// Stand-in for the ArcGIS Runtime map renderer (utility network internals used by UtilityTraversability).
package com.esri.arcgisruntime.internal.jni;

import java.util.ArrayList;

public class CoreArray extends ArrayList<Object> {
}
