// Stand-in for the ArcGIS Runtime map renderer: base of the symbols graphics are drawn with.
package com.esri.arcgisruntime.symbology;

public abstract class Symbol {
}
