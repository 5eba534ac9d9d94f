// Stand-in for the ArcGIS Runtime map renderer (utility network internals used by UtilityTraversability).
package com.esri.arcgisruntime.internal.p;

public final class e_2 {
    private e_2() {
    }

    /** Refuses a null argument, naming it. */
    public static void a(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter " + name + " must not be null");
        }
    }
}
