// Stand-in for the ArcGIS Runtime map renderer (utility network internals used by UtilityTraversability).
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTraversability {
    private CoreUtilityTraceCondition barriers;
    private final CoreArray functionBarriers = new CoreArray();
    private CoreUtilityTraversabilityScope scope = CoreUtilityTraversabilityScope.JUNCTIONSANDEDGES;

    /** The barriers condition. */
    public CoreUtilityTraceCondition b() {
        return barriers;
    }

    /** The function barriers. */
    public CoreArray c() {
        return functionBarriers;
    }

    /** The scope. */
    public CoreUtilityTraversabilityScope d() {
        return scope;
    }

    public void a(CoreUtilityTraceCondition condition) {
        barriers = condition;
    }

    public void a(CoreUtilityTraversabilityScope scope) {
        this.scope = scope;
    }
}
