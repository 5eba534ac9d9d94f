// Stand-in for the ArcGIS Runtime map renderer (utility network internals used by UtilityTraversability).
package com.esri.arcgisruntime.internal.p;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceCondition;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraversabilityScope;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceCondition;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraversabilityScope;

/** Converts between the public utility network types and their core counterparts. */
public final class i_2 {
    private i_2() {
    }

    public static UtilityTraceCondition a(CoreUtilityTraceCondition core) {
        return core == null ? null : new UtilityTraceCondition(core);
    }

    public static UtilityTraversabilityScope a(CoreUtilityTraversabilityScope core) {
        return core == null ? null : UtilityTraversabilityScope.values()[core.ordinal()];
    }

    public static CoreUtilityTraversabilityScope a(UtilityTraversabilityScope scope) {
        return scope == null ? null : CoreUtilityTraversabilityScope.values()[scope.ordinal()];
    }
}
