// Stand-in for the ArcGIS Runtime map renderer: load states.
package com.esri.arcgisruntime.loadable;

public enum LoadStatus { NOT_LOADED, LOADING, LOADED, FAILED_TO_LOAD }
