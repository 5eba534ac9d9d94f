// Stand-in for the ArcGIS Runtime map renderer (utility network internals used by UtilityTraversability).
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;

public class UtilityTraceCondition {
    private final CoreUtilityTraceCondition core;

    public UtilityTraceCondition(CoreUtilityTraceCondition core) {
        this.core = core;
    }

    public CoreUtilityTraceCondition getInternal() {
        return core;
    }
}
